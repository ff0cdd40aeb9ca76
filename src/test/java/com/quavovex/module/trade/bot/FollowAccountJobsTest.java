package com.quavovex.module.trade.bot;

import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.tapInDialog;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.follow.BotFollowApplyActivity;
import com.quavovex.module.trade.bot.follow.detail.BotFollowDetailActivity;
import com.quavovex.module.trade.bot.rank.BotRankFragment;
import com.quavovex.module.trade.bot.rank.BotUserRankAdapter;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.widget.EditInputItem;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Leading in the bot module: a user's application to lead as a strategy account, kept and read back; a strategy
 * account's page lists what it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowAccountJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void anApplicationToLeadIsSentFromTheBotHomeWhichThenNoLongerOffersIt() {
        signIn("leader");
        BotMainActivity bot = BotJobsTest.openBotHome(1);
        View apply = bot.findViewById(R.id.tv_apply_follow);
        waitFor("the offer to lead", () -> apply.getVisibility() == View.VISIBLE);
        tap(apply);
        BotFollowApplyActivity form = startNext(BotFollowApplyActivity.class);
        ((EditInputItem) form.findViewById(R.id.view_nick_name)).setText("Night Owl");
        ((EditInputItem) form.findViewById(R.id.view_user_desc)).setText("Slow BTC grids");
        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        tap(form, R.id.btn_submit);
        tapInDialog(R.id.gotItTextView);
        waitFor("the form to close", form::isFinishing);

        // the application is kept: the bot home, opened again, offers it no more
        BotMainActivity again = BotJobsTest.openBotHome(1);
        long answered = System.currentTimeMillis() + 2000;
        waitFor("the stand-in's answer", () -> System.currentTimeMillis() > answered);
        assertEquals(View.GONE, again.findViewById(R.id.tv_apply_follow).getVisibility());
    }

    @Test
    public void aStrategyAccountFromTheRankShowsThePositionItRunsAmongItsCurrentOrders() {
        signIn("watcher");
        View rank = BotJobsTest.shown(BotJobsTest.openBotHome(0), BotRankFragment.class).requireView();
        ViewGroup pages = rank.findViewById(R.id.viewPager);
        waitFor("the ranking pages", () -> pages.getChildCount() == 3);
        RecyclerView[] users = new RecyclerView[1];
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.recycleView);
            if (list.getAdapter() instanceof BotUserRankAdapter) users[0] = list;
        }
        waitFor("the user rank", () -> users[0].getAdapter().getItemCount() == 2);
        users[0].measure(1080, 4000);
        users[0].layout(0, 0, 1080, 4000);
        // the most profitable account, Steady Grid, leads a long of 4006 BTC contracts (0.001 BTC each) at 29500
        tap(users[0].findViewHolderForAdapterPosition(0).itemView, R.id.lyt_root);
        BotFollowDetailActivity detail = startNext(BotFollowDetailActivity.class);
        tap(((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).view);
        View[] row = new View[1];
        waitFor("the running order", () -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.recycleView);
                if (list == null || !list.isShown()) continue;
                list.measure(1080, 4000);
                list.layout(0, 0, 1080, 4000);
                if (list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_item_contract) != null) row[0] = list.getChildAt(0);
            }
            return row[0] != null;
        });
        assertEquals("4.006 BTC", ((TextView) row[0].findViewById(R.id.tv_item_contract)).getText().toString());
        assertEquals("29500", ((TextView) row[0].findViewById(R.id.tv_cost)).getText().toString());
        // its profit shows with the rate the stand-in sends, as a percentage
        double rate = await(BotPresenter.INSTANCE.followCurrentList(detail.followId)).getResult().get(0).getProfit_rate();
        String percent = BigDecimal.valueOf(rate).movePointRight(2).stripTrailingZeros().toPlainString() + "%)";
        String shown = ((TextView) row[0].findViewById(R.id.tv_profit_rate)).getText().toString();
        assertTrue(shown + " ends with " + percent, shown.endsWith("(" + percent));
    }
}
