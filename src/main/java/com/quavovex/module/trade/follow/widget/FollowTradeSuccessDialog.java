package com.quavovex.module.trade.follow.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.quavovex.module.trade.R;

public class FollowTradeSuccessDialog extends Dialog {

    private final View layout;
    private Activity activity;

    public FollowTradeSuccessDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        layout = inflater.inflate(R.layout.btr_dialog_follow_success_prompt, null);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // After two seconds the dialog closes and finishes the host activity, even if the user is
        // still looking at it.
        layout.postDelayed(()->{
            dismiss();
            activity.finish();
        },2_000);
    }
}
