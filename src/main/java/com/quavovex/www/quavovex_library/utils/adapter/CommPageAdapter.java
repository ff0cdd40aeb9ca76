package com.quavovex.www.quavovex_library.utils.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Same as CommFPageAdapter but built from title/fragment pairs.
 */
public class CommPageAdapter extends FragmentPagerAdapter {
    private List<IFragmentBean> fragments;
    private Boolean mDestroyItem = true;


    public CommPageAdapter(FragmentManager fm, List<IFragmentBean> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mDestroyItem)
            super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).getmFragment();
    }

    @Override
    public int getCount() {
        // A null list shows zero pages, while getItem and getPageTitle still need a non-null list.
        return fragments == null ? 0 : fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getmTitle();
    }

    @Override
    public long getItemId(int position) {
        super.getItemId(position);
        // The pair's hash becomes the id, so a new pair at a position makes a new fragment rather
        // than a reused one.
        return fragments.get(position).hashCode();
    }

    public List<IFragmentBean> getFragments() {
        return fragments;
    }

    public void setFragments(List<IFragmentBean> fragments) {
        this.fragments = fragments;
    }

    public Boolean getDestroyItem() {
        return mDestroyItem;
    }

    public void setDestroyItem(Boolean destroyItem) {
        mDestroyItem = destroyItem;
    }
}
