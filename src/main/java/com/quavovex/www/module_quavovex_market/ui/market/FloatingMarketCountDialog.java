package com.quavovex.www.module_quavovex_market.ui.market;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.quavovex.www.module_quavovex_market.R;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Bottom sheet that picks how many pairs the floating window shows, one to five.
 */
public class FloatingMarketCountDialog extends FullWidthDialog {

    private LinearLayout countLayout;
    /**
     * Holds the index until the view exists; -1 means none has been chosen yet.
     */
    private int defaultIndex = -1;

    private Consumer<Integer> indexConsumer;

    private int[] countArray = new int[]{1, 2, 3, 4, 5};

    public static FloatingMarketCountDialog show(FragmentManager fragmentManager) {
        FloatingMarketCountDialog dialog = new FloatingMarketCountDialog();
        dialog.show(fragmentManager, FloatingMarketCountDialog.class.getName());
        return dialog;
    }

    /**
     * A count outside countArray maps to index 0, which is the first option.
     */
    public int getItemIndex(int count) {
        for (int i = 0; i < countArray.length; i++) {
            if (countArray[i] == count) return i;
        }
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmk_dialog_floating_market_count;
    }

    @Override
    public void onViewCreated(View view) {
        TextView cancelTextView = view.findViewById(R.id.cancelTextView);

        countLayout = view.findViewById(R.id.countLayout);

        cancelTextView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // initView and initListener may run before the view is created; they store their argument,
        // and the stored value is replayed here.
        if (defaultIndex >= 0) {
            initView(defaultIndex);
        }
        if (indexConsumer != null) {
            initListener(indexConsumer);
        }


    }

    public void initListener(Consumer<Integer> indexConsumer) {
        if (countLayout == null) {
            this.indexConsumer = indexConsumer;
            return;
        }

        int childCount = countLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = countLayout.getChildAt(i);
            final int index = i;
            childAt.setOnClickListener(v -> {
                initView(index);
                // The 500 ms delay lets the tick show on the tapped row before the value is sent
                // and the dialog closes.
                childAt.postDelayed(() -> {
                    indexConsumer.accept(countArray[index]);
                    dismiss();
                }, 500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void initView(int index) {
        if (countLayout == null) {
            this.defaultIndex = index;
            return;
        }

        int childCount = countLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            SuperTextView child = (SuperTextView) countLayout.getChildAt(i);
            // countArray must have at least as many entries as countLayout has children, or this
            // indexing throws.
            child.setSuperText(Integer.toString(countArray[i]));
        }

        if (index >= 0) {

            // defaultIndex is only set when initView is called before the view exists; once the
            // view exists it stays -1, and getChildAt(-1) returns null, so this line throws when a
            // row is tapped.
            TextView defaultChild = (TextView) countLayout.getChildAt(defaultIndex);
            defaultChild.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_primary));
            defaultChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.placeholder_20x20, 0);

            TextView child = (TextView) countLayout.getChildAt(index);
            child.setTextColor(ContextCompat.getColor(getContext(), R.color.theme));
            child.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_right, 0);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


}
