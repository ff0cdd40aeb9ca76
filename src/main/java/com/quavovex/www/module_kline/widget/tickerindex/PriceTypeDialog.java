package com.quavovex.www.module_kline.widget.tickerindex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.java8.Consumer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Bottom sheet for choosing market or mark price; the choice goes back as 0 or 1 through newType.
 */
@SuppressLint("CheckResult")
public class PriceTypeDialog extends FullWidthDialog {


    /**
     * Does nothing unless context is a FragmentActivity, because the dialog needs its support
     * FragmentManager. Fields are set before show so onViewCreated can read them.
     */
    public static void show(Context context, boolean isTag, Consumer<Integer> newType) {
        if(context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
            PriceTypeDialog dialog = new PriceTypeDialog();
            dialog.isTagPrice = isTag;
            dialog.newType = newType;
            dialog.show(fm, PriceTypeDialog.class.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kl_dialog_price_type;
    }

    private TextView marketPriceView, markPriceView;
    private boolean isTagPrice;
    private Consumer<Integer> newType;

    @Override
    public void onViewCreated(View parentView) {
        parentView.findViewById(R.id.cancelButton).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        marketPriceView = parentView.findViewById(R.id.marketPriceView);
        markPriceView = parentView.findViewById(R.id.markPriceView);

        // Preselects the option that matches the current price type.
        marketPriceView.setSelected(!isTagPrice);
        markPriceView.setSelected(isTagPrice);
        marketPriceView.setOnClickListener(v -> {
            // With no listener the dialog stays open on tap; only cancel closes it.
            if(newType != null) {
                newType.accept(0);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        markPriceView.setOnClickListener(v -> {
            if(newType != null) {
                newType.accept(1);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

}
