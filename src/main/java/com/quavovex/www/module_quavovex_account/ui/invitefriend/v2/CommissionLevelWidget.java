package com.quavovex.www.module_quavovex_account.ui.invitefriend.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.module_quavovex_account.R;
import com.blankj.utilcode.util.SizeUtils;

public class CommissionLevelWidget extends FrameLayout {

    /**
     * Passing null attrs still works, because every attribute read below falls back to a default
     * or to a null text.
     */
    public CommissionLevelWidget(Context context) {
        this(context, null);
    }

    private TextView levelTextView;
    private TextView amountTextView;
    private TextView rate1TextView;
    private TextView rate2TextView;

    /**
     * The four text views are only set in the two-argument constructor, so this must not be called
     * before construction has finished.
     */
    public void setTextColor(int textColor) {
        levelTextView.setTextColor(textColor);
        amountTextView.setTextColor(textColor);
        rate1TextView.setTextColor(textColor);
        rate2TextView.setTextColor(textColor);
    }

    public CommissionLevelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this frame first, because the findViewById calls below need
        // those child views to exist.
        View.inflate(context, R.layout.bac_widget_commission_level, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommissionLevelWidget);
        String level = typedArray.getString(R.styleable.CommissionLevelWidget_level);
        String amount = typedArray.getString(R.styleable.CommissionLevelWidget_amount);
        String rate1 = typedArray.getString(R.styleable.CommissionLevelWidget_rate1);
        String rate2 = typedArray.getString(R.styleable.CommissionLevelWidget_rate2);

        int textColorDef = ContextCompat.getColor(context, R.color.tc_primary);
        // Without android:textColor the rows use tc_primary; the dialog later changes the colour
        // only for the selected row.
        int textColor = typedArray.getColor(R.styleable.CommissionLevelWidget_android_textColor, textColorDef);

        // The default size is converted from dp to pixels here, so every size used below is in
        // pixels.
        int textSizeDef = SizeUtils.dp2px(15f);
        float textSize = typedArray.getDimensionPixelSize(R.styleable.CommissionLevelWidget_android_textSize, textSizeDef);


        // Recycled only after every attribute has been read; reading from the TypedArray
        // afterwards is not allowed.
        typedArray.recycle();

        levelTextView = findViewById(R.id.levelTextView);
        amountTextView = findViewById(R.id.amountTextView);
        rate1TextView = findViewById(R.id.rate1TextView);
        rate2TextView = findViewById(R.id.rate2TextView);
        levelTextView.setText(level);
        amountTextView.setText(amount);
        rate1TextView.setText(rate1);
        rate2TextView.setText(rate2);

        setTextColor(textColor);
        // COMPLEX_UNIT_PX is required because textSize is already in pixels; using the default sp
        // unit would scale it a second time.
        levelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        amountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rate1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rate2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
