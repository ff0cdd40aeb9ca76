package com.quavovex.module.trade.bot;

import static com.quavovex.testsupport.AppTestSupport.dialogWith;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.tapInDialog;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.BotHomeDoingFragment;
import com.quavovex.module.trade.bot.home.child.hedge.CreateHedgeActivity;
import com.quavovex.module.trade.bot.home.child.hedge.HedgeListFragment;
import com.quavovex.module.trade.bot.widget.BotLineInputLayout;
import com.quavovex.module.trade.widget.CommonInputView;
import com.quavovex.standin.HedgeFundings;
import com.quavovex.testsupport.AppTestSupport;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-key hedge: its fundings show as profit on its row, are withdrawn to the wallet, and the close gives back the rest. */
@RunWith(RobolectricTestRunner.class)
public class HedgeJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void aHedgesFundingsAreListedAsItsProfitWithdrawnAndTheCloseGivesBackTheRest() {
        String account = signIn("hedged");
        server().exchange().creditDeposit(account, "BTC", "1");
        CreateHedgeActivity hedge = BotJobsTest.createFromStrategyTab(6, CreateHedgeActivity.class);
        BotLineInputLayout amount = hedge.findViewById(R.id.inputLayout);
        waitFor("the pair and the wallet's BTC", () -> "BTCUSD".equals(((TextView) hedge.findViewById(R.id.pairTextView)).getText().toString())
                && ((TextView) hedge.findViewById(R.id.balanceTextView)).getText().toString().contains("1"));
        amount.setInputText("0.5");
        tap(hedge, R.id.createOrderButton);
        tapInDialog(R.id.confirmTextView);
        waitFor("the hedge to take the BTC", () -> btc(account).compareTo(new BigDecimal("0.5")) == 0);

        // a day on, three fundings at the pair's rate of 0.0001: 0.00015 BTC, 4.5 USDT at 30000
        HedgeFundings.hoursPassed(server().exchange(), account, 24);
        openRunningHedges();
        View row = firstRow();
        assertEquals("+4.5", ((TextView) row.findViewById(R.id.profitUsdtTextView)).getText().toString());

        tap(row.findViewById(R.id.profitTextView));
        Dialog extract = dialogWith(R.id.btn_pop_confirm);
        TextView usable = extract.findViewById(R.id.tv_extract_price);
        waitFor("the profit to withdraw", () -> usable.getText().toString().startsWith("0.000150 ")
                && usable.getText().toString().contains("4.50 USDT"));
        ((CommonInputView) extract.findViewById(R.id.civ_input)).setText("0.0001");
        tap(extract.findViewById(R.id.btn_pop_confirm));
        waitFor("the withdrawal", () -> btc(account).compareTo(new BigDecimal("0.5001")) == 0);

        // what is left of the profit, then the close: the hedged value back as BTC at the price now, and that rest
        View again = firstRow();
        tap(again.findViewById(R.id.profitTextView));
        Dialog left = dialogWith(R.id.btn_pop_confirm);
        TextView rest = left.findViewById(R.id.tv_extract_price);
        waitFor("the rest of the profit", () -> rest.getText().toString().startsWith("0.000050 "));
        tap(left.findViewById(R.id.iv_close));
        tap(firstRow().findViewById(R.id.terminateTextView));
        tapInDialog(R.id.terminateButton);
        waitFor("the close", () -> btc(account).compareTo(new BigDecimal("1.00015")) == 0);
    }

    private static BigDecimal btc(String account) {
        return new BigDecimal(server().exchange().balance(account, 11, "BTC"));
    }

    /** The bot home's running page, on its hedges' tab. */
    private BotHomeDoingFragment doing;

    private void openRunningHedges() {
        doing = BotJobsTest.shown(BotJobsTest.openBotHome(2), BotHomeDoingFragment.class);
        TabLayout tabs = doing.requireView().findViewById(R.id.tabLayout);
        waitFor("the running tabs", () -> tabs.getTabCount() == 1);
    }

    /**
     * The first row of the running hedges' list (the page rebuilds its tab's list as it refreshes), once it is a hedge's
     * row (until the hedges arrive the list holds an empty row) and shown, laid out.
     */
    private View firstRow() {
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the running hedge", () -> {
            list[0] = BotJobsTest.shown(doing, HedgeListFragment.class).requireView().findViewById(R.id.orderListRecyclerView);
            RecyclerView l = list[0];
            l.measure(1080, 4000);
            l.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder row = l.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.profitUsdtTextView) != null && row.itemView.isShown();
        });
        return list[0].findViewHolderForAdapterPosition(0).itemView;
    }
}
