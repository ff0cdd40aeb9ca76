package com.quavovex.www.quavovex_library.base.lazy;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter for {@link LazyFragment} pages: only the page on screen is resumed, so only it gets
 * onVisible, and swiping away gives it onInvisible. When the pager sits in another LazyFragment,
 * that fragment is passed as parent and its child fragment manager as fm, so the pages also follow
 * the parent in and out of sight.
 */
public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        this(fm, null);
    }

    public LazyFragmentPagerAdapter(FragmentManager fm, @Nullable LazyFragment parent) {
        // The parent needs no keeping: pages added through its child fragment manager are never
        // resumed while it is not.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
