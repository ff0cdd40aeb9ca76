package com.quavovex.module.fund;

import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.fund.child.adapter.IShowMoney;
import com.quavovex.module.fund.walletdetails.WalletAssetDetailsActivity;

import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** What the fund tests need beside the shared way into the app: the funds tab, and a user the withdraw checks let through. */
public final class FundTestSupport {

    static final String TRADE_PWD = "Trade1234";

    private FundTestSupport() {
    }

    /** The home screen of the signed-in user, on the funds tab. */
    public static MainActivity fundsTab() {
        MainActivity main = launchMain();
        tap(main, R.id.main_btn_funds);
        return main;
    }

    /**
     * The concise home, as a user switches to it: the home page's avatar opens the account drawer (it slides in as
     * frames are drawn), whose mode entry starts the concise home. The mode is kept in the app's settings.
     */
    public static ConciseActivity conciseHome() {
        tap(openDrawer(launchMain()), R.id.ll_account_service_profession);
        return startNext(ConciseActivity.class);
    }

    /**
     * The wallet page of the funds tab. Without the page animation: the pages hold back their data while a scroll has
     * not settled (a static flag of all the funds pages), and Robolectric draws no frames to settle it.
     */
    public static View walletPage(MainActivity main) {
        ViewPager pages = shownTab(main).requireView().findViewById(R.id.fmg_fund_content_vp);
        String wallet = main.getString(R.string.fun_header_title_wallet);
        pages.setCurrentItem(1, false);
        idle();
        assertFalse(IShowMoney.isOnScroll);
        AtomicReference<View> page = new AtomicReference<>();
        waitFor("the wallet page", () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (showsText(pages.getChildAt(i), wallet)) page.set(pages.getChildAt(i));
            }
            return page.get() != null;
        });
        return page.get();
    }

    /** The funds tab, its wallet page, then the detail of the coin its row opens. */
    public static WalletAssetDetailsActivity coinDetail(String coin) {
        RecyclerView coins = walletPage(fundsTab()).findViewById(R.id.coin_recycler);
        AtomicReference<View> row = new AtomicReference<>();
        waitFor("the coin's row", () -> {
            coins.scrollToPosition(coins.getAdapter().getItemCount() - 1);
            idle();
            for (int i = 0; i < coins.getChildCount(); i++) {
                TextView symbol = coins.getChildAt(i).findViewById(R.id.funds_item_symbol);
                if (symbol != null && coin.contentEquals(symbol.getText())) row.set(coins.getChildAt(i));
            }
            return row.get() != null;
        });
        tap(row.get());
        WalletAssetDetailsActivity detail = startWhenAsked(WalletAssetDetailsActivity.class);
        TextView title = detail.findViewById(R.id.tv_toolbar_title);
        waitFor("the coin's detail", () -> coin.contentEquals(title.getText()));
        return detail;
    }

    /** A signed-in user with a trade password and the Google authenticator bound through the app's security calls. */
    static String withdrawer(String prefix) {
        String account = signIn(prefix);
        server().exchange().setTradePassword(account, TRADE_PWD);
        await(RxHttp.v1User("user/bindTotpAsk", new HashMap<>()));
        Map<String, Object> code = new HashMap<>();
        code.put("code", "123456");
        await(RxHttp.v1User("user/bindTotpConfirm", code));
        UserInfoBean info = await(AccountPresenter.userInfo());
        AccountManager.getInstance().saveOrUpdateAccount(info.getResult().get(0).getResult());
        return account;
    }

    /** Starts the Activity of the type once the app has asked for it (a permission request before it is passed over). */
    static <T extends Activity> T startWhenAsked(Class<T> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(type.getSimpleName(), () -> {
            Intent next = app.peekNextStartedActivity();
            if (next != null && next.getComponent() == null) app.getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        return startNext(type);
    }

    /** The first view of the type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = first(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
