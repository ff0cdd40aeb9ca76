package com.quavovex.module.trade.follow;

import static com.quavovex.module.trade.bot.BotTestSupport.host;
import static com.quavovex.module.trade.bot.BotTestSupport.idleUntil;
import static com.quavovex.module.trade.bot.BotTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Base64;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.follow.BotFollowGoOrderActivity;
import com.quavovex.module.trade.bot.follow.detail.BotFollowDetailActivity;
import com.quavovex.module.trade.bot.follow.onekey.FollowOrderMainActivity;
import com.quavovex.module.trade.follow.fragment.TraderListFragment;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Copy trading: the trader list from the exchange, a trader's detail page, and a copied follow share code. */
@RunWith(RobolectricTestRunner.class)
public class FollowTradeJobsTest {

    private Application app;

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.shared());
    }

    @Test
    public void traderListComesFromTheExchangeAndOpensTheTraderDetail() {
        // the trade service's startFollowTradeHomeActivity (QuavovexTradeServiceImp, not yet built) makes this call
        FollowTradeHomeActivity.start(host());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FollowTradeHomeActivity.class.getName(), next.getComponent().getClassName());
        FollowTradeHomeActivity home = Robolectric.buildActivity(FollowTradeHomeActivity.class, next).setup().get();

        TraderListFragment traders = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TraderListFragment) traders = (TraderListFragment) f;
        }
        RecyclerView list = traders.requireView().findViewById(R.id.traderListRecyclerView);
        // the stand-in's market data has two traders
        idleUntil("the trader list", () -> list.getAdapter().getItemCount() == 2);

        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Steady Grid", ((TextView) first.itemView.findViewById(R.id.tv_nick_name)).getText().toString());
        first.itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TraderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(TraderDetailActivity.class, detail).setup();
    }

    @Test
    public void aCopiedShareCodeOffersTheFollowAccountAndOpensItsDetail() {
        signIn("share-user@example.com");
        SharedStatusUtils.setProfession(true);
        String code = Base64.encodeToString("900001_SOMEONE".getBytes(), Base64.NO_WRAP);
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("share", "Follow me @" + code));
        Robolectric.buildActivity(MainActivity.class).setup();
        // the home screen asks the parser after a second, which reads the clipboard a second later
        idleUntil("the share popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_view_details) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Steady Grid", ((TextView) popup.findViewById(R.id.tv_nick_name)).getText().toString());
        // "view details" asks the trade service (QuavovexTradeServiceImp, not yet built) for BotFollowDetailActivity
        BotFollowDetailActivity.start(host(), "900001");
        Intent detail = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(BotFollowDetailActivity.class, detail).setup();
    }

    @Test
    public void oneKeyFollowListsTheExchangesFollowAccountsAndOpensTheFollowOrder() {
        signIn("onekey-user@example.com");
        FollowOrderMainActivity.start(host());
        Intent next = shadowOf(app).getNextStartedActivity();
        FollowOrderMainActivity main = Robolectric.buildActivity(FollowOrderMainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recycleView);
        // the stand-in's strategy accounts are its two traders
        idleUntil("the follow accounts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // a signed-in user who is no strategy account may apply to become one
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_apply_follow).getVisibility());

        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Steady Grid", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.findViewById(R.id.bt_follows).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(BotFollowGoOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("900001", order.getStringExtra("follow_id"));
    }
}
