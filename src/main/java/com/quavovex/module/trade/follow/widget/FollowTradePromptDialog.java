package com.quavovex.module.trade.follow.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.quavovex.module.trade.R;
import com.frank.www.base_library.java8.Action;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FollowTradePromptDialog extends Dialog {

    private final View layout;

    public FollowTradePromptDialog(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.btr_dialog_follow_trade_prompt, null);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // Not cancelable, so back presses and outside touches are ignored and only the two buttons
        // close it.
        setCancelable(false);
        layout.findViewById(R.id.thinkAgainTextView).setOnClickListener(view->{
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Only the confirm button runs the action, after the dialog is dismissed; calling this again
     * replaces the earlier action.
     */
    public void onConfirm(Action action) {
        layout.findViewById(R.id.confirmTextView).setOnClickListener(view->{
            dismiss();
            action.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
