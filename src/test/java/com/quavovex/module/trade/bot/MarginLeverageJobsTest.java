package com.quavovex.module.trade.bot;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.ContractTestAccount;
import com.quavovex.module.trade.spot.MarginCrossTradePresenter;
import com.quavovex.module.trade.spot.SpotTestAccount;
import com.quavovex.module.trade.spot.SpotTradeTabFragment;
import com.quavovex.module.trade.widget.ContractSeekBar;
import com.quavovex.testsupport.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The isolated margin tab's leverage: chosen in its popup, kept by the exchange and shown again. */
@RunWith(RobolectricTestRunner.class)
public class MarginLeverageJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void theIsolatedMarginLeverageChosenIsKeptAndShownAgain() throws Exception {
        ContractTestAccount.signIn("lever", "200", "0");
        ContractTestAccount.post("/v2/assets/transfer", "{\"type\":13,\"symbol\":\"USDT\",\"amount\":\"200\",\"pair\":\"BTC_USDT\"}");
        SpotTradeTabFragment margin = SpotTestAccount.tradeTab(1);
        View tab = margin.requireView();
        if (margin.getMPresenter() instanceof MarginCrossTradePresenter) tap(tab, R.id.tv_account);
        TextView balance = tab.findViewById(R.id.frame_trade_view).findViewById(R.id.weight_trade_trans_portrait_useble_tv);
        waitFor("the pair's balance", () -> !margin.getMPresenter().getRegistPairing() && balance.getText().toString().contains("USDT"));

        // the pair lends up to 5 times at first
        Dialog pop = leverage(tab, "5X");
        ((ContractSeekBar) pop.findViewById(R.id.seek_pop_contract_margin)).setProgress(3);
        tap(pop.findViewById(R.id.tv_contract_margin_ok_btn));
        waitFor("the leverage to be kept", () -> !pop.isShowing());
        assertEquals("3X", ((TextView) leverage(tab, "3X").findViewById(R.id.tv_pop_contract_margin_multiple)).getText().toString());
    }

    /** The margin tab's leverage popup, once it shows the leverage given. */
    private static Dialog leverage(View tab, String shown) {
        tap(tab, R.id.tv_leverage);
        Dialog pop = AppTestSupport.dialogWith(R.id.tv_contract_margin_ok_btn);
        TextView multiple = pop.findViewById(R.id.tv_pop_contract_margin_multiple);
        waitFor("the pair's leverage", () -> shown.contentEquals(multiple.getText()));
        return pop;
    }
}
