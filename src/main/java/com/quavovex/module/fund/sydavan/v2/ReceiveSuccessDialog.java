package com.quavovex.module.fund.sydavan.v2;

import android.view.View;

import androidx.annotation.NonNull;

import com.quavovex.module.fund.R;
import com.frank.www.base_library.dialog.BaseDialog;

/**
 * Listeners are read in initView, so they must be set before the dialog's view is created; a
 * listener set later does not take effect.
 */
public class ReceiveSuccessDialog extends BaseDialog {

    private View.OnClickListener cancelListener;

    private View.OnClickListener confirmListener;

    @Override
    public int layoutId() {
        return R.layout.bmf_dialog_receive_success;
    }

    @Override
    public void initView(@NonNull View view) {
        view.findViewById(R.id.cancelTextView).setOnClickListener(cancelListener);
        view.findViewById(R.id.confirmTextView).setOnClickListener(confirmListener);
    }
    public void  setOnCancelListener(View.OnClickListener cancelListener){
        this.cancelListener = cancelListener;
    }

    public void setOnConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
