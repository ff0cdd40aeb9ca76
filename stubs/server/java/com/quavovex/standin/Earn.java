/*
 * Stand-in for the exchange backend: the earn (wealth) products. Flexible ("current") products per
 * coin, subscribed from and redeemed to the wallet account, with a pool and a per-user quota: the
 * product lists (wealthManagement/tList, the concise wealthManagement/simpleList), a product's
 * detail (finacial/currentDetail), subscribe (finacial/buy), redeem (finacial/draw: the whole
 * holding unless an amount is given), the holdings (finacial/summaryInfo), the subscribe records
 * (finacial/buyListPage) and the profit records (finacial/profitLog). Profit is paid once a day at
 * the product's yearly rate on what was held for the whole day.
 * Fixed-term products (crType 2, open to all since the sale started): their detail
 * (asset/queryAssetproductDetails), the user's quota and locked BIX (asset/getUserAmount), subscribe
 * from the wallet (asset/moveIntoAssetproduct) and locking BIX for a lock-phase sale (asset/lockBixAssets).
 * The subscription steps of each product type (wealthManagement/subscriptionInstructions).
 * A fixed-term subscription is held for the product's days, earning its yearly rate day by day; at
 * its end the amount and profit go back to the wallet, or into a new term when the user switched
 * renewal on (asset/changeSwitchRenew): the held subscriptions (asset/getUserKeepAssetproduct),
 * their net value day by day (asset/getProductWorth), the log of subscriptions and ends
 * (asset/getUserHistoryAssetproduct) and the records' header of value, profit and yesterday's
 * profit (asset/assetProductProfitDay). The save-money projects are SaveMoney's, listed here; the
 * money cards (MoneyCards) are for users who hold a product.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Earn {

    static final long DAY = 24L * 3600 * 1000;
    /** The error code the app answers with the bank-card dialog: the quota of this user is used up. */
    static final String QUOTA_USED = "13802";

    static final class Product {
        final int id;
        final String coin;
        final BigDecimal yearRate, minAmount, pool, personMax;
        BigDecimal occupied = BigDecimal.ZERO;

        Product(int id, String coin, String yearRate, String minAmount, String pool, String personMax) {
            this.id = id;
            this.coin = coin;
            this.yearRate = new BigDecimal(yearRate);
            this.minAmount = new BigDecimal(minAmount);
            this.pool = new BigDecimal(pool);
            this.personMax = new BigDecimal(personMax);
        }
    }

    /** What one user holds of one product, and when profit was last paid on it. */
    static final class Holding {
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        BigDecimal lastProfit = BigDecimal.ZERO;
        long paidUntil;
    }

    /** A fixed-term product: what is subscribed stays locked for lockDays. */
    static final class Term {
        final int id;
        final String coin;
        final int lockDays;
        final BigDecimal yearPercent, minAmount, personMax, total;
        BigDecimal sold = BigDecimal.ZERO;
        final long startTime = System.currentTimeMillis() - DAY;

        Term(int id, String coin, int lockDays, String yearPercent, String minAmount, String personMax, String total) {
            this.id = id;
            this.coin = coin;
            this.lockDays = lockDays;
            this.yearPercent = new BigDecimal(yearPercent);
            this.minAmount = new BigDecimal(minAmount);
            this.personMax = new BigDecimal(personMax);
            this.total = new BigDecimal(total);
        }

        String name() {
            return coin + " " + lockDays + " days";
        }
    }

    /** One fixed-term subscription of a user: held from start to end, then paid out or renewed. */
    static final class Sub {
        final int id;
        final Term term;
        final BigDecimal amount;
        long start;
        int switchRenew;
        final int relateId;

        Sub(int id, Term term, BigDecimal amount, long start, int relateId) {
            this.id = id;
            this.term = term;
            this.amount = amount;
            this.start = start;
            this.relateId = relateId;
        }

        long end() {
            return start + term.lockDays * DAY;
        }

        /** The profit of the whole days held so far, at the yearly percent / 365 a day. */
        BigDecimal profit(long now) {
            long days = Math.max(0, Math.min(term.lockDays, (now - start) / DAY));
            return amount.multiply(term.yearPercent).multiply(BigDecimal.valueOf(days))
                    .divide(new BigDecimal(36500), 8, RoundingMode.DOWN);
        }
    }

    private final Exchange ex;
    final SaveMoney saveMoney;
    final MoneyCards moneyCards;
    /** Per user: the fixed-term subscriptions held, and the log of subscriptions and ends (newest first). */
    private final Map<Long, List<Sub>> subs = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> termLog = new ConcurrentHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<Integer, Term> terms = new LinkedHashMap<>();
    /** Per user: what each fixed-term product holds of theirs, and the BIX they locked. */
    private final Map<Long, Map<Integer, BigDecimal>> termHeld = new ConcurrentHashMap<>();
    private final Map<Long, BigDecimal> lockedBix = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Holding>> holdings = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> buys = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> profits = new ConcurrentHashMap<>();

    private Earn(Exchange ex) {
        this.ex = ex;
        add(new Product(1, "USDT", "0.08", "10", "1000000", "50000"));
        add(new Product(2, "BTC", "0.03", "0.001", "100", "5"));
        add(new Product(3, "ETH", "0.04", "0.01", "2000", "100"));
        terms.put(101, new Term(101, "USDT", 30, "12", "10", "10000", "100000"));
        saveMoney = new SaveMoney(ex);
        moneyCards = new MoneyCards(ex, this::holdsAny);
    }

    /** Whether the user holds a flexible or fixed-term product (the money cards' condition). */
    private boolean holdsAny(Exchange.User u) {
        for (Holding h : held(u).values()) {
            if (h.amount.signum() > 0) return true;
        }
        return !settled(u).isEmpty();
    }

    private void add(Product p) {
        products.put(p.coin, p);
    }

    static Earn register(Router r, Exchange ex) {
        Earn e = new Earn(ex);
        r.on(e::list, "wealthManagement/tList");
        r.on(e::simpleList, "wealthManagement/simpleList");
        r.on(e::detail, "finacial/currentDetail");
        r.on(e::buy, "finacial/buy");
        r.on(e::draw, "finacial/draw");
        r.on(e::summary, "finacial/summaryInfo");
        r.on(e::buyList, "finacial/buyListPage");
        r.on(e::profitLog, "finacial/profitLog");
        r.on(e::termDetail, "asset/queryAssetproductDetails");
        r.on(e::termUserAmount, "asset/getUserAmount");
        r.on(e::termBuy, "asset/moveIntoAssetproduct");
        r.on(e::lockBix, "asset/lockBixAssets");
        r.flat(Earn::instructions, "wealthManagement/subscriptionInstructions");
        r.flat(e::keep, "asset/getUserKeepAssetproduct");
        r.flat(e::termHistory, "asset/getUserHistoryAssetproduct");
        r.flat(e::termSummary, "asset/assetProductProfitDay");
        r.on(e::switchRenew, "asset/changeSwitchRenew");
        r.on(e::worth, "asset/getProductWorth");
        e.saveMoney.register(r);
        e.moneyCards.register(r);
        return e;
    }

    /** The steps of a subscription by product type (1 flexible, 2 fixed-term) as these products run, each text by language. */
    private static JsonElement instructions(Router.Call c) {
        int type = J.integer(c.body, "type", 1);
        String[] steps = type == 4 ? SaveMoney.STEPS : type == 2
                ? new String[]{"Subscribe from the wallet, from the product's least amount up to your quota.",
                        "What you subscribe stays locked for the product's days."}
                : new String[]{"Subscribe from the wallet, from the product's least amount up to your quota.",
                        "Profit is paid to the wallet once a day, at the yearly rate, on what was held the whole day.",
                        "Redeem at any time: the amount goes back to the wallet."};
        JsonArray info = new JsonArray();
        for (int i = 0; i < steps.length; i++) {
            String desc = J.arr(J.obj("lang", "en", "name", "", "text", steps[i])).toString();
            info.add(J.obj("id", type * 10 + i + 1, "no", i + 1, "type", type, "buy_desc", desc, "createdAt", "0", "updatedAt", "0"));
        }
        return J.obj("info", info);
    }

    private Product product(Router.Call c) {
        String key = c.any("coin_symbol", "coinSymbol", "id", "product_id");
        for (Product p : products.values()) {
            if (p.coin.equalsIgnoreCase(key) || String.valueOf(p.id).equals(key)) return p;
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such product: " + key);
    }

    private Map<String, Holding> held(Exchange.User u) {
        Map<String, Holding> m = holdings.computeIfAbsent(u.uid, k -> new ConcurrentHashMap<>());
        payProfit(u, m);
        return m;
    }

    /** Pays each whole day since the last payment at yearRate / 365 on the amount held. */
    private void payProfit(Exchange.User u, Map<String, Holding> m) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Holding> e : m.entrySet()) {
            Holding h = e.getValue();
            Product p = products.get(e.getKey());
            while (h.amount.signum() > 0 && now - h.paidUntil >= DAY) {
                h.paidUntil += DAY;
                BigDecimal day = h.amount.multiply(p.yearRate).divide(new BigDecimal(365), 8, RoundingMode.DOWN);
                h.profit = h.profit.add(day);
                h.lastProfit = day;
                u.bal(Exchange.WALLET, p.coin).available = u.bal(Exchange.WALLET, p.coin).available.add(day);
                profits.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0,
                        J.obj("coin_symbol", p.coin, "profit", J.plain(day), "createdAt", iso(h.paidUntil)));
            }
        }
    }

    private BigDecimal available(Product p, Holding h) {
        BigDecimal person = p.personMax.subtract(h == null ? BigDecimal.ZERO : h.amount);
        BigDecimal pool = p.pool.subtract(p.occupied);
        return person.min(pool).max(BigDecimal.ZERO);
    }

    private JsonElement list(Router.Call c) {
        Exchange.User u = c.userOrNull();
        int crType = J.integer(c.body, "crType", 0);
        boolean mine = J.integer(c.body, "isMatchMyAsset", 0) == 1;
        JsonArray coins = new JsonArray();
        JsonArray newest = new JsonArray();
        if (crType == 0 || crType == 1) {
            for (Product p : products.values()) {
                if (mine && (u == null || u.bal(Exchange.WALLET, p.coin).available.signum() <= 0)) continue;
                String rate = J.plain(p.yearRate.multiply(new BigDecimal(100)).stripTrailingZeros());
                JsonObject row = J.obj("productId", p.id, "productName", p.coin + " flexible", "crType", 1, "productType", "0",
                        "modeType", 0, "activeStatus", p.occupied.compareTo(p.pool) >= 0 ? 1 : 0, "earningMonth", rate, "extraEarningMonth", "", "lockPeriod", "0",
                        "hasCoupon", false, "hasVoucher", false, "createdAt", "0", "startBuyTime", "0",
                        "buyStatus", J.obj("complete", p.occupied.compareTo(p.pool) >= 0 ? 1 : 0, "soldAmount", J.plain(p.occupied),
                                "leftAmount", J.plain(p.pool.subtract(p.occupied))));
                coins.add(J.obj("coinId", p.id, "coinSymbol", p.coin, "coinName", p.coin, "coinImg", "", "maxEarningMonth", rate,
                        "productList", J.arr(row)));
            }
        }
        if (crType == 0 || crType == 2) {
            for (Term t : terms.values()) {
                if (mine && (u == null || u.bal(Exchange.WALLET, t.coin).available.signum() <= 0)) continue;
                BigDecimal left = t.total.subtract(t.sold);
                JsonObject row = J.obj("productId", t.id, "productName", t.name(), "crType", 2, "productType", "0",
                        "modeType", 1, "activeStatus", left.signum() > 0 ? 3 : 4, "earningMonth", J.plain(t.yearPercent),
                        "extraEarningMonth", "", "lockPeriod", String.valueOf(t.lockDays), "hasCoupon", false, "hasVoucher", false,
                        "createdAt", "0", "startBuyTime", iso(t.startTime),
                        "buyStatus", J.obj("complete", left.signum() > 0 ? 0 : 1, "soldAmount", J.plain(t.sold), "leftAmount", J.plain(left)));
                addUnderCoin(coins, t.id, t.coin, t.yearPercent, row);
            }
        }
        if (crType == 0 || crType == 2) saveMoney.listRows(coins, mine ? u : null, mine);
        return J.obj("coinsInfo", coins, "coinsLen", coins.size(), "newestProduct", newest);
    }

    /** The concise list: one row per product. */
    private JsonElement simpleList(Router.Call c) {
        JsonArray rows = new JsonArray();
        for (Product p : products.values()) {
            rows.add(J.obj("productId", p.id, "productName", p.coin + " flexible", "coinId", p.id, "coinSymbol", p.coin,
                    "coinName", p.coin, "coinImg", "", "crType", 1, "productType", "0", "displayInfo", "",
                    "hasCoupon", false, "hasVoucher", false,
                    "tag", J.obj("isNewUserLimit", 0, "icon", "", "displayInfo", "", "productTag", ""),
                    "activeStatus", p.occupied.compareTo(p.pool) >= 0 ? 1 : 0, "createdAt", "0",
                    "earningMonth", J.plain(p.yearRate.multiply(new BigDecimal(100)).stripTrailingZeros())));
        }
        return rows;
    }

    private JsonElement detail(Router.Call c) {
        Product p = product(c);
        Exchange.User u = c.userOrNull();
        Holding h = u == null ? null : held(u).get(p.coin);
        BigDecimal rate = J.div(p.occupied, p.pool);
        return J.obj("id", String.valueOf(p.id), "coin_symbol", p.coin, "coin_name", p.coin, "name", p.coin + " flexible",
                "yield_rate", J.plain(p.yearRate), "min_access", J.plain(p.minAmount), "max_balance", J.plain(p.pool),
                "max_balance_real", J.plain(p.pool), "person_max_balance_real", J.plain(p.personMax),
                "occupy_balance", J.plain(p.occupied), "occupy_balance_real", J.plain(p.occupied), "rate", J.plain(rate),
                "available_amount", J.plain(available(p, h)), "limit_balance", J.plain(p.personMax), "period", 1,
                "product_type", 1, "profit", h == null ? "0" : J.plain(h.lastProfit),
                "profit_history", h == null ? "0" : J.plain(h.profit), "product_desc", "", "activity_desc", "",
                "cash_pool", J.plain(p.pool), "cash_pool_history", "0", "createdAt", "0", "updatedAt", "0");
    }

    private JsonElement buy(Router.Call c) {
        Exchange.User u = c.user();
        Product p = product(c);
        BigDecimal amount = J.dec(c.body, "amount");
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount must be above 0");
        if (amount.compareTo(p.minAmount) < 0) throw new ApiError(ApiError.BAD_PARAM, "below the minimum " + J.plain(p.minAmount));
        synchronized (ex) {
            Map<String, Holding> m = held(u);
            Holding h = m.computeIfAbsent(p.coin, k -> new Holding());
            if (amount.compareTo(available(p, h)) > 0) throw new ApiError(QUOTA_USED, "above the quota left");
            Exchange.Balance wallet = u.bal(Exchange.WALLET, p.coin);
            if (wallet.available.compareTo(amount) < 0) throw new ApiError(ApiError.NO_BALANCE, "balance not enough");
            wallet.available = wallet.available.subtract(amount);
            if (h.amount.signum() == 0) h.paidUntil = System.currentTimeMillis();
            h.amount = h.amount.add(amount);
            p.occupied = p.occupied.add(amount);
            buys.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, J.obj("balance", J.plain(amount), "coin_symbol", p.coin,
                    "createdAt", iso(System.currentTimeMillis()), "product_name", p.coin + " flexible"));
        }
        return J.el("success");
    }

    private JsonElement draw(Router.Call c) {
        Exchange.User u = c.user();
        Product p = product(c);
        BigDecimal asked = J.dec(c.body, "amount");
        if (asked != null && asked.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount must be above 0");
        synchronized (ex) {
            Holding h = held(u).get(p.coin);
            if (h == null || h.amount.signum() == 0) throw new ApiError(ApiError.NO_BALANCE, "nothing held");
            // without an amount the whole holding goes back to the wallet
            BigDecimal amount = asked == null ? h.amount : asked;
            if (h.amount.compareTo(amount) < 0) throw new ApiError(ApiError.NO_BALANCE, "more than held");
            h.amount = h.amount.subtract(amount);
            p.occupied = p.occupied.subtract(amount);
            u.bal(Exchange.WALLET, p.coin).available = u.bal(Exchange.WALLET, p.coin).available.add(amount);
        }
        return J.el("success");
    }

    private JsonElement summary(Router.Call c) {
        Exchange.User u = c.user();
        JsonArray lock = new JsonArray();
        BigDecimal total = BigDecimal.ZERO, profit = BigDecimal.ZERO, last = BigDecimal.ZERO;
        for (Map.Entry<String, Holding> e : held(u).entrySet()) {
            Holding h = e.getValue();
            if (h.amount.signum() == 0 && h.profit.signum() == 0) continue;
            BigDecimal usd = ex.market.usd(e.getKey());
            total = total.add(h.amount.multiply(usd));
            profit = profit.add(h.profit.multiply(usd));
            last = last.add(h.lastProfit.multiply(usd));
            Product p = products.get(e.getKey());
            lock.add(J.obj("product_id", String.valueOf(p.id), "product_name", p.coin + " flexible", "yield_rate", J.plain(p.yearRate),
                    "profit", J.plain(h.lastProfit), "vaild_profit_date", iso(h.paidUntil + DAY),
                    "coin_symbol", e.getKey(), "coin_name", e.getKey(), "lock_balance", J.plain(h.amount),
                    "history_profit", J.plain(h.profit), "last_profit", J.plain(h.lastProfit), "is_active", 1,
                    "expire_profit_date", String.valueOf(h.paidUntil + DAY)));
        }
        return J.obj("lockList", lock, "total", J.plain(total), "total_profit", J.plain(profit), "last_profit", J.plain(last),
                "unrealize_profit", "0", "total_map", valueMap(total), "total_profit_map", valueMap(profit),
                "last_profit_map", valueMap(last));
    }

    /** A time as the records carry it (the app parses yyyy-MM-dd'T'HH:mm:ss.SSS'Z'). */
    /** Puts a product row under its coin's entry of the product list, making the entry if the coin has none yet. */
    static void addUnderCoin(JsonArray coins, Object id, String coinSymbol, BigDecimal yearPercent, JsonObject row) {
        JsonObject coin = null;
        for (JsonElement e : coins) {
            if (coinSymbol.equals(J.str(e.getAsJsonObject(), "coinSymbol"))) coin = e.getAsJsonObject();
        }
        if (coin == null) {
            coins.add(J.obj("coinId", id, "coinSymbol", coinSymbol, "coinName", coinSymbol, "coinImg", "",
                    "maxEarningMonth", J.plain(yearPercent), "productList", J.arr(row)));
        } else {
            coin.getAsJsonArray("productList").add(row);
        }
    }

    private static String iso(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC)
                .format(java.time.Instant.ofEpochMilli(millis));
    }

    /** A USD value as the app shows it: {btc, usd, cny}. */
    private JsonObject valueMap(BigDecimal usd) {
        BigDecimal btcUsd = ex.market.usd("BTC");
        BigDecimal btc = btcUsd.signum() == 0 ? BigDecimal.ZERO : usd.divide(btcUsd, 8, RoundingMode.DOWN);
        return J.obj("btc", J.plain(btc), "usd", J.fixed(usd, 2), "cny", J.fixed(usd.multiply(ex.market.cny("USDT")), 2));
    }

    /** A day passes for the account's holdings: the next request pays that day's profit. */
    void dayPassed(long uid) {
        for (Holding h : holdings.getOrDefault(uid, new ConcurrentHashMap<>()).values()) h.paidUntil -= DAY;
        synchronized (ex) {
            for (Sub s : subs.getOrDefault(uid, new ArrayList<>())) s.start -= DAY;
        }
        saveMoney.dayPassed(uid);
        moneyCards.dayPassed(uid);
    }

    private JsonElement buyList(Router.Call c) {
        List<JsonObject> all = buys.getOrDefault(c.user().uid, new ArrayList<>());
        return J.obj("buyList", J.arr(all), "total", all.size());
    }

    private JsonElement profitLog(Router.Call c) {
        Exchange.User u = c.user();
        held(u);
        String coin = c.any("coin_symbol").toUpperCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : profits.getOrDefault(u.uid, new ArrayList<>())) {
            if (coin.isEmpty() || coin.equals(J.str(o, "coin_symbol"))) rows.add(o);
        }
        return J.obj("count", rows.size(), "page", J.integer(c.body, "page", 1), "rows", J.arr(rows));
    }

    // ---- fixed-term products ----

    private Term term(Router.Call c) {
        Term t = terms.get(J.integer(c.body, "product_id", -1));
        if (t == null) throw new ApiError(ApiError.NOT_FOUND, "no such product");
        return t;
    }

    private BigDecimal termHeld(Exchange.User u, Term t) {
        return termHeld.getOrDefault(u.uid, new ConcurrentHashMap<>()).getOrDefault(t.id, BigDecimal.ZERO);
    }

    /** The detail as a list of one: a sale open to all (mode 1) since its start. */
    private JsonElement termDetail(Router.Call c) {
        Term t = term(c);
        String name = "[{\"lang\":\"en\",\"name\":\"" + t.name() + "\"}]";
        return J.arr(J.obj("id", t.id, "coin_type", t.coin, "product_name", name, "earning_month", J.plain(t.yearPercent),
                "lock_period", String.valueOf(t.lockDays), "min_amount", J.plain(t.minAmount),
                "max_person_amount", J.plain(t.personMax), "max_total", J.plain(t.total), "sold_amount", J.plain(t.sold),
                "left_amount", J.plain(t.total.subtract(t.sold)), "mode", 1, "trigger", 0, "start_time", iso(t.startTime),
                "active_status", 3, "status", 1, "product_type", "0", "product_tag", "", "activity_desc", "",
                "earning_compute_period", "1", "hesitation_period", "0", "manage_fee", "0", "couponList", new JsonArray(),
                "createdAt", iso(t.startTime), "updatedAt", iso(t.startTime), "server_time", iso(System.currentTimeMillis())));
    }

    /** What the user subscribed (amount) and the BIX locked for the sale (balance); period 3 is the public sale. */
    private JsonElement termUserAmount(Router.Call c) {
        Exchange.User u = c.user();
        Term t = term(c);
        return J.obj("amount", J.plain(termHeld(u, t)), "balance", J.plain(lockedBix.getOrDefault(u.uid, BigDecimal.ZERO)),
                "period", 3, "level", 0, "end_flag", 0);
    }

    private JsonElement termBuy(Router.Call c) {
        Exchange.User u = c.user();
        Term t = term(c);
        BigDecimal amount = J.dec(c.body, "amount");
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount must be above 0");
        if (amount.compareTo(t.minAmount) < 0) throw new ApiError(ApiError.BAD_PARAM, "below the minimum " + J.plain(t.minAmount));
        synchronized (ex) {
            BigDecimal held = termHeld(u, t);
            if (held.add(amount).compareTo(t.personMax) > 0 || t.sold.add(amount).compareTo(t.total) > 0) {
                throw new ApiError(QUOTA_USED, "above the quota left");
            }
            Exchange.Balance wallet = u.bal(Exchange.WALLET, t.coin);
            if (wallet.available.compareTo(amount) < 0) throw new ApiError(ApiError.NO_BALANCE, "balance not enough");
            wallet.available = wallet.available.subtract(amount);
            termHeld.computeIfAbsent(u.uid, k -> new ConcurrentHashMap<>()).put(t.id, held.add(amount));
            t.sold = t.sold.add(amount);
            subscribe(u, t, amount, System.currentTimeMillis(), 0);
            buys.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, J.obj("balance", J.plain(amount), "coin_symbol", t.coin,
                    "createdAt", iso(System.currentTimeMillis()), "product_name", t.name()));
        }
        return J.el("success");
    }

    /** Locks BIX of the wallet for a lock-phase sale. */
    private JsonElement lockBix(Router.Call c) {
        Exchange.User u = c.user();
        term(c);
        BigDecimal amount = J.dec(c.body, "amount");
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount must be above 0");
        synchronized (ex) {
            Exchange.Balance bix = u.bal(Exchange.WALLET, "BIX");
            if (bix.available.compareTo(amount) < 0) throw new ApiError(ApiError.NO_BALANCE, "balance not enough");
            bix.available = bix.available.subtract(amount);
            lockedBix.merge(u.uid, amount, BigDecimal::add);
        }
        return J.el("success");
    }

    // ---- fixed-term subscriptions held, their log and the records' header ----

    /** A product's name as the records read it: a list of names by language. */
    private static String langName(String name) {
        return J.arr(J.obj("lang", "en", "name", name)).toString();
    }

    private void subscribe(Exchange.User u, Term t, BigDecimal amount, long start, int relateId) {
        Sub s = new Sub((int) ex.nextId(), t, amount, start, relateId);
        subs.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, s);
        log(u, s, 1, amount, BigDecimal.ZERO, start);
    }

    /** A log row: type 1 subscribed, type 2 ended with its profit. */
    private void log(Exchange.User u, Sub s, int type, BigDecimal amount, BigDecimal profit, long at) {
        termLog.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, J.obj("id", ex.nextId(), "user_id", u.uid,
                "product_id", s.term.id, "product_name", langName(s.term.name()), "coin_symbol", s.term.coin, "coin_name", s.term.coin,
                "type", type, "mode", 1, "deposit_balance", J.plain(amount), "balance", J.plain(amount), "profit", J.plain(profit),
                "manage_fee_amount", "0", "earning_month", J.plain(s.term.yearPercent), "lock_period", String.valueOf(s.term.lockDays),
                "relate_id", type == 1 ? s.relateId : 0, "switch_renew", s.switchRenew, "createdAt", iso(at), "updatedAt", iso(at)));
    }

    /** Ends the subscriptions whose days are over: to the wallet, or into a new term when renewal is on. */
    private List<Sub> settled(Exchange.User u) {
        long now = System.currentTimeMillis();
        synchronized (ex) {
            List<Sub> mine = subs.computeIfAbsent(u.uid, k -> new ArrayList<>());
            for (Sub s : new ArrayList<>(mine)) {
                if (now < s.end()) continue;
                mine.remove(s);
                BigDecimal profit = s.profit(s.end());
                log(u, s, 2, s.amount, profit, s.end());
                if (s.switchRenew == 1) {
                    subscribe(u, s.term, s.amount.add(profit), s.end(), s.id);
                    mine.get(0).switchRenew = 1;
                } else {
                    Exchange.Balance wallet = u.bal(Exchange.WALLET, s.term.coin);
                    wallet.available = wallet.available.add(s.amount).add(profit);
                }
            }
            return new ArrayList<>(mine);
        }
    }

    private static JsonObject paged(List<JsonObject> rows, Router.Call c) {
        int page = Math.max(1, J.integer(c.body, "page", 1));
        int size = Math.max(1, J.integer(c.body, "size", 20));
        List<JsonObject> part = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        return J.obj("count", rows.size(), "page", page, "items", J.arr(part));
    }

    /** The subscriptions held: amount, profit so far, net value, the end and the renewal switch. */
    private JsonElement keep(Router.Call c) {
        Exchange.User u = c.user();
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (Sub s : settled(u)) {
            BigDecimal profit = s.profit(now);
            rows.add(J.obj("id", s.id, "user_id", u.uid, "product_id", s.term.id, "mode", 1, "type", 1, "switch_renew", s.switchRenew,
                    "coin_symbol", s.term.coin, "coin_name", s.term.coin, "balance", J.plain(s.amount), "profit", J.plain(profit),
                    "worth", J.plain(BigDecimal.ONE.add(J.div(profit, s.amount)).setScale(4, RoundingMode.DOWN)),
                    "earning_month", J.plain(s.term.yearPercent), "period", s.term.lockDays, "lock_period", s.term.lockDays,
                    "status", 1, "hesi", "0", "hesitation_period", 0, "relate_id", s.relateId,
                    "product_name", langName(s.term.name()), "createdAt", iso(s.start), "updatedAt", iso(s.start),
                    "expire_time", iso(s.end()), "hesi_endtime", iso(s.end() + DAY)));
        }
        return paged(rows, c);
    }

    private JsonElement termHistory(Router.Call c) {
        Exchange.User u = c.user();
        settled(u);
        synchronized (ex) {
            return paged(new ArrayList<>(termLog.getOrDefault(u.uid, new ArrayList<>())), c);
        }
    }

    /** The value held, the profit earned (so far and at the ends) and yesterday's, each in BTC, CNY and USD. */
    private JsonElement termSummary(Router.Call c) {
        Exchange.User u = c.user();
        long now = System.currentTimeMillis();
        BigDecimal held = BigDecimal.ZERO, profit = BigDecimal.ZERO, yesterday = BigDecimal.ZERO;
        for (Sub s : settled(u)) {
            BigDecimal usd = ex.market.usd(s.term.coin);
            held = held.add(s.amount.add(s.profit(now)).multiply(usd));
            profit = profit.add(s.profit(now).multiply(usd));
            yesterday = yesterday.add(s.profit(now).subtract(s.profit(now - DAY)).multiply(usd));
        }
        boolean bought;
        synchronized (ex) {
            List<JsonObject> log = termLog.getOrDefault(u.uid, new ArrayList<>());
            bought = !log.isEmpty();
            for (JsonObject o : log) {
                if (J.integer(o, "type", 0) == 2) profit = profit.add(J.dec(o, "profit").multiply(ex.market.usd(J.str(o, "coin_symbol"))));
            }
        }
        JsonObject total = valueMap(held);
        return J.obj("already_buy", bought ? 1 : 0,
                "total_asset", J.obj("flag", bought ? 1 : 0, "total_btc", total.get("btc"), "total_cny", total.get("cny"), "total_usd", total.get("usd")),
                "total_profit", equal(profit), "yesterday_profit", equal(yesterday));
    }

    private JsonObject equal(BigDecimal usd) {
        JsonObject v = valueMap(usd);
        return J.obj("equal_btc", v.get("btc"), "equal_cny", v.get("cny"), "equal_usd", v.get("usd"));
    }

    private Sub sub(Exchange.User u, int id) {
        for (Sub s : settled(u)) {
            if (s.id == id) return s;
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such subscription");
    }

    /** Renewal at the end on (1) or off (0), kept on the subscription. */
    private JsonElement switchRenew(Router.Call c) {
        Sub s = sub(c.user(), J.integer(c.body, "person_id", -1));
        int on = J.integer(c.body, "switch_renew", -1);
        if (on != 0 && on != 1) throw new ApiError(ApiError.BAD_PARAM, "switch_renew is 0 or 1");
        synchronized (ex) {
            s.switchRenew = on;
        }
        return J.el("success");
    }

    /** The net value of a subscription at the end of each day held, newest first. */
    private JsonElement worth(Router.Call c) {
        Sub s = sub(c.user(), J.integer(c.body, "id", -1));
        long now = Math.min(System.currentTimeMillis(), s.end());
        List<JsonObject> rows = new ArrayList<>();
        for (long day = s.start + DAY; day <= now; day += DAY) {
            rows.add(0, J.obj("worth", J.plain(BigDecimal.ONE.add(J.div(s.profit(day), s.amount)).setScale(8, RoundingMode.DOWN)),
                    "datetime", iso(day)));
        }
        rows.add(J.obj("worth", "1", "datetime", iso(s.start)));
        return paged(rows, c).getAsJsonArray("items");
    }
}
