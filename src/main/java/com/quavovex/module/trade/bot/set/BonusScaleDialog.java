package com.quavovex.module.trade.bot.set;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.ui.DensityUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet offering bonus ratios below a given value; children are built in code.
 */
public class BonusScaleDialog extends FullWidthDialog {

    private LinearLayout periodLayout;

    private List<Float> periodArray = new ArrayList<>();
    private Consumer<Float> indexConsumer;
    private float defaultValue;

    public static BonusScaleDialog show(FragmentManager supportFragmentManager) {
        BonusScaleDialog exchangeDialog = new BonusScaleDialog();
        exchangeDialog.show(supportFragmentManager, BonusScaleDialog.class.getName());
        return exchangeDialog;
    }

    /**
     * Compares a Float to an int, so only whole numbers match, which no offered ratio is; the
     * result is then 0.
     */
    public int getItemIndex(int value) {
        for (int i = 0; i < periodArray.size(); i++) {
            if (periodArray.get(i) == value) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_dialog_lock_period;
    }

    public void initListener(Consumer<Float> consumer) {
        this.indexConsumer = consumer;
    }

    public void initView(float defaultValue) {
        if (periodLayout == null) {
            this.defaultValue = defaultValue;
            return;
        }

        // only ratios below the given value are offered
        float[] values = new float[]{0.05f, 0.1f, 0.15f, 0.2f};
        // Example: defaultValue 0.15 offers 0.05 and 0.1. A value at or below 0.05 offers nothing.
        for (float value : values) {
            if (value < defaultValue) {
                periodArray.add(value);
            }
        }

        // Rebuilt each time, but periodArray is never cleared, so repeated calls append duplicate
        // rows.
        periodLayout.removeAllViews();
        int paddingPx = DensityUtils.dp2px(12);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < periodArray.size(); i++) {
            SuperTextView superTextView = new SuperTextView(getContext());

            superTextView.setGravity(Gravity.CENTER);
            superTextView.setPadding(0, paddingPx, 0, paddingPx);
            superTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_primary));
            superTextView.setTextSize(18);


            float value = periodArray.get(i);
            // Going through String and BigDecimal avoids float error: 0.15f becomes exactly 15,
            // shown as "15%".
            BigDecimal formatA = new BigDecimal(String.valueOf(value));
            BigDecimal formatB = new BigDecimal("100");
            double v = formatA.multiply(formatB).doubleValue();
            superTextView.setSuperText(NumberFormatUtils.createDecimalFormat("0.##").format(v) + "%");

            superTextView.setOnClickListener(v1 -> {
                // With no consumer the click neither reports nor dismisses.
                if (indexConsumer != null) {
                    indexConsumer.accept(value);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });

            periodLayout.addView(superTextView, layoutParams);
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

        // A stored value of 0 or less leaves the list empty.
        if (defaultValue > 0) {
            initView(defaultValue);
        }

        // Reassigns the same consumer; click handlers read the field when tapped.
        if (indexConsumer != null) {
            initListener(indexConsumer);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
