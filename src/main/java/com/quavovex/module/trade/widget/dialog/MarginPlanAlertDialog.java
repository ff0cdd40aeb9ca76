package com.quavovex.module.trade.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirmation dialog for the margin plan alert. Views are looked up in initData, so the field and
 * setter calls below need initData to have run first.
 */
public class MarginPlanAlertDialog extends BaseDialog implements View.OnClickListener{

    public CheckBox checkBox;
    public TextView tvContent;
    public TextView cancel, ok;
    public DialogCallBack dialogCallBack;

    public MarginPlanAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void dismissDialog() {
        mDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_dialog_margin_plan_alert;
    }

    /**
     * Widens the window to the shared dialog width before binding views, so the layout is measured
     * at that width.
     */
    @Override
    public void initData() {
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = mContext.getResources().getDimensionPixelSize(R.dimen.trans_dialog_width);
        mDialog.getWindow().setAttributes(attributes);
        checkBox = (CheckBox) mView.findViewById(R.id.cb_ignor);
        tvContent = (TextView) mView.findViewById(R.id.tv_content);
        cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        ok = (TextView) mView.findViewById(R.id.tv_ok);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Every exit path calls trackViewOnClick once, including the early return, so each click is
     * recorded exactly once.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismissDialog();
        } else if (v.getId() == R.id.tv_ok) {
            // Without a callback the OK button does nothing, and the checkbox state is not saved.
            if (dialogCallBack == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The preference is written before the callback runs, so the callback already sees the
            // updated alert setting.
            setIsAlertStatus();
            dialogCallBack.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs initData to have run; before that tvContent is null.
     */
    public void setTxtContent(String content) {
        tvContent.setText(content);
    }

    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    /**
     * Only a checked box changes the stored flag. Leaving it unchecked never turns the alert back
     * on.
     */
    private void setIsAlertStatus() {
        if (checkBox.isChecked()) {
            SharedUserUtils.setIsShowMarginPlanAlert(mContext, false);
        }
    }
    public interface DialogCallBack {
        void onClick(View v);
    }
}
