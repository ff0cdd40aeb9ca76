package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;

/**
 * Frame layout that inflates the title layout and shows android:title from XML in it.
 */
public class TitleLayout extends FrameLayout {
    public TitleLayout(@NonNull Context context) {
        this(context, null);
    }

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before findViewById, or titleView is null.
        View.inflate(context, R.layout.layout_title, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        String title = typedArray.getString(R.styleable.TitleLayout_android_title);
        typedArray.recycle();

        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(title);
    }
}
