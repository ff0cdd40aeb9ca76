package com.quavovex.module.fund.walletdetails;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Adds no behaviour of its own; both constructors exist so the class can be named as an app bar
 * behavior in a layout (the two-argument form) or created in code.
 */
public class AssetDetailsBehavior extends AppBarLayout.Behavior{
    private final String TAG = AssetDetailsBehavior.class.getSimpleName();

    public AssetDetailsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AssetDetailsBehavior() {
        super();
    }

}
