package com.quavovex.www.module_quavovex_account.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Full-screen notice that the user can close only through the confirm button.
 */
public class LeverageTradingNoticeDialog extends BaseDialogUtils implements View.OnClickListener {
    public LeverageTradingNoticeDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_leverage_trading_notice);
        initBuilder();
        setParams(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
        // mDialog exists only after initBuilder, so this window call must stay after it.
        mDialog.getWindow().setGravity(Gravity.FILL_VERTICAL);
        setCancel(false);
    }

    @Override
    public void initData() {
        mRoot.findViewById(R.id.confirm_button).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (R.id.confirm_button == view.getId()) {
            // Clears the first-show flag only on confirm, so the notice appears again until it is
            // confirmed.
            SharedStatusUtils.setFirstShowLeverageTradingNoticeDialog(false);
            dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
