/*
 * Pair picker for the loan screen. It keeps the base initData, so the current pair comes from
 * shared prefs. Choosing a different pair saves it as the margin trade pair and removes the loan
 * activity through the trade service before closing.
 */
package com.quavovex.www.module_quavovex_market.ui.marginpairlist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

public class LoanPairListActivity extends BaseMarginPairListActivity {

    public static void start(Context fromContext) {
        Intent intent = new Intent(fromContext, LoanPairListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromContext.startActivity(intent);
    }


    @Override
    public void selectorResult(String data) {
        if (TextUtils.equals(SharedStatusUtils.getMarginTradeTokenPairs(mContext), data)) {
            finish();
            return;
        }
        SharedStatusUtils.setMarginTradeTokenPair(mContext, data);
        QuavovexRouter.getQuavovexTradeService().removeLoanActivity();
        finish();
    }
}
