package com.quavovex.www.quavovex_library.utils.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;

import java.util.List;

/**
 * Pager over a fixed fragment list; titles come from each fragment.
 */
public class CommFPageAdapter extends FragmentPagerAdapter {
    private List<RxBaseFragment> fragments;
    /**
     * When false, pages leaving the window are kept attached instead of being detached.
     */
    private Boolean mDestroyItem = true;


    public CommFPageAdapter(FragmentManager fm, List<RxBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mDestroyItem)
            super.destroyItem(container, position, object);
    }

    @Override
    public RxBaseFragment getItem(int position) {
        // Out-of-range positions throw; getCount keeps the pager inside the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position).getTitleName();
    }

    @Override
    public long getItemId(int position) {
        // The base call's result is discarded.
        super.getItemId(position);
        // Using the fragment's hash as id lets setFragments swap in new instances without reusing
        // the old fragment tag at that position.
        if (fragments != null && position < fragments.size())
            return fragments.get(position).hashCode();
        else return super.getItemId(position);
    }

    public List<RxBaseFragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<RxBaseFragment> fragments) {
        this.fragments = fragments;
    }

    public Boolean getDestroyItem() {
        return mDestroyItem;
    }

    public void setDestroyItem(Boolean destroyItem) {
        mDestroyItem = destroyItem;
    }
}
