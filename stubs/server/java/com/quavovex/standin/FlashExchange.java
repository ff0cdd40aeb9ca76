/*
 * Stand-in for the exchange backend: the flash exchange (/v3/flash/flashExchange/*). Any listed coin
 * is exchanged into any other, from and to the wallet account, at the ratio of their USD prices.
 * The amount given away (or the one asked for, turned back into it) must lie within the coin's range,
 * 10 to 100000 USD worth, and within the balance. A preview answers the amounts and the rate with its
 * state (0, 90002 under the range, 90003 over it, 2027 over the balance); a trade moves the balances.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

final class FlashExchange {

    static final String PATH = "/v3/flash/flashExchange/";
    static final BigDecimal MIN_USD = new BigDecimal("10"), MAX_USD = new BigDecimal("100000");
    static final String UNDER_MIN = "90002", OVER_MAX = "90003";

    private final Exchange ex;

    FlashExchange(Router r, Exchange ex) {
        this.ex = ex;
        r.on(c -> {
            JsonArray list = new JsonArray();
            for (Market.Coin coin : ex.market.coins.values()) {
                JsonArray into = new JsonArray();
                for (String other : ex.market.coins.keySet()) {
                    if (!other.equals(coin.symbol)) into.add(other);
                }
                list.add(J.obj("coinSymbol", coin.symbol, "coinId", coin.symbol, "minAmount", J.plain(range(coin.symbol, MIN_USD)),
                        "maxAmount", J.plain(range(coin.symbol, MAX_USD)), "coins", into));
            }
            return J.obj("list", list);
        }, PATH + "coinList");
        r.on(c -> {
            JsonObject deal = deal(c);
            String refused = refusal(c.user(), deal);
            return J.obj("state", refused == null ? 0 : Integer.parseInt(refused), "msg", "", "result", deal);
        }, PATH + "preview");
        r.on(c -> {
            Exchange.User u = c.user();
            JsonObject deal = deal(c);
            synchronized (ex) {
                String refused = refusal(u, deal);
                if (refused != null) throw new ApiError(refused, "exchange refused");
                String from = deal.get("originCoin").getAsString(), to = deal.get("targetCoin").getAsString();
                Exchange.Balance out = u.bal(Exchange.WALLET, from);
                out.available = out.available.subtract(new BigDecimal(deal.get("originAmount").getAsString()));
                Exchange.Balance in = u.bal(Exchange.WALLET, to);
                in.available = in.available.add(new BigDecimal(deal.get("targetAmount").getAsString()));
            }
            deal.addProperty("orderId", String.valueOf(ex.nextId()));
            deal.addProperty("createdAt", String.valueOf(System.currentTimeMillis()));
            return deal;
        }, PATH + "trade");
    }

    /** The amount of coin worth usd dollars. */
    private BigDecimal range(String coin, BigDecimal usd) {
        return usd.divide(ex.market.usd(coin), 8, RoundingMode.UP).stripTrailingZeros();
    }

    /** The deal asked for: both amounts, from the one given, at the coins' price ratio. */
    private JsonObject deal(Router.Call c) {
        String from = c.s("originCoin").toUpperCase(Locale.ROOT), to = c.s("targetCoin").toUpperCase(Locale.ROOT);
        if (!ex.market.coins.containsKey(from) || !ex.market.coins.containsKey(to) || from.equals(to)) {
            throw new ApiError(ApiError.BAD_PARAM, "no such exchange");
        }
        BigDecimal rate = ex.market.usd(from).divide(ex.market.usd(to), 8, RoundingMode.DOWN);
        BigDecimal origin = J.dec(c.body, "originAmount");
        BigDecimal target = J.dec(c.body, "targetAmount");
        if (origin == null && target == null) throw new ApiError(ApiError.BAD_PARAM, "amount missing");
        if (origin == null) origin = target.divide(rate, 8, RoundingMode.UP);
        else target = origin.multiply(rate).setScale(8, RoundingMode.DOWN);
        return J.obj("originCoin", from, "targetCoin", to, "originAmount", J.plain(origin.stripTrailingZeros()),
                "targetAmount", J.plain(target.stripTrailingZeros()), "rate", J.plain(rate.stripTrailingZeros()));
    }

    /** Why the deal can't be made (a state code), or null. */
    private String refusal(Exchange.User u, JsonObject deal) {
        String from = deal.get("originCoin").getAsString();
        BigDecimal amount = new BigDecimal(deal.get("originAmount").getAsString());
        if (amount.compareTo(range(from, MIN_USD)) < 0) return UNDER_MIN;
        if (amount.compareTo(range(from, MAX_USD)) > 0) return OVER_MAX;
        if (u.bal(Exchange.WALLET, from).available.compareTo(amount) < 0) return ApiError.NO_BALANCE;
        return null;
    }
}
