package com.quavovex.module.trade.follow;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Collections;
import java.util.List;

public class FollowHomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Empty defaults mean a null titles or fragments argument gives zero pages instead of a null
     * dereference.
     */
    private List<String> titleList = Collections.emptyList();
    private List<Fragment> fragmentList = Collections.emptyList();

    /**
     * Keeps the caller's lists by reference, so edits the caller makes show up after
     * notifyDataSetChanged.
     */
    public FollowHomePagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        if (titles != null) {
            this.titleList = titles;
        }
        if (fragments != null) {
            this.fragmentList = fragments;
        }
    }


    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed like fragments, so titleList must be at least as long as
        // fragmentList.
        return titleList.get(position);
    }
}
