package com.quavovex.www.quavovex_library.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public class GridLinePaint extends Paint {
    private int lineCount;
    private int columnCount;

    public GridLinePaint(BaseChartAttribute attribute) {
        lineCount = attribute.lineCount;
        columnCount = attribute.columnCount;
        setColor(attribute.dividerColor);
    }

    public void draw(Canvas canvas, float l, float t, float r, float b) {
        //画横向分隔线
        for (int i = 0; i <= lineCount; i++) {
            float startX = l;
            //计算第N条线的y坐标
            float y = t + ((b - t) / lineCount) * i;
            float stopX = r;
            float stopY = y;
            canvas.drawLine(startX, y, stopX, stopY, this);
        }
        //画纵向分隔线
        for (int i = 0; i <= columnCount; i++) {

            // With the default columnCount 0 the single iteration divides by zero, which in float
            // math yields NaN for startX.
            float startX = l + ((r - l) / columnCount) * i;
            float startY = t;
            float stopX = startX;
            float stopY = b;
            canvas.drawLine(startX, startY, stopX, stopY, this);
        }
    }
}
