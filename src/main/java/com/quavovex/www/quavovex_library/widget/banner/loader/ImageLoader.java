package com.quavovex.www.quavovex_library.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.frank.www.base_library.widget.RadiusImageView;

/**
 * Base loader that gives every banner page a RadiusImageView with 8dp rounded corners.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        RadiusImageView radiusImageView = new RadiusImageView(context);

        // dp is converted to pixels so the corner radius looks the same across screen densities.
        float radius = ScreenUtils.dp2Px(context, 8.0f);
        radiusImageView.setRadius(radius);
        return radiusImageView;
    }
}
