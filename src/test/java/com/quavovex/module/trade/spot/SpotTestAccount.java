package com.quavovex.module.trade.spot;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.trade.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/** The spot jobs' account (signed in through the app, with a coin moved to its spot account) and their way in. */
public final class SpotTestAccount {

    private SpotTestAccount() {
    }

    /** A new signed-in account whose spot account holds {@code amount} of {@code coin}, moved there from the wallet by the app's transfer call. */
    static String signInWith(String prefix, String coin, String amount) {
        String account = AppTestSupport.signIn(prefix);
        AppTestSupport.server().exchange().creditDeposit(account, coin, amount);
        Map<String, Object> move = new HashMap<>();
        move.put("type", 0);
        move.put("symbol", coin);
        move.put("amount", amount);
        AppTestSupport.await(NetworkUtils.getRequestService("").transferSpot(move));
        return account;
    }

    /** Tab 2 of the home screen: the spot fragment; page 0 is the spot tab, page 1 the margin tab. */
    public static SpotTradeTabFragment tradeTab(int page) {
        MainActivity main = AppTestSupport.launchMain();
        AppTestSupport.tap(main, com.box.cc.R.id.main_btn_transfer);
        SpotTradeFragment spot = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpotTradeFragment && !f.isHidden()) spot = (SpotTradeFragment) f;
        }
        assertNotNull("tab 2 shows the spot trade fragment", spot);
        AppTestSupport.tap(((TabLayout) spot.requireView().findViewById(R.id.tab_layout)).getTabAt(page).view);
        for (Fragment f : spot.getChildFragmentManager().getFragments()) {
            if (f instanceof SpotTradeTabFragment && (f instanceof SpotTradeMarginTabFragment) == (page == 1)) {
                return (SpotTradeTabFragment) f;
            }
        }
        throw new AssertionError("the spot page holds the trade tab " + page);
    }
}
