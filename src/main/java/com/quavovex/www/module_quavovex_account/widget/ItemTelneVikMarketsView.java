package com.quavovex.www.module_quavovex_account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.module_quavovex_account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of exactly three market cells taken from the layout, indexed 0 to 2.
 */
public class ItemTelneVikMarketsView extends LinearLayout {
    public List<ItemTelneVikMarketsDetailView> itemList;
    private OnItemClickListener onItemClickListener;

    public ItemTelneVikMarketsView(Context context) {
        super(context);
        initView(context);
    }

    public ItemTelneVikMarketsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemTelneVikMarketsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View.inflate(context, R.layout.item_bix_home_markets, this);

        ItemTelneVikMarketsDetailView v1 = findViewById(R.id.item_1);
        ItemTelneVikMarketsDetailView v2 = findViewById(R.id.item_2);
        ItemTelneVikMarketsDetailView v3 = findViewById(R.id.item_3);
        itemList = new ArrayList<>();
        itemList.add(v1);
        itemList.add(v2);
        itemList.add(v3);

    }

    /**
     * More than three beans throws IndexOutOfBoundsException. With fewer, the extra cells keep
     * their earlier content and click listener.
     */
    public void renderView(List<MarketBean.ResultBean> bean) {

        for (int i = 0; i < bean.size(); i++) {
            final MarketBean.ResultBean resultBean = bean.get(i);
            itemList.get(i).renderView(resultBean);
            // Each click captures its own bean, so a later render replaces the listener rather
            // than stacking a second one.
            itemList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicking before setOnMarketsItemClickListener throws NullPointerException.
                    onItemClickListener.onItemClick(resultBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setOnMarketsItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MarketBean.ResultBean resultBean);
    }

}
