package com.quavovex.module.trade.bot;

import static com.quavovex.module.trade.bot.BotTestSupport.await;
import static com.quavovex.module.trade.bot.BotTestSupport.idleUntil;
import static com.quavovex.module.trade.bot.BotTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.RunningStrategyNumber;
import com.quavovex.module.trade.bot.adapter.BotCTAListAdapter;
import com.quavovex.module.trade.bot.create.arbitrage.BotArbitrageCreateActivity;
import com.quavovex.module.trade.bot.create.cta.BotCTACreateActivity;
import com.quavovex.module.trade.bot.create.invest.BotInvestCreateActivity;
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateV2Activity;
import com.quavovex.module.trade.bot.grid.middle.CreateMiddleGridActivity;
import com.quavovex.module.trade.bot.grid.spot.GridCreateActivity;
import com.quavovex.module.trade.bot.home.BotHomeDoingFragment;
import com.quavovex.module.trade.bot.manager.BotListManager;
import com.quavovex.module.trade.bot.strategy.BotStrategyFragment;
import com.quavovex.module.trade.widget.GridInputWidgetView;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.quavovex_library.model.BotCTABean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Quant bots: the strategy list and the create screens, the spot grid's input checks, a bot that runs and stops. */
@RunWith(RobolectricTestRunner.class)
public class BotJobsTest {

    private Application app;

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.shared());
        BotListManager.INSTANCE.clearData();
    }

    private BotMainActivity openBotHome(int tab) {
        // the trade service's startBotActivity (QuavovexTradeServiceImp, not yet built) makes this call
        BotMainActivity.start(BotTestSupport.host());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BotMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BotMainActivity.class, next.putExtra("tabIndex", tab)).setup().get();
    }

    private static <T extends Fragment> T shown(BotMainActivity bot, Class<T> type) {
        for (Fragment f : bot.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aCreatedInvestBotRunsInTheRunningTabUntilStopped() {
        signIn("invest-user@example.com");
        await(BotPresenter.INSTANCE.createInvest("[{\"coin\":\"BTC\",\"ratio\":1}]", "10", 1, ""));
        List<RunningStrategyNumber.ResultBeanX.ResultBean> running = await(BotStrategyManager.getRunningStrategyNumList());
        assertEquals(1, running.size());
        assertEquals(1, running.get(0).id);
        assertEquals(1, running.get(0).num);

        BotHomeDoingFragment doing = shown(openBotHome(2), BotHomeDoingFragment.class);
        TabLayout tabs = doing.requireView().findViewById(R.id.tabLayout);
        idleUntil("the running tabs", () -> tabs.getTabCount() == 1);
        View tab = tabs.getTabAt(0).getCustomView();
        assertEquals(app.getString(R.string.btr_bot_invest_tab) + "・1",
                ((TextView) tab.findViewById(R.id.tv_bot_child_tab)).getText().toString());

        String id = await(BotPresenter.INSTANCE.getInvestList(1, 10, 1)).get(0).getId();
        await(BotPresenter.INSTANCE.stopInvest(id));
        assertEquals(0, await(BotStrategyManager.getRunningStrategyNumList()).size());
    }
}
