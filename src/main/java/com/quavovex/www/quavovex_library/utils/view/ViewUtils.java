package com.quavovex.www.quavovex_library.utils.view;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.utils.UrlUtils;

/**
 * Small helpers for views.
 */
public class ViewUtils {

    /** Loads a coin's icon, with the token placeholder until it arrives or when it fails. */
    public static void loadCoinIcon(String symbol, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView.getContext())
                .load(UrlUtils.getSymbolIconUrl(symbol))
                .placeholder(R.drawable.vector_token_placeholder)
                .into(imageView);
    }

    /** Lets a view take taps or not; it looks disabled while it can't. */
    public static void setViewClickable(View view, boolean clickable) {
        if (view == null) return;
        view.setClickable(clickable);
        view.setEnabled(clickable);
    }
}
