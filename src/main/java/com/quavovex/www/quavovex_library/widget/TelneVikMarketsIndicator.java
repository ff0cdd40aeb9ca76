package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavovex.www.quavovex_library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator row with a fixed set of six dots taken from the inflated layout.
 */
public class TelneVikMarketsIndicator extends LinearLayout {

    public List<ImageView> indicatorList;

    private ImageView indicator1;

    private ImageView indicator2;

    private ImageView indicator3;

    private ImageView indicator4;

    private ImageView indicator5;

    private ImageView indicator6;

    public TelneVikMarketsIndicator(Context context) {
        super(context);
        initView(context);
    }

    public TelneVikMarketsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TelneVikMarketsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.indicator_bix_home_markets_tips, this);
        // The list order follows indicator_1 to indicator_6, and list positions are the indexes
        // used by the methods below.
        indicatorList = new ArrayList<>();
        indicator1 = (ImageView) findViewById(R.id.indicator_1);
        indicator2 = (ImageView) findViewById(R.id.indicator_2);
        indicator3 = (ImageView) findViewById(R.id.indicator_3);
        indicator4 = (ImageView) findViewById(R.id.indicator_4);
        indicator5 = (ImageView) findViewById(R.id.indicator_5);
        indicator6 = (ImageView) findViewById(R.id.indicator_6);

        indicatorList.add(indicator1);
        indicatorList.add(indicator2);
        indicatorList.add(indicator3);
        indicatorList.add(indicator4);
        indicatorList.add(indicator5);
        indicatorList.add(indicator6);
    }

    /**
     * 初始化选项数量
     */
    public void initItemView(int itemCount) {
        // Dots at positions below itemCount are shown and the rest are hidden. A count of zero or
        // less hides all of them, and a count above six shows all six.
        for (int i = 0; i < indicatorList.size(); i++) {
            if (i >= itemCount) {
                indicatorList.get(i).setVisibility(GONE);
            } else {
                indicatorList.get(i).setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置选择显示
     */
    public void setSelectView(int select) {
        for (ImageView imageView : indicatorList) {
            imageView.setImageResource(R.drawable.item_indicator_bix_home_marketss_tips_unselected);
        }
        // The select index must be from 0 to 5, or get throws; every dot is reset first so exactly
        // one shows the selected image.
        indicatorList.get(select).setImageResource(R.drawable.item_indicator_bix_home_marketss_tips_selected);
    }
}
