package com.quavovex.module.fund;

import static com.quavovex.module.fund.FundTestSupport.fundsTab;
import static com.quavovex.module.fund.FundTestSupport.startWhenAsked;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.fund.allrecord.AllRecordActivity;
import com.quavovex.module.fund.believebill.BelieveBillActivity;
import com.quavovex.module.fund.analysis.AssetsAnalysisActivity;
import com.quavovex.module.trade.activity.pend.v2.PendindBillActivity;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Bills, records and the asset analysis of the funds, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FundBillJobsTest {

    private String account;

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Before
    public void start() {
        account = signIn("bill");
        server().exchange().creditDeposit(account, "BTC", "1.5");
        server().exchange().creditDeposit(account, "BTC", "0.25");
    }

    /** Clicks the view of the id under the funds tab once its list has laid it out. */
    private static void clickInFundsTab(MainActivity main, int id) {
        waitFor("the funds header", () -> shownTab(main).requireView().findViewById(id) != null);
        shownTab(main).requireView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void allRecordsListTheDeposits() {
        AllRecordActivity.start(host(), 0);
        View records = startNext(AllRecordActivity.class).getWindow().getDecorView();
        waitFor("the deposits", () -> showsText(records, "0.25") && showsText(records, "1.5"));
    }

    @Test
    public void assetAnalysisOpensAfterConsentAndShowsTheTotal() {
        MainActivity main = fundsTab();
        clickInFundsTab(main, R.id.fmg_fund_dist);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.openAnalysisTextView).performClick();
        AssetsAnalysisActivity analysis = startWhenAsked(AssetsAnalysisActivity.class);
        TextView total = analysis.findViewById(R.id.tv_fund_total);
        waitFor("the total", () -> total.getText().toString().contains("1.75"));
    }

    @Test
    public void marginBillListsTheTransfersIntoTheMarginAccount() {
        Map<String, Object> target = new HashMap<>();
        target.put("coin_symbol", "BTC");
        target.put("target_address", 1);
        await(RxHttp.v1Transfer("transfer/setToAccount", target));
        server().exchange().creditDeposit(account, "BTC", "1");
        Map<String, Object> in = new HashMap<>();
        in.put("coin_symbol", "BTC");
        in.put("amount", "0.5");
        in.put("pair", "BTC_USDT");
        await(RxHttp.v1Transfer("transferAssets/base2credit", in));
        View bills = Robolectric.buildActivity(BelieveBillActivity.class).setup().get().getWindow().getDecorView();
        waitFor("the margin bill", () -> showsText(bills, "+0.5"));
    }
}
