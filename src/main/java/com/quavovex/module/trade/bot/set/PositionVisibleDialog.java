package com.quavovex.module.trade.bot.set;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.quavovex.module.trade.R;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.java8.Consumer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 仓位明显
 */
public class PositionVisibleDialog extends FullWidthDialog {

    /**
     * Options come from the layout children; the delivered value is the child index.
     */
    private LinearLayout periodLayout;
    private Consumer<Integer> indexConsumer;
    private int defaultIndex = -1;

    public static PositionVisibleDialog show(FragmentManager supportFragmentManager) {
        PositionVisibleDialog exchangeDialog = new PositionVisibleDialog();
        exchangeDialog.show(supportFragmentManager, PositionVisibleDialog.class.getName());
        return exchangeDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_dialog_position_visible;
    }

    public void initListener(Consumer<Integer> consumer) {
        if (periodLayout == null) {
            this.indexConsumer = consumer;
            return;
        }
        int childCount = periodLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = periodLayout.getChildAt(i);
            int index = i;
            childAt.setOnClickListener(v -> {
                initView(index);
                // The 500 ms delay shows the new tick before reporting the index and closing.
                childAt.postDelayed(() -> {
                    consumer.accept(index);
                    dismiss();
                }, 500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void initView(int defaultIndex) {
        if (periodLayout == null) {
            this.defaultIndex = defaultIndex;
            return;
        }
        // A negative index leaves the current tick as it is.
        if (defaultIndex < 0) {
            return;
        }
        // Uses the stored index as the previous selection; it is -1 unless initView was called
        // before the view existed, and getChildAt(-1) returns null.
        TextView childAt = (TextView) periodLayout.getChildAt(this.defaultIndex);
        childAt.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_primary));
        childAt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.placeholder_20x20, 0);

        TextView currentView = (TextView) periodLayout.getChildAt(defaultIndex);
        currentView.setTextColor(ContextCompat.getColor(getContext(), R.color.theme));
        currentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_right, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Deferred values are applied here, after onViewCreated has bound periodLayout.
        if (defaultIndex >= 0) {
            initView(defaultIndex);
        }

        if (indexConsumer != null) {
            initListener(indexConsumer);
        }
    }

    @Override
    public void onViewCreated(View view) {

        TextView cancelTextView = view.findViewById(R.id.cancelTextView);
        periodLayout = view.findViewById(R.id.lockPeriodLayout);
        cancelTextView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
