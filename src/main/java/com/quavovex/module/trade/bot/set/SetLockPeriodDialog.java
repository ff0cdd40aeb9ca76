package com.quavovex.module.trade.bot.set;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.quavovex.module.trade.R;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Bottom-anchored dialog for picking a lock period in days; the chosen day value, not its index,
 * goes to the listener.
 */
public class SetLockPeriodDialog extends FullWidthDialog {

    private int[] periodArray = {0, 1, 7, 15, 30, 90};
    private LinearLayout periodLayout;
    private int defaultIndex = -1;
    private Consumer<Integer> indexConsumer;

    public static SetLockPeriodDialog show(FragmentManager fragmentManager) {
        SetLockPeriodDialog setLockPeriodDialog = new SetLockPeriodDialog();
        setLockPeriodDialog.show(fragmentManager, SetLockPeriodDialog.class.getName());
        return setLockPeriodDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Maps a period value to its row index, e.g. 15 gives 2; an unknown value falls back to index
     * 0.
     */
    public int getItemIndex(int period) {
        for (int i = 0; i < periodArray.length; i++) {
            if (periodArray[i] == period) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_dialog_lock_period;
    }

    /**
     * Called before the view exists, this only stores the consumer; onViewCreated replays it once
     * periodLayout is found.
     */
    public void initListener(Consumer<Integer> indexConsumer) {
        if (periodLayout == null) {
            this.indexConsumer = indexConsumer;
            return;
        }

        int count = periodLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            int position = i;
            View childAt = periodLayout.getChildAt(i);
            childAt.setOnClickListener(v -> {
                initView(position);
                // The 500 ms delay lets the tick on the chosen row show before the dialog closes.
                childAt.postDelayed(() -> {
                    indexConsumer.accept(periodArray[position]);
                    dismiss();
                },500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Called before the view exists, this only stores the index for onViewCreated to apply.
     */
    public void initView(int index) {
        if (periodLayout == null) {
            this.defaultIndex = index;
            return;
        }

        int count = periodLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            SuperTextView childAt = (SuperTextView) periodLayout.getChildAt(i);
            childAt.setSuperText(Integer.toString(periodArray[i]));
        }

        if (index >= 0) {
            // Resets the row at defaultIndex, which is never updated after a click, so a row
            // ticked by an earlier click keeps its tick.
            TextView textView = ((TextView) periodLayout.getChildAt(defaultIndex));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_primary));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.placeholder_20x20, 0);

            textView = ((TextView) periodLayout.getChildAt(index));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.theme));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_right, 0);
        }
    }

    @Override
    public void onViewCreated(View view) {
        TextView cancelTextView = view.findViewById(R.id.cancelTextView);
        periodLayout = view.findViewById(R.id.lockPeriodLayout);

        cancelTextView.setOnClickListener(v-> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Replays calls that arrived before the layout was inflated.
        if (defaultIndex >= 0) {
            initView(defaultIndex);
        }

        if (indexConsumer != null) {
            initListener(indexConsumer);
        }
    }
}
