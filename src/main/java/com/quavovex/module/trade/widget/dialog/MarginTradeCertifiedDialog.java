package com.quavovex.module.trade.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Prompts for real-name verification before margin trading. The confirm button sends the user to
 * login or to the matching verification screen.
 */
public class MarginTradeCertifiedDialog extends BaseDialog implements View.OnClickListener {
    public TextView content_tv;

    public MarginTradeCertifiedDialog(Context context) {
        super(context);
    }

    public MarginTradeCertifiedDialog(Context context, boolean isRxDialog) {
        super(context, isRxDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_margin_trade_certified;
    }

    @Override
    public void initData() {
        content_tv = mView.findViewById(R.id.content_tv);
        mView.findViewById(R.id.dialog_margin_trade_certified_cancel_tv).setOnClickListener(this);
        mView.findViewById(R.id.dialog_margin_trade_certified_certified_tv).setOnClickListener(this);
    }

    public void setContent(String content){
        content_tv.setText(content);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_margin_trade_certified_cancel_tv) {
            dismissDialog();
        } else if (v.getId() == R.id.dialog_margin_trade_certified_certified_tv) {
            // The account is read before the login check, but it is used only after login is
            // confirmed.
            Account account = AccountManager.getInstance().getAccount();
            if (!AccountManager.getInstance().isLogin()) {
                QuavovexRouter.getQuavovexAccount().startLogin(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }


            // A value of 0 opens the first verification step and 2 opens the denial screen with
            // the stored reason. Any other value just dismisses the dialog.
            if (account.getIs_real_name() == 0) {
                QuavovexRouter.getQuavovexAccount().startVerifyStepOneActivity(mContext);
            }
            else if(account.getIs_real_name() == 2) {
                QuavovexRouter.getQuavovexAccount().startRealNameFailedActivity(mContext,account.getReal_name_deny());
            }
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
