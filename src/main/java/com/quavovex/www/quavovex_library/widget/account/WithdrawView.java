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
 * Text view that labels itself "withdraw" and opens the asset search screen, tagging the
 * user-assets page as the tracking source.
 */
public class WithdrawView extends AppCompatEffectTextView {

    public WithdrawView(Context context) {
        this(context, null);
    }

    public WithdrawView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.funds_withdraw);
        setOnClickListener(v -> {
            // 1331 is passed through to the router as is and differs from RechargeView's 1231, so
            // the target screen can tell the two entries apart.
            QuavovexRouter.getQuavovexFundService().startAssetSearchActivity(context, 1331,
                    ShenCeUtils.TrackPage.USER_ASSETS_PAGE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
