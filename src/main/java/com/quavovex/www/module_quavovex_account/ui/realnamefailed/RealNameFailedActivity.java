package com.quavovex.www.module_quavovex_account.ui.realnamefailed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RealNameFailedActivity extends RxBaseActivity implements View.OnClickListener {
    private static final String KEY_REASON = "REASON";

    private String denyReason;

    public static void start(Context context, String denyReason) {
        Intent intent = new Intent(context, RealNameFailedActivity.class);
        intent.putExtra(KEY_REASON, denyReason);

        // Starting an activity from a non-activity context (application or service) requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public Toolbar realFailedToolbar;
    public TextView realFailedReason;

    @Override
    public void bindView() {
        super.bindView();
        realFailedToolbar = (Toolbar) v(R.id.real_failed_toolbar);
        realFailedReason = (TextView) v(R.id.real_failed_reason);

        // The retry button routes its clicks to this activity's onClick.
        v(R.id.real_failed_again, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_nane_failed;
    }

    @Override
    public void initData() {
        // May be null if the caller passed no reason; setText then shows an empty label.
        denyReason = getIntent().getStringExtra(KEY_REASON);
    }

    @Override
    public void initToolBar() {
        realFailedToolbar.setNavigationIcon(R.drawable.vector_back);
        realFailedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setLightStutasBarStyle(R.color.bg_page);
        // Relies on initData having run first, so denyReason is already read from the intent.
        realFailedReason.setText(denyReason);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.real_failed_again == v.getId()) {
            // Opens identity verification again and closes this screen, so back does not return to
            // the failure page.
            VerifyIdentifyChosedActivity.start(mContext);
            finish();
        }
        // Tracking runs for every click, matched or not, after the handler's own work.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
