package com.quavovex.module.fund;

import static com.quavovex.module.fund.FundTestSupport.fundsTab;
import static com.quavovex.module.fund.FundTestSupport.startWhenAsked;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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

    /**
     * Clicks the view of the id in the overview page (the one the funds tab opens on) once its header, which holds the
     * analysis entry, is laid out. The other account pages have their own header with a bill entry: the wallet's shows at
     * once when the wallet list is cached from an earlier login.
     */
    private static void clickInOverview(MainActivity main, int id) {
        ViewGroup pages = shownTab(main).requireView().findViewById(R.id.fmg_fund_content_vp);
        waitFor("the overview header", () -> overview(pages) != null);
        tap(overview(pages), id);
    }

    private static View overview(ViewGroup pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(R.id.fmg_fund_dist) != null) return pages.getChildAt(i);
        }
        return null;
    }

    @Test
    public void allRecordsListTheDeposits() {
        // nothing in the app opens this screen: its own start() has no caller
        AllRecordActivity.start(host(), 0);
        View records = startNext(AllRecordActivity.class).getWindow().getDecorView();
        waitFor("the deposits", () -> showsText(records, "0.25") && showsText(records, "1.5"));
    }

    @Test
    public void walletBillListsTheNewestChangeWithTheBalanceAfterIt() {
        MainActivity main = fundsTab();
        clickInOverview(main, R.id.tv_asset_bill);
        View bills = startWhenAsked(PendindBillActivity.class).getWindow().getDecorView();
        waitFor("the bills", () -> showsText(bills, "+0.25") && showsText(bills, "1.75"));
    }

    @Test
    public void assetAnalysisOpensAfterConsentAndShowsTheTotal() {
        MainActivity main = fundsTab();
        clickInOverview(main, R.id.fmg_fund_dist);
        Dialog consent = AppTestSupport.dialogWith(R.id.openAnalysisTextView);
        tap(consent.findViewById(R.id.openAnalysisTextView));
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
        // nothing in the app opens this screen: its own start() opens BillAllActivity
        View bills = Robolectric.buildActivity(BelieveBillActivity.class).setup().get().getWindow().getDecorView();
        waitFor("the margin bill", () -> showsText(bills, "+0.5"));
    }
}
