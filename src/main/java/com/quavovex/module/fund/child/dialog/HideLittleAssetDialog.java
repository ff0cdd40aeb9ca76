package com.quavovex.module.fund.child.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dialog whose only control is a "got it" button that closes it; layout comes from getLayoutId and
 * wiring happens in initData.
 */
public class HideLittleAssetDialog extends BaseDialog {

    public HideLittleAssetDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hide_little_asset;
    }

    @Override
    public void initData() {
        TextView tv_got_it = mView.findViewById(R.id.tv_got_it);
        tv_got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Dismisses before the click is reported to the tracking helper, so the dialog
                // closes even if tracking fails.
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
