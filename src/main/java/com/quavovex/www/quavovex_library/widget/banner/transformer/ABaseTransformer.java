package com.quavovex.www.quavovex_library.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the banner page animations: subclasses move a page by its position (-1 left, 0
 * centre, 1 right). Unless paging is enabled, pages are first set back to rest, so only the
 * subclass's changes show.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View page, float position);

    /** Whether the pages keep the pager's own horizontal scrolling. */
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View page, float position) {
        if (!isPagingEnabled()) {
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        }
        onTransform(page, position);
    }
}
