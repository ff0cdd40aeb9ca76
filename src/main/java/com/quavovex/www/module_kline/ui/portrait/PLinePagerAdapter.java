package com.quavovex.www.module_kline.ui.portrait;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.quavovex.www.quavovex_library.widget.AutoHeightViewPager;

import java.util.ArrayList;

/**
 * Pages are prebuilt Views, not fragments, and each View is its own page key.
 */
public class PLinePagerAdapter extends PagerAdapter {

    public AutoHeightViewPager mViewPager;

    private ArrayList<View> viewLists;

    public PLinePagerAdapter() {
    }

    public PLinePagerAdapter(AutoHeightViewPager pager, ArrayList<View> views) {
        super();
        viewLists = views;
        mViewPager = pager;
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The object returned by instantiateItem is the View itself, so identity is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skips removal when the list has shrunk and the old position no longer exists.
        if (position >= viewLists.size()) {
            return;
        }
        container.removeView(viewLists.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewLists.get(position);
        container.addView(view);
        return view;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        View view = viewLists.get(position);
        // Only views that implement IFragmentBean provide a tab title.
        if (view instanceof IFragmentBean) {
            return ((IFragmentBean) view).getmTitle();
        }
        return super.getPageTitle(position);
    }
}
