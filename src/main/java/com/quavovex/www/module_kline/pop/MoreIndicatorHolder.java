package com.quavovex.www.module_kline.pop;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Row for one extra indicator; tapping the currently selected one reports CLOSE instead of the
 * indicator.
 */
public class MoreIndicatorHolder extends SuperViewHolder<IndexFlag> {

    private IndexFlag bean;
    private IndexFlag moreIndicator;
    private final TextView nameTextView;

    public MoreIndicatorHolder(ViewGroup parent) {
        super(parent, R.layout.kl_holder_more_indicator);
        nameTextView = itemView.findViewById(R.id.nameTextView);
    }

    public void setOnClickListener(Consumer<IndexFlag> consumer) {
        itemView.setOnClickListener(v -> {
            if (null != consumer) {
                // Compares by reference, which holds for enum-like constants of IndexFlag.
                consumer.accept(bean == moreIndicator ? IndexFlag.CLOSE : bean);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Must be set before updateItem so the selected highlight is computed correctly.
     */
    public void setSelectIndicator(IndexFlag moreIndicator) {
        this.moreIndicator = moreIndicator;
    }

    @Override
    public void updateItem(IndexFlag bean) {
        this.bean = bean;
        nameTextView.setText(bean.getValue());
        nameTextView.setSelected(bean == moreIndicator);
    }

}
