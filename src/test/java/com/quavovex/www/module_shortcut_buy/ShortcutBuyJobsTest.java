package com.quavovex.www.module_shortcut_buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.google.android.material.tabs.TabLayout;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.module_quavovex_market.MarketJobsTest;
import com.quavovex.www.module_shortcut_buy.applike.ShortcutBuyServiceImp;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.ShortcutBuyActivity;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.GroupChatActivity;
import com.quavovex.www.module_shortcut_buy.ui.order.OrderDetailsActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.component.shortcut_buy.ShortcutBuyService;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.melvoto.QuavovexTimManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OTC quick buy: the buy page the router's service opens, its amount limits, an order placed at
 * the desk price.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutBuyJobsTest {

    private Application app;
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.shared();
        StandInServer.pointAppAt(app, server);
    }

    @After
    public void logOut() {
        AccountManager.getInstance().deleteAllAccount();
        SharedUserUtils.setSessionIdHTTPS(app, "");
    }

    /** A verified user signed in at the stand-in; the app holds the session and the account. */
    private long logIn(String email) {
        long uid = server.exchange().createUser(email, "Secret123");
        server.exchange().setRealName(email, 3);
        String sid = post("/v1/user", "{\"cmds\":[{\"cmd\":\"auth/login1\",\"body\":{\"email\":\"" + email
                + "\",\"pwd\":\"Secret123\"}}]}", null);
        SharedUserUtils.setSessionIdHTTPS(app, sid);
        Account account = new Account();
        account.setUser_id(uid);
        account.setIs_real_name(3);
        AccountManager.getInstance().addAccount(account);
        return uid;
    }

    /** Posts to the stand-in; returns the session cookie it sets, or the body when none. */
    private String post(String path, String json, String session) {
        Request.Builder req = new Request.Builder().url(server.httpUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (session != null) req.header("Cookie", "session_id=" + session);
        try (Response r = new OkHttpClient().newCall(req.build()).execute()) {
            for (String c : r.headers("Set-Cookie")) {
                if (c.startsWith("session_id=")) return c.substring(11, c.indexOf(';'));
            }
            return r.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private PopupWindow latestPopup() {
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertNotNull(pop);
        return pop;
    }

    @Test
    public void buyPageFromTheServiceChecksTheLimitsAndPlacesAnOrderAtTheDeskPrice() {
        logIn("buyer@example.com");
        ShortcutBuyService service = QuavovexRouter.getShortcutBuyService();
        assertTrue(service instanceof ShortcutBuyServiceImp);
        service.startBuyPage(MarketJobsTest.launchMain(app), "ETH");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortcutBuyActivity.class.getName(), next.getComponent().getClassName());
        ShortcutBuyActivity page = Robolectric.buildActivity(ShortcutBuyActivity.class, next).setup().get();

        TabLayout coins = page.findViewById(R.id.coinListTabLayout);
        TextView ticker = page.findViewById(R.id.tickerPriceTextView);
        MarketJobsTest.waitFor("the desk's coins and ETH price", () -> ticker.getText().toString().contains("14400"));
        TextView selected = coins.getTabAt(coins.getSelectedTabPosition()).getCustomView().findViewById(R.id.coinTextView);
        assertEquals("ETH", selected.getText().toString());

        // Amounts are typed in CNY for a buy; the desk takes 100 to 50000.
        EditText amount = page.findViewById(R.id.amountEditText);
        View divider = page.findViewById(R.id.divider2View);
        View buy = page.findViewById(R.id.quickTradeButton);
        amount.setText("50");
        buy.performClick();
        assertEquals(Color.RED, ((ColorDrawable) divider.getBackground()).getColor());
        amount.setText("60000");
        buy.performClick();
        assertEquals(Color.RED, ((ColorDrawable) divider.getBackground()).getColor());
        assertNull(shadowOf(app).getLatestPopupWindow());

        amount.setText("720");
        buy.performClick();
        View payments = latestPopup().getContentView();
        ((android.widget.RadioButton) payments.findViewById(R.id.rb_buy_pay_alipay)).setChecked(true);
        payments.findViewById(R.id.btn_buy_pay).performClick();
        latestPopup().getContentView().findViewById(R.id.btn_ensure).performClick();

        MarketJobsTest.waitFor("the order's detail page", () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && OrderDetailsActivity.class.getName().equals(i.getComponent().getClassName())) return true;
            }
            return false;
        });
        String list = post("/v2/transfer", "{\"cmds\":[{\"cmd\":\"quick/order/list\",\"body\":{}}]}", sessionOf());
        // 720 CNY at 14400 CNY per ETH is 0.05 ETH
        assertTrue(list, list.contains("\"coinAmount\":0.05") && list.contains("\"total\":720"));
    }

    private String sessionOf() {
        return SharedUserUtils.getSessionIdHTTPS(app);
    }
}
