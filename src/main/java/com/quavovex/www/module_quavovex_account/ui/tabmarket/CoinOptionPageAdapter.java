package com.quavovex.www.module_quavovex_account.ui.tabmarket;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Pager adapter over a fixed list of lazy fragments; titles are string resource ids, one per
 * fragment.
 */
public class CoinOptionPageAdapter extends FragmentPagerAdapter {

    private List<Integer> titles;
    private FragmentManager fm;
    private FragmentTransaction mCurTransaction;
    private Context mContext;
    private List<BaseLazyFragment> fragments;

    public CoinOptionPageAdapter(Context context, FragmentManager fm, List<BaseLazyFragment> fragments, List<Integer> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.fm = fm;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null fragment list gives an empty pager.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        super.getItemId(position);
        // This branch only runs for a position beyond the list size; in range, the id is the
        // position, as in the base class.
        if (fragments != null && position > fragments.size()) {
            return fragments.get(position).hashCode();
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have an entry for each position or this throws.
        return mContext.getString(titles.get(position));
    }

    public List<Integer> getTitles() {
        return titles;
    }

    public void setTitles(List<Integer> titles) {
        this.titles = titles;
    }
}
