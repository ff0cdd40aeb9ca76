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

/**
 * The reward centre from the account drawer: the coupons got for small balances show on its small-coin tab, with the
 * exchange that made them; the deposit bonus and the new user's experience money on its first tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRewardCenterTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void theSpotFeeCouponFromSmallBalancesIsListedWithItsExchange() {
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
        // its detail: the fee of the exchange that made it (2% of 5 USDT)
        AppTestSupport.clickRowShowing(shownList(rewards), spot);
        com.quavovex.www.module_quavovex_account.ui.telnevik.reward.CouponDetailActivity detail =
                startNext(com.quavovex.www.module_quavovex_account.ui.telnevik.reward.CouponDetailActivity.class);
        waitFor("the exchange's fee", () -> "0.1 USDT".equals(((android.widget.TextView) detail.findViewById(R.id.exchangeFeeText)).getText().toString()));
    }

    /** The rows of the page the reward centre shows (its pager's current page). */
    private static androidx.recyclerview.widget.RecyclerView shownList(RewardCentersActivity rewards) {
        androidx.viewpager.widget.ViewPager pager = rewards.findViewById(R.id.homeViewpager);
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return firstList(page.requireView());
    }

    private static androidx.recyclerview.widget.RecyclerView firstList(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The button of the list's row that shows the title, once the row shows the button's text. */
    private static View buttonShowing(androidx.recyclerview.widget.RecyclerView list, String title, String button) {
        View[] found = new View[1];
        waitFor(title + " showing " + button, () -> {
            laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (showsText(row, title) && showsText(row, button)) found[0] = row.findViewById(R.id.tv_item_buy);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The page laid out on a phone's screen, so that its list lays out every row. */
    private static boolean laidOut(View any) {
        View page = any.getRootView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        return true;
    }

    private static RewardCentersActivity openRewards(com.quavovex.www.quavovex.ui.main.MainActivity main) {
        tap(openDrawer(main), R.id.ll_account_reward);
        return startNext(RewardCentersActivity.class);
    }

    @Test
    public void theDepositBonusIsActivatedAndTheExperienceMoneyTaken() {
        String account = signIn("bonus");
        // a deposit of 1000 USDT earns a spot fee coupon of 10 USDT; a new user may take the experience money
        server().exchange().creditDeposit(account, "USDT", "1000");
        com.quavovex.www.quavovex.ui.main.MainActivity main = launchMain();
        RewardCentersActivity rewards = openRewards(main);
        androidx.recyclerview.widget.RecyclerView all = shownList(rewards);
        String spot = rewards.getString(R.string.lab_spot_fee_reward), experience = rewards.getString(R.string.contract_experience_coupon);
        tap(buttonShowing(all, spot, rewards.getString(R.string.txt_activate)));
        buttonShowing(all, spot, rewards.getString(R.string.txt_use_immediate));
        tap(buttonShowing(all, experience, rewards.getString(R.string.lab_immediately_to_receive)));
        waitFor("the experience money in use", () -> laidOut(all) && showsText(all, rewards.getString(R.string.status_using_))
                && !showsText(all, rewards.getString(R.string.lab_immediately_to_receive)));

        // opened again, the page reads both back in their new state
        rewards.finish();
        RewardCentersActivity again = openRewards(main);
        androidx.recyclerview.widget.RecyclerView list = shownList(again);
        buttonShowing(list, spot, again.getString(R.string.txt_use_immediate));
        waitFor("the experience money still in use", () -> laidOut(list) && showsText(list, again.getString(R.string.status_using_)));
        org.junit.Assert.assertFalse(showsText(list, again.getString(R.string.txt_activate)));
    }
}
