package com.quavovex.www.module_quavovex_account.widget.dialog;

import android.content.Context;
import android.view.View;

import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Tells the user that the fund password was changed; closed with its confirm button.
 */
public class ChangeFundPwdSuccDialog extends BaseDialogUtils implements View.OnClickListener {
    public ChangeFundPwdSuccDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_change_fund_pwd_succ);
        initBuilder();
        setCancel(true);
    }

    @Override
    public void initData() {
        mRoot.findViewById(R.id.confirm_button).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (R.id.confirm_button == view.getId()) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
