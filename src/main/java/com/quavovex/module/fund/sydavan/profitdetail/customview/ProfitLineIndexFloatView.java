package com.quavovex.module.fund.sydavan.profitdetail.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 类描述: 点击折线图后显示的布局view
 */

public class ProfitLineIndexFloatView extends MarkerView {

    private TextView dateTv, contentTv;//显示时间和价格
    private View dotLeft, dotRight;//浮标左右两边小白点
    private Drawable dot;//有颜色的那个点
    private int trans;//透明色，未显示的点的color
    private int screenWidth = 0;//屏幕宽度

    public ProfitLineIndexFloatView(Context context) {
        super(context, R.layout.bmf_wedgit_margin_kline_index_float_view);
        dateTv = findViewById(R.id.tv_margin_float_date);
        contentTv = findViewById(R.id.tv_margin_float_price);
        dotLeft = findViewById(R.id.v_margin_float_dot_left);
        dotRight = findViewById(R.id.v_margin_float_dt_right);
        dot = getContext().getResources().getDrawable(R.drawable.shape_blue_white_dot);
        trans = getContext().getResources().getColor(R.color.transparent);
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {
        // Screen width is read once and cached; the side choice compares against it rather than
        // the chart width.
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(getContext());
        }
        int distence = 0;
        // Left of centre, the marker hangs to the right of the point with the coloured dot on its
        // left edge.
        if(posx<screenWidth/2){
            //左边显示
            dotRight.setBackgroundColor(trans);
            dotLeft.setBackground(dot);
            distence = getContext().getResources().getDimensionPixelOffset(R.dimen.space_3dp);
        }else {
            //右边显示
            dotRight.setBackground(dot);
            dotLeft.setBackgroundColor(trans);
            // Right of centre, the marker is shifted left by almost its full width so the right
            // dot lands on the point.
            distence = getWidth() - getContext()
                    .getResources().getDimensionPixelSize(R.dimen.space_4dp);
        }
        super.draw(canvas, posx - distence, posy);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

    }

    private Paint paint;//计算宽度画笔

    public void setData(long date, String titleStr, String contentStr) {
        setData(DateUtils.formatLong(date,"yyyy/MM/dd"), titleStr, contentStr);
    }

    public void setData(String date, String titleStr, String contentStr) {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.txt_small));
        float dateWidth = paint.measureText(date);
        paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.txt_15sp));
        String price = titleStr + contentStr;
        float priceWidth = paint.measureText(price);
        dateTv.setText(date);
        contentTv.setText(price);
        // Width is the wider of the two texts plus four 12dp spaces; the two texts are measured at
        // their own sizes.
        float width = (dateWidth > priceWidth ? dateWidth : priceWidth) + getContext().getResources().getDimensionPixelSize(R.dimen.space_12dp) * 4;
        // Layout params must already be RelativeLayout.LayoutParams or the cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = (int) width;
        setLayoutParams(params);
        // Measures and lays out by hand because the marker is drawn onto the chart canvas, not
        // attached to a view tree.
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, params.width, getMeasuredHeight());

    }
}
