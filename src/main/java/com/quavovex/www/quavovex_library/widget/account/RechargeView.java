package com.quavovex.www.quavovex_library.widget.account;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.wdiget.AppCompatEffectTextView;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.frank.www.base_library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Text view that labels itself "recharge" and opens the recharge coin-option screen, tagging the
 * user-assets page as the tracking source.
 */
public class RechargeView extends AppCompatEffectTextView {
    public RechargeView(Context context) {
        this(context, null);
    }

    public RechargeView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.funds_recharge);
        setOnClickListener(v -> {
            // 1231 is passed through to the router as is; its meaning lies with the fund service.
            QuavovexRouter.getQuavovexFundService().startRechargeDorleRioActivity(context, 1231,
                    ShenCeUtils.TrackPage.USER_ASSETS_PAGE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
