package com.quavovex.www.quavovex_library.widget.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Serializable so the loader can be held by state that gets serialized.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
