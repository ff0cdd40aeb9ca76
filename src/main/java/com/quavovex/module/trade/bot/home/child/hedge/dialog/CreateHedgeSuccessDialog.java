package com.quavovex.module.trade.bot.home.child.hedge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/** 交易机器人创建成功dialog */
public class CreateHedgeSuccessDialog extends Dialog {
    private final View contentView;
    private Activity activity;

    /**
     * Takes an Activity rather than a Context because it finishes that activity when it closes
     * itself.
     */
    public CreateHedgeSuccessDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(this.activity).inflate(R.layout.btr_dialog_create_hedge_success, null);
        setContentView(this.contentView);
        // Replaces the default window background so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // Not cancelable, so the user cannot close it before the timed close below runs.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // After 2000 ms this posts a sticky success event, closes the dialog and finishes the host
        // activity. Because the event is sticky, subscribers that register later still receive it.
        contentView.postDelayed(() -> {
            EventBus.getDefault().postSticky(new BotCreateSuccessEvent(10));
            dismiss();
            CreateHedgeSuccessDialog.this.activity.finish();
        }, 2000L);
    }
}
