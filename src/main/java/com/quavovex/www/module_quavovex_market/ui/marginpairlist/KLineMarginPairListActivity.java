/*
 * Pair picker opened from the portrait K-line screen. start passes the currently shown pair as an
 * extra, and initData takes currPair from that extra instead of from shared prefs. Tapping the
 * same pair just closes the picker. Any other pair replaces the portrait K-line with one for the
 * chosen pair in margin account mode.
 */
package com.quavovex.www.module_quavovex_market.ui.marginpairlist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.type.TradeEnumType;

public class KLineMarginPairListActivity extends BaseMarginPairListActivity {

    private static final String KEY_CURRENCY_PAIR = "CURRENCY_PAIR";
    private String mCurrencyPair = "";

    public static void start(Context fromContext, String currencyPair) {
        Intent intent = new Intent(fromContext, KLineMarginPairListActivity.class);
        intent.putExtra(KEY_CURRENCY_PAIR, currencyPair);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromContext.startActivity(intent);
    }

    @Override
    public void initData() {
        currPair = getIntent().getStringExtra(KEY_CURRENCY_PAIR);
    }

    @Override
    public void selectorResult(String data) {
        mCurrencyPair = getIntent().getStringExtra(KEY_CURRENCY_PAIR);
        if (TextUtils.equals(mCurrencyPair, data)) {
            finish();
            return;
        }
        QuavovexRouter.getKlineService().removePortraitKline();
        QuavovexRouter.getKlineService().startPortraitKline(mContext, data, TradeEnumType.AccountType.MARGIN.getFlag());
        finish();
    }
}
