package com.quavovex.module.trade.bot.home.child.hedge.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.child.hedge.HedgePresenter;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.java8.Action;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Subscriptions to the order request are not kept, so the lint warning about ignored Rx results is
 * silenced.
 */
@SuppressLint("CheckResult")
public class CreateHedgeConfirmDialog extends Dialog {

    private TextView pairTextView;
    private SuperTextView amountTextView;
    private TextView cancelTextView;
    private TextView confirmTextView;
    private TextView tvStopProfitPrice;
    private TextView tvEnsurePrice;
    private FrameLayout flStopProfitPrice;
    private FrameLayout flEnsurePrice;

    /**
     * Inflates the layout and binds views at once, so initView can be called right after
     * construction.
     */
    public CreateHedgeConfirmDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.btr_dialog_hudge_confirm);
        bindView(this);
    }

    private void bindView(Dialog view) {
        pairTextView = view.findViewById(R.id.pairTextView);
        amountTextView = view.findViewById(R.id.amountTextView);
        cancelTextView = view.findViewById(R.id.cancelTextView);
        confirmTextView = view.findViewById(R.id.confirmTextView);
        flStopProfitPrice = view.findViewById(R.id.fl_stop_profit_price);
        flEnsurePrice = view.findViewById(R.id.fl_ensure_price);
        tvStopProfitPrice = view.findViewById(R.id.stopProfitPrice);
        tvEnsurePrice = view.findViewById(R.id.ensurerice);
    }

    public static CreateHedgeConfirmDialog create(Activity activity) {
        CreateHedgeConfirmDialog dialog = new CreateHedgeConfirmDialog(activity);
        return dialog;
    }

    /**
     * Must be called before the dialog is shown, since it wires both buttons and fills every
     * field.
     */
    public CreateHedgeConfirmDialog initView(String amount, String baseSymbol, String quoteSymbol, String amountSymbol, String stopProfitPrice, boolean ensurePrice, final Action action) {
        String symbol = AliasManager.getAliasSymbol(quoteSymbol);
        String aliasSymbol = AliasManager.getAliasSymbol(baseSymbol);
        // Pair label shown to the user uses the alias of the quote symbol joined directly to
        // amountSymbol, with no separator.
        final String pairSymbol = String.format("%1$s%2$s", symbol, amountSymbol);
        pairTextView.setText(pairSymbol);
        amountTextView.setStringFormatText(amount, aliasSymbol);
        cancelTextView.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        confirmTextView.setOnClickListener(view -> {
            // The symbol sent to the server is the raw quote symbol and amountSymbol joined by an
            // underscore with a leading "5", not the alias shown above.
            final String finalSymbol = String.format("5%1$s_%2$s", quoteSymbol, amountSymbol);
            HedgePresenter.createHedgeOrder(finalSymbol, amount, baseSymbol, stopProfitPrice, ensurePrice)
                    .subscribe(result -> {
                        if (action != null) {
                            action.run();
                        }
                    }, ErrorUtils::onFailure);
            // The dialog closes at once, without waiting for the request to finish.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The stop-profit row is shown only when the value parses as a number; null, empty or
        // non-numeric input hides it.
        if (NumberUtils.isNumber(stopProfitPrice)) {
            flStopProfitPrice.setVisibility(View.VISIBLE);
            tvStopProfitPrice.setText(stopProfitPrice + " USD");
        } else {
            flStopProfitPrice.setVisibility(View.GONE);
        }
        if (ensurePrice) {
            tvEnsurePrice.setText(R.string.have);
        } else {
            tvEnsurePrice.setText(R.string.empty_none);
        }
        return this;
    }

}
