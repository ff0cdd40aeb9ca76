package com.quavovex.module.fund;

import static com.quavovex.module.fund.FundTestSupport.fundsTab;
import static com.quavovex.module.fund.FundTestSupport.startWhenAsked;
import static com.quavovex.testsupport.AppTestSupport.clickRowShowing;
import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew;
import com.quavovex.module.fund.child.adapter.IShowMoney;
import com.quavovex.module.fund.coupon.CoinCouponActivity;
import com.quavovex.module.fund.rowrecord.record.AddReduceActivity;
import com.quavovex.module.fund.rwdetail.RWDetailsActivity;
import com.quavovex.module.fund.sydavan.concise.fund.ConciseFundFragment;
import com.quavovex.module.fund.walletdetails.ConciseAssetDetailsActivity;
import com.quavovex.module.fund.walletdetails.WalletAssetDetailsActivity;

import com.quavovex.module.fund.dorlerio.DorleRioActivity;
import com.quavovex.module.fund.recharge.FirstRechargeActivity;
import com.quavovex.module.fund.recharge.RechargeActivity;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fund jobs from the app's start, logged in through the funds tab, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FundJobsTest {

    private String account;

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Before
    public void start() {
        account = signIn("fund");
        server().exchange().creditDeposit(account, "BTC", "1.5");
    }

    @Test
    public void fundsTabShowsTheAccountsAndTheWalletBalance() {
        MainActivity main = fundsTab();
        assertTrue(shownTab(main) instanceof FundFragmentNew);
        waitFor("the wallet rows", () -> showsText(shownTab(main).requireView(), "1.5"));
    }

    @Test
    public void aWalletCoinOpensItsDetailWithTheDeposit() {
        View tab = shownTab(fundsTab()).requireView();
        waitFor("the wallet rows", () -> showsText(tab, "1.5"));
        // Without the page animation: the pages hold back their data while a scroll has not settled (a static flag
        // of all the funds pages), and Robolectric draws no frames to settle it.
        ViewPager pages = tab.findViewById(R.id.fmg_fund_content_vp);
        pages.setCurrentItem(1, false);
        idle();
        assertFalse(IShowMoney.isOnScroll);
        RecyclerView coins = walletList(pages);
        coins.scrollToPosition(coins.getAdapter().getItemCount() - 1);
        idle();
        for (int i = 0; i < coins.getChildCount(); i++) {
            TextView symbol = coins.getChildAt(i).findViewById(R.id.funds_item_symbol);
            if (symbol != null && "BTC".contentEquals(symbol.getText())) coins.getChildAt(i).performClick();
        }
        View detail = startWhenAsked(WalletAssetDetailsActivity.class).getWindow().getDecorView();
        waitFor("the deposit record", () -> showsText(detail, "1.5"));
    }

    /** The list of the wallet page among the funds tab's account pages. */
    private static RecyclerView walletList(ViewGroup pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (showsText(pages.getChildAt(i), pages.getContext().getString(R.string.fun_header_title_wallet))) return pages.getChildAt(i).findViewById(R.id.coin_recycler);
        }
        throw new AssertionError("no wallet page");
    }

    @Test
    public void conciseFundsPageListsTheCoinAndOpensItsDetail() {
        SharedStatusUtils.setProfession(false);
        try {
            QuavovexRouter.getQuavovexAppServe().startMainActivity(host());
            ConciseActivity home = startNext(ConciseActivity.class);
            home.findViewById(R.id.main_btn_funds).performClick();
            idle();
            assertTrue(shownTab(home) instanceof ConciseFundFragment);
            RecyclerView coins = shownTab(home).requireView().findViewById(R.id.viewpager_main);
            waitFor("the coin row", () -> showsText(coins, "1.5"));
            clickRowShowing(coins, "1.5");
            View detail = startWhenAsked(ConciseAssetDetailsActivity.class).getWindow().getDecorView();
            waitFor("the coin's detail", () -> showsText(detail, "1.5"));
        } finally {
            SharedStatusUtils.setProfession(true);
        }
    }

    @Test
    public void depositShowsTheAddressAsTextAndQrCode() {
        MainActivity main = fundsTab();
        QuavovexRouter.getQuavovexFundService().startRechargeDorleRioActivity(main, 1231, ShenCeUtils.TrackPage.UNKNOWN_PAGE);
        DorleRioActivity picker = startNext(DorleRioActivity.class);
        RecyclerView coins = picker.findViewById(R.id.row_coin_rv);
        waitFor("the coin list", () -> showsText(coins, "BTC"));
        clickRowShowing(coins, "BTC");
        FirstRechargeActivity networks = startNext(FirstRechargeActivity.class);
        RecyclerView chains = networks.findViewById(R.id.recycler_chose);
        waitFor("the networks", () -> chains.getChildCount() > 0);
        chains.getChildAt(0).performClick();
        idle();
        RechargeActivity deposit = startNext(RechargeActivity.class);
        TextView address = deposit.findViewById(R.id.recharge_address_tv);
        waitFor("the deposit address", () -> address.getText().length() > 0);
        assertTrue(address.getText().toString().startsWith("1Stand"));
        assertNotNull(((ImageView) deposit.findViewById(R.id.recharge_qrCode)).getDrawable());
    }

    @Test
    public void accountTransferMovesTheCoinFromTheWalletToSpot() {
        MainActivity main = fundsTab();
        QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(main, 1, 2, "BTC");
        AssetTransferActivityNew transfer = startNext(AssetTransferActivityNew.class);
        transfer.findViewById(R.id.bt_confirm).performClick();
        idle();
        assertEquals(String.format(transfer.getString(R.string.contract_calculator_empty_msg), transfer.getString(R.string.amount)),
                lastToast());
        ((EditText) transfer.findViewById(R.id.edit_num)).setText("0.5");
        transfer.findViewById(R.id.bt_confirm).performClick();
        waitFor("the transfer", () -> "0.5".equals(server().exchange().balance(account, 0, "BTC")));
        assertEquals("1", server().exchange().balance(account, 11, "BTC"));
    }

    @Test
    public void billsListTheTransferAndTheDepositDetailShowsItsRows() {
        MainActivity main = fundsTab();
        QuavovexRouter.getQuavovexFundService().startRechargeDorleRioActivity(main, 1231, ShenCeUtils.TrackPage.UNKNOWN_PAGE);
        DorleRioActivity picker = startNext(DorleRioActivity.class);
        picker.openAddRecord();
        AddReduceActivity records = startNext(AddReduceActivity.class);
        waitFor("the deposit record", () -> showsText(records.findViewById(R.id.vp_add_reduce), "1.5"));
        clickRowShowing(records.findViewById(R.id.coin_recycler), "1.5");
        RWDetailsActivity detail = startNext(RWDetailsActivity.class);
        waitFor("the deposit detail", () -> showsText(detail.getWindow().getDecorView(), "Txid"));
    }

    @Test
    public void couponsExchangeTheSmallBalances() {
        server().exchange().creditDeposit(account, "ETH", "0.001");
        MainActivity main = fundsTab();
        QuavovexRouter.getQuavovexFundService().startSmallExchangeActivity(main);
        CoinCouponActivity coupons = startNext(CoinCouponActivity.class);
        waitFor("the small balances", () -> showsText(coupons.findViewById(R.id.coinListRecyclerView), "ETH"));
        assertTrue(!showsText(coupons.findViewById(R.id.coinListRecyclerView), "BTC"));
    }
}
