package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;

import android.view.View;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.telnevik.reward.RewardCentersActivity;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The reward centre from the account drawer: the coupons got for small balances show on its small-coin tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountRewardCenterTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void theSpotFeeCouponFromSmallBalancesIsListed() {
        String account = signIn("reward");
        // 100 BIX is worth 5 USDT: a small balance, exchanged for a spot fee coupon worth 4 USDT after the fee
        server().exchange().creditDeposit(account, "BIX", "100");
        Map<String, Object> apply = new HashMap<>();
        apply.put("coinSymbols", "BIX");
        apply.put("type", 1);
        await(RxHttp.v1Bettor("active/small/exchange/apply", apply));

        // the rewards entry of the account drawer
        tap(openDrawer(launchMain()), R.id.ll_account_reward);
        RewardCentersActivity rewards = startNext(RewardCentersActivity.class);
        tap(rewards, R.id.smallRadioButton);
        View page = rewards.getWindow().getDecorView();
        String spot = rewards.getString(R.string.lab_spot_fee_reward);
        waitFor("the spot fee coupon", () -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            return showsText(page, spot) && showsText(page, rewards.getString(R.string.bmf_min_coin_coupon));
        });
    }
}
