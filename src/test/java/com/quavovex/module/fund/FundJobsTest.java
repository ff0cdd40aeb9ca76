package com.quavovex.module.fund;

import static com.quavovex.module.fund.FundTestSupport.coinDetail;
import static com.quavovex.module.fund.FundTestSupport.conciseHome;
import static com.quavovex.module.fund.FundTestSupport.fundsTab;
import static com.quavovex.module.fund.FundTestSupport.walletPage;
import static com.quavovex.module.fund.FundTestSupport.startWhenAsked;
import static com.quavovex.testsupport.AppTestSupport.clickRowShowing;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew;
import com.quavovex.module.fund.coupon.CoinCouponActivity;
import com.quavovex.module.fund.coupon.CoinCouponDialog;
import com.quavovex.module.fund.rowrecord.record.AddReduceActivity;
import com.quavovex.module.fund.rwdetail.RWDetailsActivity;
import com.quavovex.module.fund.sydavan.concise.fund.ConciseFundFragment;
import com.quavovex.module.fund.walletdetails.ConciseAssetDetailsActivity;

import com.quavovex.module.fund.recharge.FirstRechargeActivity;
import com.quavovex.module.fund.recharge.RechargeActivity;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.telnevik.reward.RewardCentersActivity;
import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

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
        View detail = coinDetail("BTC").getWindow().getDecorView();
        waitFor("the deposit record", () -> showsText(detail, "1.5"));
    }

    @Test
    public void conciseFundsPageListsTheCoinAndOpensItsDetail() {
        try {
            ConciseActivity home = conciseHome();
            tap(home, R.id.main_btn_funds);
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

    /** The coin's detail from the funds tab, its deposit button, and the deposit screen once its address shows. */
    private static RechargeActivity openDeposit() {
        tap(coinDetail("BTC"), R.id.rowrecord_recharge_tv);
        FirstRechargeActivity networks = startNext(FirstRechargeActivity.class);
        RecyclerView chains = networks.findViewById(R.id.recycler_chose);
        waitFor("the networks", () -> chains.getChildCount() > 0);
        tap(chains.getChildAt(0));
        RechargeActivity deposit = startNext(RechargeActivity.class);
        TextView address = deposit.findViewById(R.id.recharge_address_tv);
        waitFor("the deposit address", () -> address.getText().length() > 0);
        return deposit;
    }

    @Test
    public void depositShowsTheAddressAsTextAndQrCode() {
        RechargeActivity deposit = openDeposit();
        assertTrue(((TextView) deposit.findViewById(R.id.recharge_address_tv)).getText().toString().startsWith("1Stand"));
        assertNotNull(((ImageView) deposit.findViewById(R.id.recharge_qrCode)).getDrawable());
    }

    @Test
    public void accountTransferMovesTheCoinFromTheWalletToSpot() {
        tap(coinDetail("BTC"), R.id.tv_transfer);
        AssetTransferActivityNew transfer = startNext(AssetTransferActivityNew.class);
        tap(transfer, R.id.bt_confirm);
        assertEquals(String.format(transfer.getString(R.string.contract_calculator_empty_msg), transfer.getString(R.string.amount)),
                lastToast());
        ((EditText) transfer.findViewById(R.id.edit_num)).setText("0.5");
        tap(transfer, R.id.bt_confirm);
        waitFor("the transfer", () -> "0.5".equals(server().exchange().balance(account, 0, "BTC")));
        assertEquals("1", server().exchange().balance(account, 11, "BTC"));
    }

    @Test
    public void billsListTheTransferAndTheDepositDetailShowsItsRows() {
        tap(openDeposit(), R.id.nav_menu_image);
        AddReduceActivity records = startNext(AddReduceActivity.class);
        waitFor("the deposit record", () -> showsText(records.findViewById(R.id.vp_add_reduce), "1.5"));
        clickRowShowing(records.findViewById(R.id.coin_recycler), "1.5");
        RWDetailsActivity detail = startNext(RWDetailsActivity.class);
        waitFor("the deposit detail", () -> showsText(detail.getWindow().getDecorView(), "Txid"));
    }

    /** A small balance is quoted and exchanged for a spot fee coupon through the exchange dialog. */
    @Test
    public void couponsExchangeTheSmallBalances() {
        server().exchange().creditDeposit(account, "ETH", "0.001");
        tap(walletPage(fundsTab()), R.id.coinCouponTextView);
        CoinCouponActivity coupons = startNext(CoinCouponActivity.class);
        RecyclerView coins = coupons.findViewById(R.id.coinListRecyclerView);
        waitFor("the small balances", () -> showsText(coins, "ETH"));
        assertFalse(showsText(coins, "BTC"));
        tap(coins.getChildAt(0), R.id.coinCheckBox);
        tap(coupons, R.id.exchangeButton);
        CoinCouponDialog dialog = (CoinCouponDialog) coupons.getSupportFragmentManager().findFragmentByTag(CoinCouponDialog.class.getName());
        View sheet = dialog.requireView();
        // 0.001 ETH at 2000 USDT less the 2% fee
        waitFor("the quote", () -> showsText(sheet, "1.96"));
        assertFalse(sheet.findViewById(R.id.radioButton3).isShown());
        tap(sheet, R.id.confirmButton);
        waitFor("the exchange", () -> "0".equals(server().exchange().balance(account, 11, "ETH")));
        assertEquals(coupons.getString(R.string.operate_suc), lastToast());
        startNext(RewardCentersActivity.class);
    }
}
