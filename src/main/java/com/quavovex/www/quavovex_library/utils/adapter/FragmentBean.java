package com.quavovex.www.quavovex_library.utils.adapter;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;

/**
 * Holds a page title and its fragment for the pager adapters.
 */
public class FragmentBean implements IFragmentBean {
    private String mTitle;
    private RxBaseFragment mFragment;

    /**
     * The title shows as the tab text via getPageTitle.
     */
    public FragmentBean(String mTitle, RxBaseFragment mFragment) {
        this.mTitle = mTitle;
        this.mFragment = mFragment;
    }

    @Override
    public RxBaseFragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(RxBaseFragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
