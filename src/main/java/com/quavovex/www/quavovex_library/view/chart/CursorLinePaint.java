package com.quavovex.www.quavovex_library.view.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.manager.NightModeManager;
import com.quavovex.www.quavovex_library.utils.color.QuavovexColor;
import com.frank.www.base_library.application.BaseApplication;

import java.text.SimpleDateFormat;

public class CursorLinePaint extends Paint {

    private BaseChartAttribute attribute;
    private final TextBgPaint textBgPaint;
    private final SimpleDateFormat dateFormat;

    /**
     * The color palette is initialised before any draw, since the second draw method reads its
     * colors.
     */
    public CursorLinePaint(final BaseChartAttribute attribute) {
        QuavovexColor.init(BaseApplication.getContext());
        this.attribute = attribute;
        setTextSize(attribute.dateTextSize);
        textBgPaint = new TextBgPaint(this);
        dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        dateFormat.applyPattern("yyyy-MM-dd HH:mm");
    }

    public void draw(Canvas canvas, float x, String price, String date) {
        float[] topBottom = attribute.getChartTopBottom();
        float top = topBottom[0];
        float bottom = topBottom[1];
        float dateModel = measureText(date);
        int dateTextSize = attribute.dateTextSize;
        //十字线
        setStrokeWidth(1);
        setColor(attribute.cursorColor);
        canvas.drawLine(x, top, x, bottom, this);
        setColor(Color.WHITE);
        //时间
        textBgPaint.drawRoundRect(date, x - (dateModel / 2), bottom + (2 * dateTextSize), canvas);
        canvas.drawText(date, x - (dateModel / 2), bottom + (2 * dateTextSize), this);
        //价格
        if (!TextUtils.isEmpty(price)) {
            float priceModel = measureText(price);
            // The price label sits half a text height above the chart section's top.
            textBgPaint.drawRoundRect(price, x - (priceModel / 2), top - (dateTextSize / 2f), canvas);
            canvas.drawText(price, x - (priceModel / 2), top - (dateTextSize / 2f), this);
        }
    }

    /**
     * Only y[0] is used; an empty array throws. This method changes style, alignment and text size
     * on the paint and leaves them changed.
     */
    public void draw(Canvas canvas, float x, float[] y, String price, String date) {
        float[] topBottom = attribute.getChartTopBottom();
        float top = topBottom[0];
        float bottom = topBottom[1];
        float canvasY = y[0];
        //十字线
        setStrokeWidth(1);
        setColor(attribute.cursorColor);
        canvas.drawLine(x, top, x, bottom, this);
        setColor(QuavovexColor.theme);
        canvas.drawCircle(x, canvasY, 12, this);
        setColor(QuavovexColor.bg_primary);
        canvas.drawCircle(x, canvasY, 8, this);
        // In the left half of the view, the tooltip opens to the right of the cursor; otherwise it
        // opens to the left, using mirrored offsets.
        boolean leftRight = x < (attribute.width / 2); //是否在左侧


        float wOffSet;
        float xOffSet;
        float dateWidth = measureText(date);
        float priceWidth = measureText(price);
        if (leftRight) {
            wOffSet = 10;
            xOffSet = 15;
        } else {
            wOffSet = -10;
            xOffSet = -15;
        }

        float width2 = Math.max(priceWidth, dateWidth);

        boolean lightModel = NightModeManager.INSTANCE.isLightModel();
        int bgColor = lightModel ? 0xaaf5f6fa : 0xaa151d29;
        // The box is as wide as the wider of price and date plus 20 px of padding.
        float startW = leftRight ? x + width2 + 20 : x - width2 - 20;

        setStyle(Style.FILL);
        setColor(bgColor);
        canvas.drawRoundRect(x + wOffSet, canvasY - 70, startW, canvasY + 60, 10f, 10f, this);

        setColor(QuavovexColor.separator);
        setStyle(Style.STROKE);
        setStrokeWidth(1);
        canvas.drawRoundRect(x + wOffSet, canvasY - 70, startW, canvasY + 60, 10f, 10f, this);


        setStyle(Style.FILL);
        setTextAlign(leftRight ? Align.LEFT : Align.RIGHT);
        setTextSize(44);
        setColor(QuavovexColor.theme);
        canvas.drawText(price, x + xOffSet, canvasY - 10, this);

        setTextSize(32);
        setColor(QuavovexColor.tc_tertiary);
        canvas.drawText(date, x + xOffSet, canvasY + 32, this);
    }


}
