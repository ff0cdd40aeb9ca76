package com.quavovex.www.quavovex_library.widget.account;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.wdiget.AppCompatEffectTextView;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.frank.www.base_library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Text view that labels itself "borrow money" and opens the loan screen for the plain margin
 * account type, always preselecting the BTC/USDT pair.
 */
public class MarginLoanView extends AppCompatEffectTextView {
    public MarginLoanView(Context context) {
        this(context, null);
    }

    public MarginLoanView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.borrow_money);
        setOnClickListener(v -> {
            // Passing MARGIN here, not MARGIN_CROSS, is the only difference from
            // MarginCrossLoanView.
            QuavovexRouter.getQuavovexTradeService().goLoanActivity(context, "BTC/USDT", TradeEnumType.AccountType.MARGIN.getFlag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
