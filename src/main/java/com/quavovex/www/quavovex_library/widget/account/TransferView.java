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
 * Text view that labels itself "transfer" and opens the asset transfer screen with USDT
 * preselected, tagging the user-assets page as the tracking source.
 */
public class TransferView extends AppCompatEffectTextView {
    public TransferView(Context context) {
        this(context, null);
    }

    public TransferView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.transfer);
        setOnClickListener(v -> {
            // The values 2 and true go to the fund service unchanged; what they select is decided
            // there.
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(context, 2, "USDT", true,
                    ShenCeUtils.TrackPage.USER_ASSETS_PAGE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
