package com.quavovex.www.module_kline.widget.kline.ohlcv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quavovex.www.module_kline.R;

/**
 * des: 横向指标
 */
public class LinearIndexLayout extends BaseIndexView {

    public LinearIndexLayout(Context context) {
        super(context);
    }

    public LinearIndexLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearIndexLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int inflateLayout() {
        // This layout must contain every index_* id looked up in BaseIndexView.initView.
        return R.layout.widget_index_linear_layout;
    }
}
