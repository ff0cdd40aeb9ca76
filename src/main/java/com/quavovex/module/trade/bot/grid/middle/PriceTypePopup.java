package com.quavovex.module.trade.bot.grid.middle;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.quavovex.module.trade.R;
import com.frank.www.base_library.java8.Consumer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PriceTypePopup extends PopupWindow {
    /**
     * Dropdown offering two price types, reported to the caller as 1 (mark price view) or 2
     * (market price view).
     */
    private final View popupLayout;

    public PriceTypePopup(Context context, Consumer<Integer> consumer) {
        super(context);
        // A background drawable is set so that setOutsideTouchable can dismiss the popup on
        // outside taps.
        setBackgroundDrawable(new ColorDrawable());
        popupLayout = View.inflate(context, R.layout.btr_popup_price_type, null);
        setContentView(popupLayout);
        setOutsideTouchable(true);
        setFocusable(true);
        initMenuItem(consumer);
    }

    public void initMenuItem(Consumer<Integer> consumer) {
        popupLayout.findViewById(R.id.markPriceView).setOnClickListener(v -> {
            // The popup closes after each choice, once the consumer has run.
            consumer.accept(1);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        popupLayout.findViewById(R.id.marketPriceView).setOnClickListener(v -> {
            consumer.accept(2);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Showing the popup again while it is open closes it instead, so the anchor acts as a
        // toggle.
        if (isShowing()) {
            dismiss();
            return;
        }
        super.showAsDropDown(anchor);
    }
}
