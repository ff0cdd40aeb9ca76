package com.quavovex.kline.paint;

import android.graphics.Paint;

/**
 * Base for every chart paint here, so each one starts with anti-aliasing on.
 */
public class BasePaint extends Paint {


    public BasePaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }

    public BasePaint(Paint paint) {
        super(paint);
        paint.setAntiAlias(true);
    }
}
