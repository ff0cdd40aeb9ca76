package com.quavovex.www.quavovex_library.utils.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * State-saving pager that rebuilds every page on each notifyDataSetChanged.
 */
public class CommPageStateAdapter extends FragmentStatePagerAdapter {
    private List<IFragmentBean> fragments;
    private Boolean mDestroyItem = true;

    public CommPageStateAdapter(FragmentManager fm, List<IFragmentBean> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Always destroys; the mDestroyItem flag is stored but has no effect here.
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).getmFragment();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getmTitle();
    }
    @Override
    public int getItemPosition(Object object) {
        // Marking every page as removed forces all pages to be recreated after setFragments.
        return POSITION_NONE;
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
