package com.quavovex.www.quavovex_library.widget.banner.transformer;

import android.view.View;

/**
 * Leaves pages untransformed; only paging stays enabled.
 */
public class DefaultTransformer extends ABaseTransformer {

    @Override
    public void onTransform(View view, float position) {

    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
