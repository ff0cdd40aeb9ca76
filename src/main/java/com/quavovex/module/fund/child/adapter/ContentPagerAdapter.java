package com.quavovex.module.fund.child.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quavovex.module.fund.child.bean.FundChildModel;

import java.util.List;

/**
 * Pager whose pages are the fragments held by each model in the shared list; the list is kept by
 * reference, so its contents drive the page count.
 */
public class ContentPagerAdapter extends FragmentPagerAdapter {

    private List<FundChildModel> mData;

    public ContentPagerAdapter(FragmentManager fm, List<FundChildModel> list) {
        super(fm);
        mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mData.get(position).getmFragment();
    }

    @Override
    public long getItemId(int position) {
        // The page id is the model's hash code, so the fragment tag made from it follows the model
        // object rather than its position.
        return mData.get(position).hashCode();
    }

    /**
     * Empties the caller's list as well, since the adapter holds the same list instance.
     */
    public void clearAndNotify() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Guards titles against an empty list, so a title asked for after clearAndNotify returns
        // an empty string.
        if (mData == null || mData.isEmpty()) {
            return "";
        }
        return mData.get(position).getmTitle();
    }

    // 已废弃，始终返回 null
    @Deprecated
    public List<Fragment> getList() {
        return null;
    }

    private static String makeFragmentName(int viewId, long id) {
    return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
