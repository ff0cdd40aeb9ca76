package com.quavovex.module.trade.bot.income;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quavovex.module.trade.R;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 收益概览选择
 */
public class SetIncomePeriodDialog extends FullWidthDialog {

    private LinearLayout periodLayout;

    /**
     * Option values in layout order; 0 stands for all.
     */
    private int[] periodArray = new int[]{7, 30, 0};
    private Consumer<Integer> indexConsumer;
    private int defaultIndex = -1;

    public static SetIncomePeriodDialog show(FragmentActivity context) {
        FragmentManager supportFragmentManager = context.getSupportFragmentManager();
        SetIncomePeriodDialog exchangeDialog = new SetIncomePeriodDialog();
        exchangeDialog.show(supportFragmentManager, SetIncomePeriodDialog.class.getName());
        return exchangeDialog;
    }

    /**
     * Unknown values fall back to the first option, index 0.
     */
    public int getItemIndex(int value) {
        for (int i = 0; i < periodArray.length; i++) {
            if (periodArray[i] == value) {
                return i;
            }
        }
        return 0;
    }

    public String getItemValue(int value) {
        // Zero or negative values are shown as all.
        if (value > 0) {
            return getString(R.string.trusteeship_record_item_term, Integer.toString(value));
        } else {
            return getString(R.string.bill_type_all);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_dialog_income_period;
    }

    /**
     * Before the view exists the consumer is only stored and wired later in onViewCreated.
     */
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
                // The 500 ms delay lets the new tick show before the value is delivered and the
                // dialog closes.
                childAt.postDelayed(() -> {
                    consumer.accept(periodArray[index]);
                    dismiss();
                }, 500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void initView(int defaultIndex) {
        // A negative index before the view exists is stored; once the view exists it is ignored.
        boolean tag = periodLayout == null || defaultIndex < 0;
        if (tag) {
            this.defaultIndex = defaultIndex;
            return;
        }
        // Clears the previously ticked row, then ticks the new one; a placeholder drawable keeps
        // the text width steady.
        TextView childAt = (TextView) periodLayout.getChildAt(this.defaultIndex);
        childAt.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_primary));
        childAt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.placeholder_20x20, 0);

        TextView currentView = (TextView) periodLayout.getChildAt(defaultIndex);
        currentView.setTextColor(ContextCompat.getColor(getContext(), R.color.theme));
        currentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_right, 0);
    }

    @Override
    public void onViewCreated(View view) {

        TextView cancelTextView = view.findViewById(R.id.cancelTextView);
        periodLayout = view.findViewById(R.id.lockPeriodLayout);
        cancelTextView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Assumes the layout has exactly as many children as periodArray has entries.
        int childCount = periodLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((SuperTextView) periodLayout.getChildAt(i)).setText(getItemValue(periodArray[i]));
        }

        if (defaultIndex >= 0) {
            initView(defaultIndex);
        }

        if (indexConsumer != null) {
            initListener(indexConsumer);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
