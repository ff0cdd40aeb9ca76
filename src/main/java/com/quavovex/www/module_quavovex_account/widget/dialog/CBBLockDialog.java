package com.quavovex.www.module_quavovex_account.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirmation dialog showing an amount and a total; the cancel button dismisses it.
 */
public class CBBLockDialog extends BaseDialogUtils implements View.OnClickListener {
    public TextView amountTv, totalTv, cancelTv, okTv;

    public CBBLockDialog(Context context) {
        super(context);
        setLayout(R.layout.bac_dialog_cbb_lock);
        initBuilder();
        setCancel(false);
    }

    @Override
    public void initData() {
        setAnimation(R.style.AlphaAnimStyle);
        amountTv = mRoot.findViewById(R.id.dialog_cbb_amount_tv);
        totalTv = mRoot.findViewById(R.id.dialog_cbb_total_tv);
        cancelTv = mRoot.findViewById(R.id.dialog_cbb_cancel);
        okTv = mRoot.findViewById(R.id.dialog_cbb_ok);

        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // OK does not dismiss; the callback decides whether to close the dialog.
        if (R.id.dialog_cbb_cancel == view.getId()) {
            dismiss();
        } else if (R.id.dialog_cbb_ok == view.getId()) {
            if (mCallBack != null) {
                mCallBack.ok();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * initData must have run first, otherwise the text views are still null.
     */
    public void setContent(String amount, String total) {
        amountTv.setText(amount);
        totalTv.setText(total);
    }
}
