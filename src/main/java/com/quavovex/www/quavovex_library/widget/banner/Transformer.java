package com.quavovex.www.quavovex_library.widget.banner;

import androidx.viewpager.widget.ViewPager;

import com.quavovex.www.quavovex_library.widget.banner.transformer.DefaultTransformer;

/**
 * The page animations a {@link Banner} can use.
 */
public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
