package com.quavovex.www.module_quavovex_account.widget.dialog;

import android.content.Context;
import android.view.View;

import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Asks a new user how experienced they are: option 0 "new to trading", option 1 "have traded
 * before". The choice goes to the listener and closes the dialog.
 */
public class NewGuideDialog extends BaseDialogUtils implements View.OnClickListener {

    public interface OnNewGuideDialogClickListener {
        void onNewGuideDialogClick(int index);
    }

    private OnNewGuideDialogClickListener mListener;

    public NewGuideDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_new_guide);
        initBuilder();
        setCancel(false);
    }

    public void setOnNewGuideDialogClickListener(OnNewGuideDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void initData() {
        mRoot.findViewById(R.id.guide_option_new).setOnClickListener(this);
        mRoot.findViewById(R.id.guide_option_veteran).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int index = R.id.guide_option_new == view.getId() ? 0 : 1;
        dismiss();
        if (mListener != null) {
            mListener.onNewGuideDialogClick(index);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
