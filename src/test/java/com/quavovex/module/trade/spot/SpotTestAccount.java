package com.quavovex.module.trade.spot;

import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/** The spot jobs' account: signed in through the app, with a coin deposited and moved to its spot account. */
final class SpotTestAccount {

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
}
