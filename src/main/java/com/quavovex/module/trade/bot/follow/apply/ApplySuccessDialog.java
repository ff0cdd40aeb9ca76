package com.quavovex.module.trade.bot.follow.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;

public class ApplySuccessDialog extends Dialog {

    private Activity activity;

    public ApplySuccessDialog(@NonNull Context context, String name) {
        super(context);
        // The context must be an Activity, or this cast throws. Closing the dialog also finishes
        // that activity.
        activity = (Activity) context;
        setContentView(R.layout.btr_dialog_apply_trader_success);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both cancel paths are turned off, so the dialog can only be left through the close or
        // login buttons, and each of them ends the activity.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.closeImageView).setOnClickListener(v -> {
            dismiss();
            finish();
        });
        ((TextView) findViewById(R.id.loginNameTextView)).setText(context.getString(R.string.btr_to_login_trader_account, name));
        findViewById(R.id.loginTextView).setOnClickListener(v -> {
            QuavovexRouter.getQuavovexAccount().startLogin(getContext());
            dismiss();
            finish();
        });
    }

    // Closes the hosting activity as well
    private void finish() {
        Activity activity = this.activity;
        if (activity != null) {
            activity.finish();
        }
    }
}
