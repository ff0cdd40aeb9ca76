package com.quavovex.www.module_quavovex_account.ui.finger;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.module_quavovex_account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FingerActivity extends RxBaseActivity implements View.OnClickListener {
    public ImageView fingerIconIv;
    public ImageView fingerLogo;
    public TextView accountTv;

    @Override
    public void initToolBar() {

    }

    @Override
    public void bindView() {
        super.bindView();
        // Each view is looked up once here and this activity is passed as its click listener, so
        // onClick only ever sees these three ids.
        fingerIconIv = ((ImageView) v(R.id.finger_icon_iv, this));
        fingerLogo = ((ImageView) v(R.id.finger_logo, this));
        accountTv = ((TextView) v(R.id.account_tv, this));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_finger;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches are empty, so a click on any of the three views only reaches the analytics
        // call below.
        if (R.id.finger_logo == id || R.id.account_tv == id) {

        } else if (R.id.finger_icon_iv == id) {

        }
        // Called after the branches so every click is recorded whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
