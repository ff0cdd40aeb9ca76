package com.quavovex.module.trade.bot.home.child.hedge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.frank.www.base_library.java8.Consumer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TerminateHedgeDialog extends Dialog {

    private CheckBox checkBox;

    public TerminateHedgeDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.btr_dialog_hudge_terminate);
    }

    /**
     * Shows the dialog right away; initData and setOnConfirmListener are meant to be called
     * afterwards on the returned instance.
     */
    public static TerminateHedgeDialog show(Activity activity) {
        TerminateHedgeDialog dialog = new TerminateHedgeDialog(activity);
        dialog.show();
        return dialog;
    }

    /**
     * Must run before the terminate button is tapped, because the confirm handler reads checkBox,
     * which is set only here.
     */
    public void initData(String symbol) {
        String newSymbol = AliasManager.getAliasSymbol(symbol);
        checkBox = findViewById(R.id.checkBox);
        checkBox.setText(getContext().getString(R.string.transfer_coin_to_usdt, newSymbol));
    }

    /**
     * The listener receives whether the checkbox is ticked. Cancel only closes the dialog and
     * never calls the listener.
     */
    public void setOnConfirmListener(Consumer<Boolean> action) {
        findViewById(R.id.cancelTextView).setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.terminateButton).setOnClickListener(view -> {
            action.accept(checkBox.isChecked());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
