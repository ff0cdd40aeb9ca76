package com.quavovex.www.quavovex_library.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;

public class ProgressDialog extends BaseDialogUtils {

    public ProgressDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_quavovex_loading);
        initBuilder();
        // This constructor always allows cancelling and removes the dim behind the dialog; the
        // other leaves the dim and uses canCancel.
        mDialog.setCancelable(true);
        // 设置无遮罩
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.0f;
        mDialog.getWindow().setAttributes(layoutParams);
    }

    public ProgressDialog(Context context,boolean canCancel) {
        super(context);
        setLayout(R.layout.dialog_quavovex_loading);
        initBuilder();
        setCancel(canCancel);
    }

    @Override
    public void initData() {

    }
}
