package com.quavovex.module.fund.analysis;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavovex.module.fund.R;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.java8.Consumer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Bottom sheet offering a 7- or 30-day period; the chosen day count goes to the consumer set
 * through setOnPeriodAction.
 */
public class SelectPeriodDialog extends FullWidthDialog {

    private Consumer<Integer> periodAction;
    private Button cancelButton;
    private TextView day07TextView;
    private TextView day30TextView;

    public static SelectPeriodDialog show(FragmentActivity activity) {
        SelectPeriodDialog dialog = new SelectPeriodDialog();
        dialog.show(activity.getSupportFragmentManager(), SelectPeriodDialog.class.getName());
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmf_dialog_select_period;
    }

    @Override
    public void onViewCreated(View view) {
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        day07TextView = (TextView) view.findViewById(R.id.day07TextView);
        day30TextView = (TextView) view.findViewById(R.id.day30TextView);
        // With no consumer set, tapping a period leaves the dialog open; only the cancel button
        // closes it then.
        day07TextView.setOnClickListener(v -> {
            if (periodAction != null) {
                periodAction.accept(7);
                dismiss();
            }
            // Click tracking runs whether or not a consumer was set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        day30TextView.setOnClickListener(v -> {
            if (periodAction != null) {
                periodAction.accept(30);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cancelButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Must be set before the user taps a period, or the choice is dropped.
     */
    public void setOnPeriodAction(Consumer<Integer> periodAction) {
        this.periodAction = periodAction;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
