package com.quavovex.www.quavovex_library.utils.adapter;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;

/**
 * Supplies a title and fragment to one pager page.
 */
public interface IFragmentBean {
    String getmTitle();

    RxBaseFragment getmFragment();
}
