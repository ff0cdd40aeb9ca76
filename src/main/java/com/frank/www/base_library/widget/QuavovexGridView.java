package com.frank.www.base_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The app's grid of cells (a plain GridView). */
public class QuavovexGridView extends GridView {

    public QuavovexGridView(Context context) {
        super(context);
    }

    public QuavovexGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
