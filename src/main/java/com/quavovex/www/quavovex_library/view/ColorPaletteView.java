package com.quavovex.www.quavovex_library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.manager.KResManager;

public class ColorPaletteView extends FrameLayout {

    private View riseColorView;
    private View fallColorView;
    private View checkImageView;
    private boolean autoColor;

    /**
     * This constructor does not inflate the layout, so the child view fields stay null.
     * setSelected and onWindowVisibilityChanged would then fail on them.
     */
    public ColorPaletteView(@NonNull Context context) {
        super(context, null);
    }

    public ColorPaletteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_color_palette, this);

        // Rise and fall colours default to the current theme colours. The block size defaults to
        // 36 raw pixels, not dp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPaletteView);
        String title = typedArray.getString(R.styleable.ColorPaletteView_title);
        autoColor = typedArray.getBoolean(R.styleable.ColorPaletteView_autoColor, false);
        int riseColor = typedArray.getColor(R.styleable.ColorPaletteView_riseColor, KResManager.INSTANCE.getTcRiseColor());
        int fallColor = typedArray.getColor(R.styleable.ColorPaletteView_fallColor, KResManager.INSTANCE.getTcFallColor());
        int blockSize = typedArray.getDimensionPixelSize(R.styleable.ColorPaletteView_blockSize, 36);
        // The TypedArray must be recycled only after every attribute has been read.
        typedArray.recycle();

        riseColorView = findViewById(R.id.riseColorView);
        fallColorView = findViewById(R.id.fallColorView);
        checkImageView = findViewById(R.id.checkImageView);
        TextView titleTextView = findViewById(R.id.titleTextView);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(GONE);
        }

        riseColorView.setBackgroundColor(riseColor);
        fallColorView.setBackgroundColor(fallColor);

        // Sizing is applied after the layout is inflated, because getLayoutParams is null until
        // the view has a parent.
        resetViewSize(riseColorView, blockSize);
        resetViewSize(fallColorView, blockSize);
    }

    /**
     * Sets a square size of blockSize pixels and requests a re-layout so the change takes effect.
     */
    private void resetViewSize(View view, int blockSize) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = blockSize;
        layoutParams.height = blockSize;
        view.requestLayout();
    }


    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // With autoColor set, the XML colours are replaced by the theme's current rise/fall
        // colours each time the window becomes visible, which picks up colour-scheme changes.
        if (visibility == VISIBLE && autoColor) {
            riseColorView.setBackgroundColor(KResManager.INSTANCE.getTcRiseColor());
            fallColorView.setBackgroundColor(KResManager.INSTANCE.getTcFallColor());
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection state is shown only by the check mark and the background. super.setSelected is
        // not called.
        if (selected) {
            checkImageView.setVisibility(VISIBLE);
            setBackgroundResource(R.color.bg_e_quaternary);
        } else {
            checkImageView.setVisibility(GONE);
            setBackgroundResource(R.color.bg_tertiary);
        }
    }
}
