package com.quavovex.lib.keyboard;

import android.view.View;
import android.widget.EditText;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The number keyboard's extra rows: a view shown above the number keys while a given input is
 * edited (e.g. the ±0.1 shortcuts of the iceberg depth).
 */
public class KeyboardManagerNumber {
    private final Map<EditText, View> mTopViews = new WeakHashMap<>();

    public void addTopView(EditText input, View topView) {
        mTopViews.put(input, topView);
    }
}
