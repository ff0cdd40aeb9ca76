package com.quavovex.www.quavovex_library.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CheckIgnoreTwoBtnDialog extends TwoBtnDialog {

    private String mKey;

    public CheckIgnoreTwoBtnDialog(Context context) {
        super(context);
    }

    /**
     * Reports whether the confirmation stored under key should still be shown.
     */
    public static Boolean isShowDialog(Context context, String key) {
        return SharedStatusUtils.isShowConfirmDialog(context, key);
    }

    public CheckBox getCheckBox(){
        return cbIgnor;
    }

    @Override
    public void initData() {
        super.initData();
        cbIgnor.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A checked box stores "don't show" for mKey before the normal click handling, so setKey
        // must be called first.
        if (cbIgnor.isChecked()) {
            SharedStatusUtils.setShowConfirmDialog(mContext,mKey,false);
        }
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCheckText(String s) {
        cbIgnor.setText(s);
    }

    /**
     * Stores the key and returns whether the dialog should be shown for it.
     */
    public Boolean setKey(String key) {
        this.mKey = key;
        if (!SharedStatusUtils.isShowConfirmDialog(mContext, key)) {
            return Boolean.FALSE;
        } else {
            return Boolean.TRUE;
        }
    }

    public void setCheckText(CharSequence s) {
        cbIgnor.setText(s);
    }
}
