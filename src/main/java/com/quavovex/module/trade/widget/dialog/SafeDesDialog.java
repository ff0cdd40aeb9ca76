package com.quavovex.module.trade.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Information dialog whose only button closes it.
 */
public class SafeDesDialog extends BaseDialog {
    public SafeDesDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_safe_des;
    }

    @Override
    public void initData() {
        TextView textView = mView.findViewById(R.id.tv_got_it);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes mDialog directly instead of going through dismissDialog.
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
