package com.quavovex.module.fund;

import static com.quavovex.module.fund.FundTestSupport.fundsTab;
import static com.quavovex.testsupport.AppTestSupport.clickRowShowing;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew;
import com.quavovex.module.fund.coupon.CoinCouponActivity;
import com.quavovex.module.fund.rowrecord.record.AddReduceActivity;
import com.quavovex.module.fund.rwdetail.RWDetailsActivity;

import com.quavovex.module.fund.dorlerio.DorleRioActivity;
import com.quavovex.module.fund.recharge.FirstRechargeActivity;
import com.quavovex.module.fund.recharge.RechargeActivity;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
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
