package com.quavovex.www.module_quavovex_account.widget.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.QuavovexOnlineService;
import com.frank.www.base_library.utils.CopyUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Help screen for verification problems: copies the group link or opens online service.
 */
public class VerifySolutionActivity extends RxBaseActivity {

    private TextView onlineServiceTextView;
    private TextView tv_copy_telegram_cn;

    /**
     * Starts this screen with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VerifySolutionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bindView() {
        onlineServiceTextView = (TextView) v(R.id.onlineServiceTextView);
        tv_copy_telegram_cn = (TextView) v(R.id.tv_copy_telegram_cn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_verify_solution;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Copies the fixed group link to the clipboard, then records the click.
        tv_copy_telegram_cn.setOnClickListener(view -> {
            CopyUtils.copy(mContext, "https://t.me/ExampleGroup");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        onlineServiceTextView.setOnClickListener(view -> {
            // Opens online service with the unknown-page tracking tag, because no source page is
            // passed in.
            QuavovexOnlineService.startOnlineService(this, ShenCeUtils.TrackPage.UNKNOWN_PAGE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolBar() {

    }


}
