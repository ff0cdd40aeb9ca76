/*
 * Stand-in for the exchange backend: the state it keeps from the requests it gets - accounts and
 * sessions, balances per account and coin, transfers, deposits, withdrawals, spot orders, simple
 * contract positions, bots and follows.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class Exchange {

    /** Account types as the app's TradeEnumType.AccountType numbers them. */
    public static final int WALLET = 11;
    public static final int SPOT = 0;
    public static final int MARGIN = 1;
    public static final int CONTRACT_U = 2;
    public static final int CONTRACT_COIN = 3;
    public static final int GRID = 4;
    public static final int DELIVERY = 12;

    static final class Balance {
        BigDecimal available = BigDecimal.ZERO;
        BigDecimal freeze = BigDecimal.ZERO;

        BigDecimal total() {
            return available.add(freeze);
        }
    }

    static final class User {
        long uid;
        String email = "";
        String phone = "";
        String country = "";
        String kycCountry = "";   // the country of the identity check (ISO code), the user info's country
        String pwd;
        String tradePwd;
        int wrongTradePwds;   // wrong trade passwords sent since the last right one
        int realName;
        String nick = "";
        String inviteCode;
        String totpSecret;
        boolean totpBound;
        boolean creditLend;   // agreed to the lending agreement (credit/openLend)
        long createdAt;
        int failedLogins;
        final Map<Integer, Map<String, Balance>> accounts = new ConcurrentHashMap<>();
        final Map<String, String> addresses = new LinkedHashMap<>();
        final List<JsonObject> deposits = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final List<JsonObject> transfers = new ArrayList<>();
        final List<Market.Order> orders = new ArrayList<>();
        final List<Contracts.Position> positions = new ArrayList<>();
        final List<Contracts.COrder> contractOrders = new ArrayList<>();
        final List<JsonObject> bots = new ArrayList<>();
        final List<JsonObject> follows = new ArrayList<>();
        final Map<String, Long> favorites = new ConcurrentHashMap<>();   // pair id -> when added
        final List<JsonObject> internal = new ArrayList<>();   // transfers to and from other users
        final List<JsonObject> friends = new ArrayList<>();
        final List<JsonObject> borrows = new ArrayList<>();    // margin loans
        final Map<String, Integer> depositTarget = new ConcurrentHashMap<>();   // coin -> 0 wallet, 1 spot, 2 futures
        final List<JsonObject> withdrawAddresses = new ArrayList<>();   // the address book: addresses withdrawn to
        int innerTransferState;   // transfers to other users: 0 not applied, 1 under review, 2 allowed, 3 refused
        final int[] coupons = new int[4];   // by type: 1 spot, 2 contract, 3 experience
        final List<Long> couponExchanges = new ArrayList<>();   // when small balances were exchanged
        // grid and strategy part: the leverage the user chose for each margin pair (transferAssets/setLeverage)
        final Map<String, Integer> marginLeverage = new ConcurrentHashMap<>();
        // ---- copy trading (follow part): the user's application to lead as a trader, kept under review ----
        JsonObject masterApplication;

        Balance bal(int account, String coin) {
            return accounts.computeIfAbsent(account, k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(coin.toUpperCase(Locale.ROOT), k -> new Balance());
        }

        String account() {
            return email.isEmpty() ? phone : email;
        }

        /** The trade password sent: a wrong one counts against the tries the error announces, a right one starts them again. */
        synchronized void checkTradePwd(String pwd) {
            if (tradePwd.equals(pwd)) {
                wrongTradePwds = 0;
                return;
            }
            wrongTradePwds++;
            throw new ApiError(ApiError.TRADE_PWD, "trade password is wrong").left(Math.max(0, ApiError.TRIES - wrongTradePwds));
        }
    }

    final Market market;
    final Sockets sockets;
    final Contracts contracts;
    private final Map<String, User> byAccount = new ConcurrentHashMap<>();
    private final Map<Long, User> byUid = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Random random = new Random(7);
    private long nextUid = 10001;
    private long nextId = 1_000_001;

    Exchange(Market market, Sockets sockets) {
        this.market = market;
        this.sockets = sockets;
        this.contracts = new Contracts(this);
    }

    synchronized long nextId() {
        return nextId++;
    }

    // ---- for tests and the start command ----

    /** Registers an account directly (email, or phone digits); returns its uid. */
    public synchronized long createUser(String account, String pwd) {
        if (byAccount.containsKey(key(account))) return byAccount.get(key(account)).uid;
        User u = new User();
        u.uid = nextUid++;
        if (account.contains("@")) u.email = account.trim(); else u.phone = account.trim();
        u.pwd = pwd;
        u.createdAt = System.currentTimeMillis();
        u.inviteCode = Long.toString(u.uid * 7919L, 36).toUpperCase(Locale.ROOT);
        u.nick = account.contains("@") ? account.substring(0, account.indexOf('@')) : account;
        byAccount.put(key(account), u);
        byUid.put(u.uid, u);
        return u.uid;
    }

    /** A deposit arriving on chain: credited to the wallet account and listed in the deposit records. */
    public void creditDeposit(String account, String coin, String amount) {
        User u = byAccount.get(key(account));
        if (u == null) throw new IllegalArgumentException("no account " + account);
        BigDecimal a = new BigDecimal(amount);
        synchronized (this) {
            int target = depositAccount(u.depositTarget.getOrDefault(coin.toUpperCase(Locale.ROOT), 0));
            u.bal(target, coin).available = u.bal(target, coin).available.add(a);
            String c = coin.toUpperCase(Locale.ROOT);
            Market.Coin info = market.coins.get(c);
            String now = String.valueOf(System.currentTimeMillis());
            u.deposits.add(0, J.obj("id", String.valueOf(nextId()), "coin_symbol", c, "coin_id", indexOf(c), "amount", a,
                    "to", depositAddress(u, coin), "to_address", depositAddress(u, coin), "status", 2,
                    "chain_type", info == null || info.networks.isEmpty() ? "" : info.networks.get(0), "memo", "", "url", "",
                    "confirmCount", "6", "tx_id", UUID.randomUUID().toString().replace("-", ""),
                    "createdAt", now, "updatedAt", now));
        }
        pushAssets(u);
    }

    /** The account a deposit goes to, by the target the user chose (transfer/setToAccount). */
    static int depositAccount(int target) {
        return target == 1 ? SPOT : target == 2 ? CONTRACT_COIN : WALLET;
    }

    /** Support's answer to an application for transfers to other users (applyInnerTransfer). */
    public synchronized void reviewInnerTransfer(String account, boolean allowed) {
        User u = byAccount.get(key(account));
        if (u == null) throw new IllegalArgumentException("no account " + account);
        if (u.innerTransferState != 1) throw new IllegalStateException("no application under review");
        u.innerTransferState = allowed ? 2 : 3;
    }

    /** The user has set a trade password (in the app's security settings); withdrawals ask for it. */
    public synchronized void setTradePassword(String account, String pwd) {
        User u = byAccount.get(key(account));
        if (u == null) throw new IllegalArgumentException("no account " + account);
        setTradePwd(u, pwd);
    }

    /** Marks the user's identity check with the app's is_real_name level (3 = verified). */
    public synchronized void setRealName(String account, int level) {
        User u = byAccount.get(key(account));
        if (u == null) throw new IllegalArgumentException("no account " + account);
        u.realName = level;
    }

    /** Leaves the user's contract trading not opened yet, as for a new user: the app asks for the futures exam. */
    public void withoutContracts(String account) {
        contracts.setOpened(byAccount.get(key(account)), false);
    }

    long uid(String account) {
        User u = byAccount.get(key(account));
        if (u == null) throw new IllegalArgumentException("no account " + account);
        return u.uid;
    }

    /** The last verification code "sent" to an email or phone by a ...Ask call. */
    public String lastCode(String account) {
        return sentCodes.get(key(account));
    }

    /** Available balance of coin in an account (see the account constants). */
    public String balance(String account, int accountType, String coin) {
        User u = byAccount.get(key(account));
        return u == null ? "0" : J.plain(u.bal(accountType, coin).available);
    }

    // ---- accounts and sessions ----

    private static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase(Locale.ROOT);
    }

    User user(long uid) {
        return byUid.get(uid);
    }

    // earn and fund part: every user, for what the exchange holds of a coin (coinType/coinDescribe)
    java.util.Collection<User> users() {
        return java.util.Collections.unmodifiableCollection(byUid.values());
    }

    User session(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    String sendCode(String account) {
        if (account == null || account.trim().isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "account missing");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        sentCodes.put(key(account), code);
        return code;
    }

    /** Registration: the code, when one is sent along, must be the last one sent to that account. */
    JsonObject register(String account, String pwd, String code, JsonObject body) {
        if (account == null || account.trim().isEmpty() || pwd == null || pwd.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "account and password are needed");
        }
        if (byAccount.containsKey(key(account))) throw new ApiError(ApiError.EXISTS, "account already registered");
        String sent = sentCodes.get(key(account));
        if (code != null && !code.isEmpty() && sent != null && !sent.equals(code)) {
            throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
        }
        long uid = createUser(account, pwd);
        User u = byUid.get(uid);
        u.country = J.str(body, "country");
        sentCodes.remove(key(account));
        return loginResult(u, newSession(u));
    }

    String newSession(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u);
        return sid;
    }

    JsonObject login(String account, String pwd) {
        User u = byAccount.get(key(account));
        if (u == null) throw new ApiError(ApiError.WRONG_LOGIN, "account or password is wrong").left(5);
        synchronized (u) {
            if (!u.pwd.equals(pwd)) {
                u.failedLogins++;
                throw new ApiError(ApiError.WRONG_LOGIN, "account or password is wrong").left(Math.max(0, 5 - u.failedLogins));
            }
            u.failedLogins = 0;
        }
        return loginResult(u, newSession(u));
    }

    void logout(String sessionId) {
        if (sessionId != null) sessions.remove(sessionId);
    }

    JsonObject loginResult(User u, String sid) {
        return J.obj("session_id", sid, "sessionId", sid, "user_id", String.valueOf(u.uid), "is_logned", 1,
                "is_totp", u.totpBound ? 1 : 0,
                "is_phone", u.phone.isEmpty() ? 0 : 1, "is_trade_pwd", u.tradePwd == null ? 0 : 1, "avatar", "",
                "phone", u.phone, "email", u.email, "is_open_lend", 0, "is_open_account", 1, "is_real_name", u.realName,
                "needTotp", 0, "needEmailVerifiy", 0, "country_code", u.country, "createdAt", String.valueOf(u.createdAt));
    }

    JsonObject userInfo(User u) {
        return J.obj("user_id", u.uid, "id", u.uid, "email", u.email, "phone", u.phone, "country", u.kycCountry,
                "country_code", u.country, "nick_name", u.nick, "avatar", "", "user_level", 0, "user_type", 0,
                "is_real_name", u.realName, "is_active", 1, "is_lock", 0, "is_trade_pwd", u.tradePwd == null ? 0 : 1,
                "is_bind_totp", u.totpBound ? 1 : 0, "is_bind_phone", u.phone.isEmpty() ? 0 : 1, "is_login_need_totp", 0,
                "email_verify", u.email.isEmpty() ? "0" : "1", "no_pwd", 0, "open_asset_product", 1, "open_contract", contracts.opened(u) ? "1" : "0",
                "open_credit_account", 1, "open_credit_lend", u.creditLend ? 1 : 0, "open_bonds", 0, "pay_with_bix", 0,
                "invite_code", u.inviteCode, "contract_level", 0, "contract_mining", 0, "trade_pwd_period", 0,
                "setting_flag", 0, "profileLang", "en", "phone_visible", u.phone, "email_visible", u.email,
                "login_ip_address", "127.0.0.1", "ip_province", "", "last_login_time", String.valueOf(u.createdAt),
                "secure_modifiedAt", "", "real_name_deny", "", "contact", "", "user_desc", "", "is_biboxcore", 0,
                "continue_lend", 0, "logined_ips", new JsonArray(), "createdAt", String.valueOf(u.createdAt));
    }

    /**
     * Google-authenticator binding: a secret to show. totpConfirm (user/bindTotpConfirm) takes any 6-digit code;
     * the app's first binding (user/bindTotpConfirm1, Security) checks the code against the secret.
     */
    JsonObject totpAsk(User u) {
        if (u.totpSecret == null) {
            String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
            u.totpSecret = sb.toString();
        }
        return J.obj("secret", u.totpSecret, "uri", "otpauth://totp/standin:" + u.account() + "?secret=" + u.totpSecret);
    }

    void totpConfirm(User u, String code) {
        if (u.totpSecret == null) throw new ApiError(ApiError.BAD_PARAM, "ask for a secret first");
        if (code == null || !code.matches("\\d{6}")) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
        u.totpBound = true;
    }

    /** Binds a phone or email after a code was sent to it (the code must match when given). */
    void bindContact(User u, String contact, String code, boolean phone) {
        if (contact == null || contact.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, phone ? "phone missing" : "email missing");
        String sent = sentCodes.get(key(contact));
        if (sent != null && code != null && !code.isEmpty() && !sent.equals(code)) {
            throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
        }
        byAccount.put(key(contact), u);
        if (phone) u.phone = contact; else u.email = contact;
    }

    /** The phone is no longer bound and no longer logs in. */
    void unbindPhone(User u) {
        byAccount.remove(key(u.phone), u);
        u.phone = "";
    }

    User userByInviteCode(String code) {
        for (User u : byUid.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) return u;
        }
        return null;
    }

    void setTradePwd(User u, String pwd) {
        if (pwd == null || pwd.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "trade password missing");
        u.tradePwd = pwd;
    }

    void changePwd(User u, String oldPwd, String newPwd) {
        if (!u.pwd.equals(oldPwd)) throw new ApiError(ApiError.WRONG_LOGIN, "old password is wrong").left(5);
        if (newPwd == null || newPwd.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "new password missing");
        u.pwd = newPwd;
    }

    void resetPwd(String account, String code, String newPwd) {
        User u = byAccount.get(key(account));
        if (u == null) throw new ApiError(ApiError.NOT_FOUND, "no such account");
        String sent = sentCodes.get(key(account));
        if (sent != null && code != null && !code.isEmpty() && !sent.equals(code)) {
            throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
        }
        if (newPwd == null || newPwd.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "new password missing");
        u.pwd = newPwd;
    }

    // ---- balances ----

    /** The app's transfer type digits: 0 wallet, 1 spot, 2 perpetual contract, 3 margin, 4 delivery. */
    static int accountOfDigit(int d) {
        switch (d) {
            case 0: return WALLET;
            case 1: return SPOT;
            case 2: return CONTRACT_U;
            case 3: return MARGIN;
            case 4: return DELIVERY;
            default: throw new ApiError(ApiError.BAD_PARAM, "unknown account " + d);
        }
    }

    JsonObject transfer(User u, int from, int to, String coin, BigDecimal amount, String pair) {
        if (coin == null || coin.isEmpty() || amount == null || amount.signum() <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "coin and a positive amount are needed");
        }
        if (from == to) throw new ApiError(ApiError.BAD_PARAM, "same account");
        JsonObject rec;
        synchronized (this) {
            Balance src = u.bal(from, coin);
            if (src.available.compareTo(amount) < 0) throw new ApiError(ApiError.NO_BALANCE, "balance not enough");
            src.available = src.available.subtract(amount);
            Balance dst = u.bal(to, coin);
            dst.available = dst.available.add(amount);
            rec = J.obj("id", nextId(), "coin_symbol", coin.toUpperCase(Locale.ROOT), "symbol", coin.toUpperCase(Locale.ROOT),
                    "amount", amount, "from", from, "to", to, "from_account", from, "to_account", to, "pair", pair,
                    "status", 1, "createdAt", System.currentTimeMillis());
            u.transfers.add(0, rec);
            contracts.transferred(u, from, to, coin, amount);   // contracts: the contract accounts' ledger
        }
        pushAssets(u);
        return rec;
    }

    /** Moves amount of coin from available to frozen (or back, with a negative amount). */
    void freeze(User u, int account, String coin, BigDecimal amount) {
        Balance b = u.bal(account, coin);
        if (amount.signum() > 0 && b.available.compareTo(amount) < 0) {
            throw new ApiError(ApiError.NO_BALANCE, "balance not enough");
        }
        b.available = b.available.subtract(amount);
        b.freeze = b.freeze.add(amount);
    }

    JsonObject assetRow(int account, String coin, Balance b) {
        BigDecimal usd = b.total().multiply(market.usd(coin));
        BigDecimal btc = J.div(usd, market.usd("BTC"));
        BigDecimal cny = b.total().multiply(market.cny(coin));
        Market.Coin c = market.coins.get(coin);
        return J.obj("coin_symbol", coin, "symbol", coin, "name", coin, "id", c == null ? 0 : indexOf(coin),
                "balance", b.available, "freeze", b.freeze, "totalBalance", b.total(), "total_balance", b.total(),
                "BTCValue", J.fixed(btc, 8), "USDValue", J.fixed(usd, 2), "CNYValue", J.fixed(cny, 2),
                "enable_deposit", 1, "enable_withdraw", 1, "confirm_count", 6, "deposit_type", 0, "icon_url", "",
                "withdraw_min", c == null ? "0" : J.plain(c.withdrawMin), "withdraw_fee", c == null ? "0" : J.plain(c.withdrawFee),
                "account_type", account, "is_erc20", 0, "describe_url", "", "forbid_info", "");
    }

    private int indexOf(String coin) {
        int i = 1;
        for (String s : market.coins.keySet()) {
            if (s.equals(coin)) return i;
            i++;
        }
        return 0;
    }

    /** Every listed coin (zero rows too) of one account, then any other coin it holds. */
    List<JsonObject> assetRows(User u, int account) {
        List<JsonObject> rows = new ArrayList<>();
        Map<String, Balance> held = u == null ? Collections.emptyMap()
                : u.accounts.getOrDefault(account, Collections.emptyMap());
        for (String coin : market.coins.keySet()) {
            rows.add(assetRow(account, coin, held.getOrDefault(coin, new Balance())));
        }
        for (Map.Entry<String, Balance> e : held.entrySet()) {
            if (!market.coins.containsKey(e.getKey())) rows.add(assetRow(account, e.getKey(), e.getValue()));
        }
        return rows;
    }

    /** {assets_list, total_btc, total_cny, total_usd} of one account. */
    JsonObject assets(User u, int account) {
        BigDecimal btc = BigDecimal.ZERO;
        BigDecimal usd = BigDecimal.ZERO;
        BigDecimal cny = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonObject r : assetRows(u, account)) {
            list.add(r);
            btc = btc.add(new BigDecimal(r.get("BTCValue").getAsString()));
            usd = usd.add(new BigDecimal(r.get("USDValue").getAsString()));
            cny = cny.add(new BigDecimal(r.get("CNYValue").getAsString()));
        }
        if (u != null && (account == CONTRACT_U || account == CONTRACT_COIN)) {
            // margin held in open positions belongs to the contract account too
            synchronized (this) {
                for (Contracts.Position pos : u.positions) {
                    if (Contracts.account(pos.pair) != account) continue;
                    BigDecimal v = pos.margin.multiply(market.usd(Contracts.settle(pos.pair)));
                    usd = usd.add(v);
                    btc = btc.add(J.div(v, market.usd("BTC")));
                    cny = cny.add(pos.margin.multiply(market.cny(Contracts.settle(pos.pair))));
                }
            }
        }
        return J.obj("assets_list", list, "list", list, "total_btc", J.fixed(btc, 8), "total_usd", J.fixed(usd, 2),
                "total_cny", J.fixed(cny, 2), "account_type", account);
    }

    /**
     * Totals per account, what transfer/totalAssets gives: {total_btc, total_cny, total_usd,
     * details:{main_assets, spot_assets, margin_assets, credit_assets, contract_assets,
     * contract_coin_assets, quatition_assets, delivery_margin_assets}}, each {total_btc, total_cny, total_usd}.
     */
    JsonObject totalAssets(User u) {
        JsonObject details = new JsonObject();
        BigDecimal btc = BigDecimal.ZERO;
        BigDecimal usd = BigDecimal.ZERO;
        BigDecimal cny = BigDecimal.ZERO;
        Object[][] names = {{"main_assets", WALLET}, {"spot_assets", SPOT}, {"margin_assets", MARGIN},
                {"contract_assets", CONTRACT_U}, {"contract_coin_assets", CONTRACT_COIN}, {"quatition_assets", GRID},
                {"delivery_margin_assets", DELIVERY}};
        for (Object[] n : names) {
            JsonObject a = assets(u, (Integer) n[1]);
            details.add((String) n[0], J.obj("total_btc", a.get("total_btc"), "total_usd", a.get("total_usd"),
                    "total_cny", a.get("total_cny")));
            btc = btc.add(new BigDecimal(a.get("total_btc").getAsString()));
            usd = usd.add(new BigDecimal(a.get("total_usd").getAsString()));
            cny = cny.add(new BigDecimal(a.get("total_cny").getAsString()));
        }
        details.add("credit_assets", details.get("margin_assets"));
        return J.obj("total_btc", J.fixed(btc, 8), "total_usd", J.fixed(usd, 2), "total_cny", J.fixed(cny, 2),
                "details", details);
    }

    /** Sends coin from the wallet to other users' wallets: [{user_id, amount, comment}]. */
    void sendToUsers(User u, String coin, JsonArray list) {
        if (coin == null || coin.isEmpty() || list == null || list.size() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "coin and receivers are needed");
        }
        String c = coin.toUpperCase(Locale.ROOT);
        List<User> to = new ArrayList<>();
        synchronized (this) {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : list) {
                JsonObject t = e.getAsJsonObject();
                User r = receiver(J.str(t, "user_id"));
                BigDecimal a = J.dec(t, "amount");
                if (r == null || r == u) throw new ApiError(ApiError.NOT_FOUND, "no such receiver");
                if (a == null || a.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "a positive amount is needed");
                total = total.add(a);
            }
            if (u.bal(WALLET, c).available.compareTo(total) < 0) throw new ApiError(ApiError.NO_BALANCE, "balance not enough");
            for (JsonElement e : list) {
                JsonObject t = e.getAsJsonObject();
                User r = receiver(J.str(t, "user_id"));
                BigDecimal a = J.dec(t, "amount");
                u.bal(WALLET, c).available = u.bal(WALLET, c).available.subtract(a);
                r.bal(WALLET, c).available = r.bal(WALLET, c).available.add(a);
                long now = System.currentTimeMillis();
                JsonObject rec = J.obj("id", nextId(), "user_id_from", String.valueOf(u.uid), "user_id_to", String.valueOf(r.uid),
                        "coin_symbol", c, "amount", a, "comment", J.str(t, "comment"), "createdAt", String.valueOf(now));
                JsonObject out = rec.deepCopy();
                out.addProperty("type", 2);
                out.addProperty("email", r.account());
                out.addProperty("real_name", r.nick);
                u.internal.add(0, out);
                JsonObject in = rec.deepCopy();
                in.addProperty("type", 1);
                in.addProperty("email", u.account());
                in.addProperty("real_name", u.nick);
                r.internal.add(0, in);
                to.add(r);
            }
        }
        pushAssets(u);
        for (User r : to) pushAssets(r);
    }

    /** A receiver named by uid, or by account (email or phone) as the app sends a saved receiver. */
    private User receiver(String idOrAccount) {
        User r = byAccount.get(key(idOrAccount));
        return r != null ? r : byUid.get(J.lng(J.obj("id", idOrAccount), "id", -1));
    }

    /** Adds a receiver by account (email or phone) and uid, which must name the same user. */
    JsonObject addFriend(User u, String account, long uid) {
        User f = byUid.get(uid);
        if (f == null || !(f.email.equalsIgnoreCase(account) || f.phone.equals(account))) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user");
        }
        JsonObject row = J.obj("id", nextId(), "user_id", String.valueOf(f.uid), "user_id_to", String.valueOf(f.uid), "email", f.account(), "nick_name", f.nick,
                "real_name", f.nick, "createdAt", String.valueOf(System.currentTimeMillis()));
        synchronized (this) {
            u.friends.add(row);
        }
        return row;
    }

    void removeFriend(User u, long id) {
        synchronized (this) {
            if (!u.friends.removeIf(f -> f.get("id").getAsLong() == id)) throw new ApiError(ApiError.NOT_FOUND, "no such receiver");
        }
    }

    // ---- margin: one pool per coin in the margin account, loans up to 5x its net value ----

    static final int MARGIN_LEVERAGE = 5;

    synchronized BigDecimal debt(User u, String coin) {
        BigDecimal d = BigDecimal.ZERO;
        for (JsonObject b : u.borrows) {
            if (b.get("status").getAsInt() == 1 && b.get("coin_symbol").getAsString().equals(coin)) {
                d = d.add(b.get("remaining").getAsBigDecimal());
            }
        }
        return d;
    }

    /** Net value of the margin account in USD: holdings less loans. */
    synchronized BigDecimal marginEquityUsd(User u) {
        BigDecimal v = BigDecimal.ZERO;
        for (Map.Entry<String, Balance> e : u.accounts.getOrDefault(MARGIN, Collections.emptyMap()).entrySet()) {
            v = v.add(e.getValue().total().subtract(debt(u, e.getKey())).multiply(market.usd(e.getKey())));
        }
        return v;
    }

    synchronized BigDecimal canBorrow(User u, String coin) {
        BigDecimal usd = market.usd(coin);
        if (usd.signum() == 0) return BigDecimal.ZERO;
        BigDecimal borrowedUsd = BigDecimal.ZERO;
        for (JsonObject b : u.borrows) {
            if (b.get("status").getAsInt() == 1) {
                borrowedUsd = borrowedUsd.add(b.get("remaining").getAsBigDecimal().multiply(market.usd(b.get("coin_symbol").getAsString())));
            }
        }
        BigDecimal room = marginEquityUsd(u).multiply(BigDecimal.valueOf(MARGIN_LEVERAGE - 1)).subtract(borrowedUsd);
        return J.div(room.max(BigDecimal.ZERO), usd).setScale(8, RoundingMode.DOWN);
    }

    JsonObject borrow(User u, String coin, BigDecimal amount, String pair) {
        if (coin == null || coin.isEmpty() || amount == null || amount.signum() <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "coin and a positive amount are needed");
        }
        String c = coin.toUpperCase(Locale.ROOT);
        JsonObject loan;
        synchronized (this) {
            if (amount.compareTo(canBorrow(u, c)) > 0) throw new ApiError(ApiError.NO_BALANCE, "more than can be borrowed");
            u.bal(MARGIN, c).available = u.bal(MARGIN, c).available.add(amount);
            loan = J.obj("id", nextId(), "coin_symbol", c, "pair", pair, "amount", amount, "remaining", amount,
                    "amount_refund", BigDecimal.ZERO, "interest_refund", "0", "interest", "0", "interest_rate", "0", "status", 1,
                    "createdAt", Hedges.iso(System.currentTimeMillis()));
            u.borrows.add(0, loan);
        }
        pushAssets(u);
        return loan;
    }

    /** Repays loans of coin, oldest first, from the margin account. */
    void repay(User u, String coin, BigDecimal amount) {
        String c = coin.toUpperCase(Locale.ROOT);
        synchronized (this) {
            BigDecimal owed = debt(u, c);
            if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "a positive amount is needed");
            if (owed.signum() == 0) throw new ApiError(ApiError.NOT_FOUND, "nothing borrowed");
            BigDecimal pay = amount.min(owed);
            if (u.bal(MARGIN, c).available.compareTo(pay) < 0) throw new ApiError(ApiError.NO_BALANCE, "balance not enough");
            u.bal(MARGIN, c).available = u.bal(MARGIN, c).available.subtract(pay);
            for (int i = u.borrows.size() - 1; i >= 0 && pay.signum() > 0; i--) {
                JsonObject b = u.borrows.get(i);
                if (b.get("status").getAsInt() != 1 || !b.get("coin_symbol").getAsString().equals(c)) continue;
                BigDecimal rem = b.get("remaining").getAsBigDecimal();
                BigDecimal part = rem.min(pay);
                rem = rem.subtract(part);
                pay = pay.subtract(part);
                b.add("remaining", J.el(rem));
                b.add("amount_refund", J.el(b.get("amount_refund").getAsBigDecimal().add(part)));
                if (rem.signum() == 0) b.addProperty("status", 3);
            }
        }
        pushAssets(u);
    }

    /** MarginAccountBean of each spot pair: the two coins of the margin pool with their loans. */
    synchronized JsonArray marginAccounts(User u, String onlyPair) {
        JsonArray out = new JsonArray();
        for (Market.Pair p : market.pairs.values()) {
            if (p.isContract() || (!onlyPair.isEmpty() && !onlyPair.equalsIgnoreCase(p.name))) continue;
            JsonArray items = new JsonArray();
            BigDecimal depositUsd = BigDecimal.ZERO;
            BigDecimal borrowUsd = BigDecimal.ZERO;
            for (String c : new String[]{p.coin, p.currency}) {
                Balance b = u.bal(MARGIN, c);
                BigDecimal d = debt(u, c);
                depositUsd = depositUsd.add(b.total().multiply(market.usd(c)));
                borrowUsd = borrowUsd.add(d.multiply(market.usd(c)));
                items.add(J.obj("coin_symbol", c, "coin_id", indexOf(c), "balance", b.available, "freeze", b.freeze,
                        "borrow", d, "can_borrow", canBorrow(u, c), "borrow_book", "0", "can_transfer_credit", b.available,
                        "can_transfer_main", b.available, "total", b.total(), "interest", "0", "interest_total", "0",
                        "price", J.plain(p.last), "force_price", "0", "bust_price", "0"));
            }
            BigDecimal btc = market.usd("BTC");
            BigDecimal ratio = borrowUsd.signum() == 0 ? BigDecimal.ZERO : J.div(depositUsd, borrowUsd);
            out.add(J.obj("pair", p.name, "items", items, "max_leverage_ratio", MARGIN_LEVERAGE, "leverage_ratio", MARGIN_LEVERAGE,
                    "current_leverage_radio", u.marginLeverage.getOrDefault(p.name, MARGIN_LEVERAGE), "margin_radio", J.fixed(ratio, 4), "force_price", "0",
                    "bust_price", "0", "currency_deposit", J.fixed(J.div(depositUsd, market.usd(p.currency)), 8),
                    "currency_borrow", J.fixed(J.div(borrowUsd, market.usd(p.currency)), 8),
                    "currency_can_borrow", canBorrow(u, p.currency), "currency_borrow_book", "0", "max_can_borrow", canBorrow(u, p.currency),
                    "currency_deposit_btc", J.fixed(J.div(depositUsd, btc), 8), "currency_deposit_usd", J.fixed(depositUsd, 2),
                    "currency_deposit_cny", J.fixed(depositUsd.multiply(market.cny("USDT")), 2),
                    "currency_borrow_btc", J.fixed(J.div(borrowUsd, btc), 8), "currency_borrow_usd", J.fixed(borrowUsd, 2),
                    "currency_borrow_cny", J.fixed(borrowUsd.multiply(market.cny("USDT")), 2),
                    "alert_radio", 130, "force_deal_radio", 110, "safe_radio", 150));
        }
        return out;
    }

    // ---- deposits and withdrawals ----

    synchronized String depositAddress(User u, String coin) {
        String c = coin.toUpperCase(Locale.ROOT);
        return u.addresses.computeIfAbsent(c, k -> {
            String hex = Long.toHexString(u.uid) + Integer.toHexString(k.hashCode());
            StringBuilder sb = new StringBuilder(k.equals("BTC") ? "1Stand" : "0x5ta0d1");
            while (sb.length() + hex.length() < 40) sb.append('0');
            return sb.append(hex).toString();
        });
    }

    JsonObject withdraw(User u, String coin, BigDecimal amount, String addr, String memo, String tradePwd) {
        if (coin == null || coin.isEmpty() || amount == null || amount.signum() <= 0 || addr == null || addr.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "coin, amount and address are needed");
        }
        if (u.tradePwd != null) u.checkTradePwd(tradePwd);
        String c = coin.toUpperCase(Locale.ROOT);
        Market.Coin info = market.coins.get(c);
        BigDecimal fee = info == null ? BigDecimal.ZERO : info.withdrawFee;
        if (info != null && amount.compareTo(info.withdrawMin) < 0) {
            throw new ApiError(ApiError.BAD_PARAM, "amount is below the minimum " + J.plain(info.withdrawMin));
        }
        JsonObject rec;
        synchronized (this) {
            freeze(u, WALLET, c, amount);
            String now = String.valueOf(System.currentTimeMillis());
            rec = J.obj("id", nextId(), "coin_symbol", c, "coin_id", indexOf(c), "amount", amount, "fee", fee,
                    "amount_real", amount.subtract(fee).max(BigDecimal.ZERO), "to_address", addr, "memo", memo,
                    "chain_type", info == null || info.networks.isEmpty() ? "" : info.networks.get(0), "tx_id", "",
                    "comment", "", "url", "", "cancel", 1, "status", 0, "createdAt", now, "updatedAt", now);
            u.withdrawals.add(0, rec);
            FundOps.remember(this, u, c, addr, memo);
        }
        pushAssets(u);
        return rec;
    }

    void cancelWithdraw(User u, long id) {
        synchronized (this) {
            for (JsonObject w : u.withdrawals) {
                if (w.get("id").getAsLong() == id) {
                    if (w.get("status").getAsInt() != 0) throw new ApiError(ApiError.BAD_PARAM, "withdrawal is not pending");
                    freeze(u, WALLET, w.get("coin_symbol").getAsString(), w.get("amount").getAsBigDecimal().negate());
                    w.addProperty("status", 3);
                    w.addProperty("cancel", 0);
                    pushAssets(u);
                    return;
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such withdrawal");
    }

    // ---- spot orders ----

    JsonObject placeSpot(User u, JsonObject body) {
        Market.Pair p = market.pair(J.str(body, "pair", J.str(body, "coin_symbol") + "_" + J.str(body, "currency_symbol")));
        if (p == null || p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown pair");
        int side = J.integer(body, "order_side", 0);
        int type = J.integer(body, "order_type", 2);
        int account = J.integer(body, "account_type", SPOT);
        if (side != 1 && side != 2) throw new ApiError(ApiError.BAD_PARAM, "order_side must be 1 or 2");
        // a plan order (the spot form's order_type 4) is told by its trigger
        if (type != 1 && type != 2 && type != 4) throw new ApiError(ApiError.BAD_PARAM, "order_type must be 1 (market), 2 (limit) or 4 (plan)");
        BigDecimal price = J.dec(body, "price");
        BigDecimal amount = J.dec(body, "amount");
        BigDecimal money = J.dec(body, "money");
        if (u.tradePwd != null && body.has("trade_pwd")) u.checkTradePwd(J.str(body, "trade_pwd"));
        BigDecimal trigger = J.dec(body, "trigger");
        if (trigger == null) trigger = J.dec(body, "trigger_price");
        if (trigger != null && trigger.signum() > 0) return placePlan(u, p, side, account, trigger, price, amount, money);
        if (type == 4) throw new ApiError(ApiError.BAD_PARAM, "a plan order needs its trigger");
        Market.Order o = new Market.Order();
        o.uid = u.uid;
        o.pair = p;
        o.side = side;
        o.type = type;
        o.accountType = account;
        o.createdAt = System.currentTimeMillis();
        List<Market.Fill> fills;
        synchronized (this) {
            if (type == 2) {
                if (price == null || price.signum() <= 0 || amount == null || amount.signum() <= 0) {
                    throw new ApiError(ApiError.BAD_PARAM, "price and amount are needed");
                }
                o.price = price.setScale(p.decimal, RoundingMode.DOWN);
                o.amount = amount.setScale(p.amountScale, RoundingMode.DOWN);
                o.money = o.price.multiply(o.amount);
            } else if (side == 1) {
                BigDecimal spend = money != null && money.signum() > 0 ? money : amount;
                if (spend == null || spend.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "money is needed");
                o.money = spend;
            } else {
                if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount is needed");
                o.amount = amount.setScale(p.amountScale, RoundingMode.DOWN);
            }
            o.frozen = side == 1 ? o.money : o.amount;
            freeze(u, account, side == 1 ? p.currency : p.coin, o.frozen);
            o.id = nextId();
            fills = market.place(o);
            for (Market.Fill f : fills) settle(f);
            if (!o.open()) release(u, o);
            synchronized (u) {
                u.orders.add(0, o);
            }
        }
        afterTrades(p, fills, u, o);
        return J.obj("id", String.valueOf(o.id), "order_id", String.valueOf(o.id));
    }

    /**
     * A plan order (order_type 4 in the lists): what it needs is frozen now; when the last price
     * reaches the trigger it becomes a limit order at its price (a market order without one).
     */
    private JsonObject placePlan(User u, Market.Pair p, int side, int account, BigDecimal trigger, BigDecimal price,
                                 BigDecimal amount, BigDecimal money) {
        Market.Order o = new Market.Order();
        o.uid = u.uid;
        o.pair = p;
        o.side = side;
        o.type = 4;
        o.accountType = account;
        o.createdAt = System.currentTimeMillis();
        o.updatedAt = o.createdAt;
        o.trigger = trigger.setScale(p.decimal, RoundingMode.DOWN);
        if (amount == null || amount.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "amount is needed");
        o.amount = amount.setScale(p.amountScale, RoundingMode.DOWN);
        o.price = price == null ? BigDecimal.ZERO : price.setScale(p.decimal, RoundingMode.DOWN);
        BigDecimal atPrice = o.price.signum() > 0 ? o.price : o.trigger;
        o.money = money != null && money.signum() > 0 ? money : atPrice.multiply(o.amount);
        synchronized (this) {
            o.triggerAbove = o.trigger.compareTo(p.last) > 0;
            o.frozen = side == 1 ? o.money : o.amount;
            freeze(u, account, side == 1 ? p.currency : p.coin, o.frozen);
            o.id = nextId();
            synchronized (u) {
                u.orders.add(0, o);
            }
        }
        pushOrder(u, o);
        pushAssets(u);
        return J.obj("id", String.valueOf(o.id), "order_id", String.valueOf(o.id));
    }

    /** Releases the waiting plan orders of pair whose trigger the last price has reached. */
    private void checkPlans(Market.Pair p) {
        List<Object[]> due = new ArrayList<>();
        synchronized (this) {
            for (User u : byUid.values()) {
                synchronized (u) {
                    for (Market.Order o : u.orders) {
                        if (o.pair != p || !o.waitingPlan()) continue;
                        boolean reached = o.triggerAbove ? p.last.compareTo(o.trigger) >= 0 : p.last.compareTo(o.trigger) <= 0;
                        if (reached) due.add(new Object[]{u, o});
                    }
                }
            }
            for (Object[] d : due) {
                User u = (User) d[0];
                Market.Order plan = (Market.Order) d[1];
                release(u, plan);
                plan.status = 3;
                plan.updatedAt = System.currentTimeMillis();
                JsonObject body = J.obj("pair", p.name, "order_side", plan.side, "account_type", plan.accountType,
                        "order_type", plan.price.signum() > 0 ? 2 : 1, "price", plan.price, "amount", plan.amount,
                        "money", plan.money);
                try {
                    plan.placedId = Long.parseLong(placeSpot(u, body).get("id").getAsString());
                } catch (ApiError e) {
                    plan.status = 5;   // could not be placed (balance moved meanwhile)
                }
            }
        }
        for (Object[] d : due) pushOrder((User) d[0], (Market.Order) d[1]);
    }

    /** Told of each user's side of a fill: the coin and the amount the user received (Commissions). */
    interface FillListener {
        void filled(User u, String coin, BigDecimal received);
    }

    final List<FillListener> fillListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Moves the coins of one fill between the two sides (the house, uid 0, holds no balances). */
    private void settle(Market.Fill f) {
        BigDecimal value = f.amount.multiply(f.price);
        for (Market.Order o : new Market.Order[]{f.taker, f.maker}) {
            User u = byUid.get(o.uid);
            if (u == null) continue;
            Market.Pair p = o.pair;
            if (o.side == 1) {
                u.bal(o.accountType, p.currency).freeze = u.bal(o.accountType, p.currency).freeze.subtract(value);
                o.frozen = o.frozen.subtract(value);
                u.bal(o.accountType, p.coin).available = u.bal(o.accountType, p.coin).available.add(f.amount);
            } else {
                u.bal(o.accountType, p.coin).freeze = u.bal(o.accountType, p.coin).freeze.subtract(f.amount);
                o.frozen = o.frozen.subtract(f.amount);
                u.bal(o.accountType, p.currency).available = u.bal(o.accountType, p.currency).available.add(value);
            }
            for (FillListener l : fillListeners) l.filled(u, o.side == 1 ? p.coin : p.currency, o.side == 1 ? f.amount : value);
            if (o != f.taker && !o.open()) release(u, o);
        }
    }

    /** Gives back what an order no longer needs frozen. */
    private void release(User u, Market.Order o) {
        if (o.frozen.signum() > 0) {
            freeze(u, o.accountType, o.side == 1 ? o.pair.currency : o.pair.coin, o.frozen.negate());
            o.frozen = BigDecimal.ZERO;
        }
    }

    private void afterTrades(Market.Pair p, List<Market.Fill> fills, User taker, Market.Order order) {
        if (!fills.isEmpty()) checkPlans(p);
        sockets.pairChanged(p, fills);
        pushOrder(taker, order);
        pushAssets(taker);
        for (Market.Fill f : fills) {
            User m = byUid.get(f.maker.uid);
            if (m != null && m != taker) {
                pushOrder(m, f.maker);
                pushAssets(m);
            }
        }
    }

    void cancelSpot(User u, long id) {
        Market.Order o = findOrder(u, id);
        if (o == null) throw new ApiError(ApiError.NOT_FOUND, "no such order");
        synchronized (this) {
            if (o.waitingPlan()) {
                o.status = 5;
                o.updatedAt = System.currentTimeMillis();
            } else if (!market.cancel(o)) {
                throw new ApiError(ApiError.BAD_PARAM, "order is not open");
            }
            release(u, o);
        }
        sockets.pairChanged(o.pair, Collections.emptyList());
        pushOrder(u, o);
        pushAssets(u);
    }

    Market.Order findOrder(User u, long id) {
        synchronized (u) {
            for (Market.Order o : u.orders) {
                if (o.id == id) return o;
            }
        }
        return null;
    }

    JsonObject orderJson(Market.Order o) {
        Market.Pair p = o.pair;
        BigDecimal dealPrice = o.dealPrice();
        BigDecimal percent = o.amount.signum() == 0 ? BigDecimal.ZERO
                : o.dealAmount.multiply(BigDecimal.valueOf(100)).divide(o.amount, 2, RoundingMode.HALF_UP);
        return J.obj("id", String.valueOf(o.id), "order_id", String.valueOf(o.id), "client_oid", "",
                "createdAt", o.createdAt, "updatedAt", o.updatedAt, "account_type", o.accountType,
                "pair", p.name, "coin_symbol", p.coin, "currency_symbol", p.currency, "order_side", o.side,
                "order_type", o.type, "order_from", o.orderFrom, "price", J.fixed(o.price, p.decimal), "amount", o.amount,
                "money", o.money, "deal_price", J.fixed(dealPrice, p.decimal), "deal_amount", o.dealAmount,
                "deal_money", o.dealMoney, "deal_percent", percent.toPlainString() + "%", "deal_count", o.dealAmount.signum() > 0 ? 1 : 0,
                "real_amount", o.dealAmount, "real_money", o.dealMoney, "unexecuted", o.left().max(BigDecimal.ZERO),
                "trailing_value", "0", "trigger_price", o.trigger == null ? "0" : J.fixed(o.trigger, p.decimal),
                "price_trigger", o.trigger == null ? "0" : J.fixed(o.trigger, p.decimal), "placed_order_id",
                o.placedId == 0 ? "" : String.valueOf(o.placedId), "reason", "", "status", o.status, "fee", 0, "fee_symbol", p.currency);
    }

    /** A page {count, page, items} of the user's spot orders that pass the filter, newest first. */
    JsonObject orderPage(User u, JsonObject body, boolean open) {
        String coin = J.str(body, "coin_symbol");
        String currency = J.str(body, "currency_symbol");
        String pair = J.str(body, "pair");
        int side = J.integer(body, "order_side", 0);
        int account = J.integer(body, "account_type", -1);
        int type = J.integer(body, "order_type", 0);
        // the limit list (2) shows market orders too; plan orders (4) have their own list
        Predicate<Market.Order> keep = o -> (o.open() || o.waitingPlan()) == open
                && (type == 0 || o.type == type || (type == 2 && o.type == 1))
                && (coin.isEmpty() || coin.equalsIgnoreCase(o.pair.coin))
                && (currency.isEmpty() || currency.equalsIgnoreCase(o.pair.currency))
                && (pair.isEmpty() || pair.equalsIgnoreCase(o.pair.name))
                && (side == 0 || side == o.side)
                && (account < 0 || account == o.accountType);
        List<JsonObject> items = new ArrayList<>();
        synchronized (u) {
            for (Market.Order o : u.orders) {
                if (keep.test(o)) items.add(orderJson(o));
            }
        }
        return page(items, body);
    }

    static JsonObject page(List<? extends JsonElement> all, JsonObject body) {
        int page = Math.max(1, J.integer(body, "page", 1));
        int size = Math.max(1, J.integer(body, "size", J.integer(body, "pageSize", 20)));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        return J.obj("count", all.size(), "page", page, "size", size, "items", items, "rows", items, "list", items,
                "remain_count", 0, "total", all.size());
    }

    // ---- bots and follows ----

    /**
     * A bot on a pair: what it is given to work with (quoteNum/quote_num of the quote coin,
     * baseNum/base_num of the base coin, or amount/invest/money of invest_coin) is frozen in the
     * spot account until it stops.
     */
    JsonObject createBot(User u, String kind, JsonObject body) {
        String coin = J.str(body, "coin_symbol", "");
        String pairName = J.str(body, "pair", coin.isEmpty() ? "" : coin + "_" + J.str(body, "currency_symbol", "USDT"));
        Market.Pair p = market.pair(pairName);
        Map<String, BigDecimal> stake = new LinkedHashMap<>();
        BigDecimal quote = firstDec(body, "quoteNum", "quote_num");
        BigDecimal base = firstDec(body, "baseNum", "base_num");
        if (p != null && quote != null) stake.merge(p.currency, quote, BigDecimal::add);
        if (p != null && base != null) stake.merge(p.coin, base, BigDecimal::add);
        BigDecimal invest = firstDec(body, "amount", "invest", "money", "total_amount", "margin", "assets_init", "begin_money");
        String investCoin = J.str(body, "invest_coin", p != null ? (p.isContract() ? Contracts.settle(p) : p.currency) : "USDT");
        if (stake.isEmpty() && invest != null) stake.put(investCoin.toUpperCase(Locale.ROOT), invest);
        int account = p != null && p.isContract() ? Contracts.account(p) : SPOT;
        if ("cta".equals(kind) || "cgrid".equals(kind) || "ugrid".equals(kind) || "hedge".equals(kind)) account = WALLET;   // these bots take what the wallet holds
        JsonArray frozen = new JsonArray();
        BigDecimal funds = BigDecimal.ZERO;
        synchronized (this) {
            for (Map.Entry<String, BigDecimal> e : stake.entrySet()) {
                if (e.getValue().signum() > 0) freeze(u, account, e.getKey(), e.getValue());
                frozen.add(J.obj("coin", e.getKey(), "amount", e.getValue()));
                funds = funds.add(e.getValue().multiply(market.usd(e.getKey())));
            }
        }
        JsonObject bot = J.obj("id", String.valueOf(nextId()), "kind", kind, "pair", p == null ? pairName : p.name,
                "coin_symbol", p == null ? coin : p.coin, "currency_symbol", p == null ? "" : p.currency,
                "invest", invest == null ? BigDecimal.ZERO : invest, "invest_coin", investCoin, "funds", funds,
                "quoteNum", quote == null ? BigDecimal.ZERO : quote, "baseNum", base == null ? BigDecimal.ZERO : base,
                "status", 1, "profit", "0", "profit_rate", "0", "createdAt", System.currentTimeMillis(),
                "running_time", 0, "ticker_price", p == null ? "0" : J.plain(p.last), "account_type", account,
                "stake", frozen, "params", body);
        synchronized (this) {
            u.bots.add(0, bot);
        }
        pushAssets(u);
        return bot;
    }

    /** Margin moved into (a positive amount) or out of (a negative one) a running bot's stake in its first coin. */
    void adjustStake(User u, String id, BigDecimal amount) {
        synchronized (this) {
            for (JsonObject b : u.bots) {
                if (!b.get("id").getAsString().equals(id) || b.get("status").getAsInt() != 1) continue;
                JsonObject stake = b.getAsJsonArray("stake").get(0).getAsJsonObject();
                BigDecimal left = stake.get("amount").getAsBigDecimal().add(amount);
                if (left.signum() <= 0) throw new ApiError(ApiError.BAD_PARAM, "the margin can't be taken below zero");
                freeze(u, b.get("account_type").getAsInt(), stake.get("coin").getAsString(), amount);
                stake.addProperty("amount", left);
                b.addProperty("invest", left);
                pushAssets(u);
                return;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such bot");
    }

    private static BigDecimal firstDec(JsonObject body, String... keys) {
        for (String k : keys) {
            BigDecimal d = J.dec(body, k);
            if (d != null) return d;
        }
        return null;
    }

    JsonObject stopBot(User u, String id) {
        synchronized (this) {
            for (JsonObject b : u.bots) {
                if (b.get("id").getAsString().equals(id)) {
                    if (b.get("status").getAsInt() == 1) {
                        int account = b.get("account_type").getAsInt();
                        for (JsonElement f : b.getAsJsonArray("stake")) {
                            JsonObject fo = f.getAsJsonObject();
                            BigDecimal a = fo.get("amount").getAsBigDecimal();
                            if (a.signum() > 0) freeze(u, account, fo.get("coin").getAsString(), a.negate());
                        }
                        b.addProperty("status", 2);
                        b.addProperty("finish_time", String.valueOf(System.currentTimeMillis()));
                    }
                    pushAssets(u);
                    return b;
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such bot");
    }

    List<JsonObject> bots(User u, String kind, Boolean running) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (this) {
            for (JsonObject b : u.bots) {
                if (b.get("status").getAsInt() == 1) {
                    b.addProperty("running_time", System.currentTimeMillis() - b.get("createdAt").getAsLong());
                }
                if (kind != null && !kind.equals(b.get("kind").getAsString())) continue;
                if (running != null && running != (b.get("status").getAsInt() == 1)) continue;
                out.add(b);
            }
        }
        return out;
    }

    /** Every user's running bots, each with its owner's nickname (the public bot rankings). */
    List<JsonObject> runningBotsOfAll() {
        List<JsonObject> out = new ArrayList<>();
        for (User u : byAccount.values()) {
            for (JsonObject b : bots(u, null, true)) {
                JsonObject row = b.deepCopy();
                row.addProperty("nick_name", u.nick);
                out.add(row);
            }
        }
        return out;
    }

    /** Follows a trader or strategy with an amount taken (frozen) from the given account. */
    JsonObject follow(User u, String kind, JsonObject body, int account) {
        String master = J.str(body, "master_id", J.str(body, "follow_id", J.str(body, "id", J.str(body, "trader_id"))));
        BigDecimal amount = J.dec(body, "amount");
        if (amount == null) amount = J.dec(body, "money");
        String coin = J.str(body, "coin_symbol", "USDT");
        JsonObject f = J.obj("id", nextId(), "kind", kind, "master_id", master, "coin_symbol", coin,
                "amount", amount == null ? BigDecimal.ZERO : amount, "account_type", account, "status", 1, "profit", "0",
                "createdAt", System.currentTimeMillis(), "params", body);
        synchronized (this) {
            if (amount != null && amount.signum() > 0) freeze(u, account, coin, amount);
            u.follows.add(0, f);
        }
        pushAssets(u);
        return f;
    }

    JsonObject stopFollow(User u, String kind, String id) {
        synchronized (this) {
            for (JsonObject f : u.follows) {
                if (!kind.equals(f.get("kind").getAsString()) || f.get("status").getAsInt() != 1) continue;
                if (id.isEmpty() || f.get("id").getAsString().equals(id) || f.get("master_id").getAsString().equals(id)) {
                    if (f.get("status").getAsInt() == 1) {
                        BigDecimal a = f.get("amount").getAsBigDecimal();
                        if (a.signum() > 0) {
                            freeze(u, f.get("account_type").getAsInt(), f.get("coin_symbol").getAsString(), a.negate());
                        }
                        f.addProperty("status", 2);
                    }
                    pushAssets(u);
                    return f;
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such follow");
    }

    /** How many users run a follow of this kind on the given account. */
    int followersOf(String kind, String masterId) {
        int n = 0;
        synchronized (this) {
            for (User u : byUid.values()) {
                for (JsonObject f : u.follows) {
                    if (kind.equals(J.str(f, "kind")) && masterId.equals(J.str(f, "master_id"))
                            && f.get("status").getAsInt() == 1) n++;
                }
            }
        }
        return n;
    }

    /** Every follow of this kind on the given account, of all users, running or ended. */
    List<JsonObject> followsOf(String kind, String masterId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (this) {
            for (User u : byUid.values()) {
                for (JsonObject f : u.follows) {
                    if (kind.equals(J.str(f, "kind")) && masterId.equals(J.str(f, "master_id"))) out.add(f);
                }
            }
        }
        return out;
    }

    List<JsonObject> follows(User u, String kind, Boolean running) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (this) {
            for (JsonObject f : u.follows) {
                if (!kind.equals(f.get("kind").getAsString())) continue;
                if (running == null || running == (f.get("status").getAsInt() == 1)) out.add(f);
            }
        }
        return out;
    }

    // ---- pushes on the private channel ----

    void pushAssets(User u) {
        JsonObject normal = new JsonObject();
        for (Map.Entry<String, Balance> e : u.accounts.getOrDefault(SPOT, Collections.emptyMap()).entrySet()) {
            normal.add(e.getKey(), J.obj("balance", e.getValue().available, "freeze", e.getValue().freeze,
                    "total_balance", e.getValue().total()));
        }
        JsonObject credit = new JsonObject();
        for (Market.Pair p : market.pairs.values()) {
            if (p.isContract()) continue;
            JsonObject perPair = new JsonObject();
            for (String c : new String[]{p.coin, p.currency}) {
                Balance b = u.accounts.getOrDefault(MARGIN, Collections.emptyMap()).get(c);
                if (b != null) perPair.add(c, J.obj("balance", b.available, "freeze", b.freeze));
            }
            if (perPair.size() > 0) credit.add(p.name, perPair);
        }
        sockets.pushLogin(u.uid, J.obj("assets", J.obj("normal", normal, "credit", credit),
                "contract_assets", contracts.pushRow(u)));
    }

    void pushOrder(User u, Market.Order o) {
        Market.Pair p = o.pair;
        sockets.pushLogin(u.uid, J.obj("orderpending", J.obj("id", String.valueOf(o.id), "cid", "", "at", o.accountType,
                "bs", p.coin, "qs", p.currency, "p", J.fixed(o.price, p.decimal), "dp", J.fixed(o.dealPrice(), p.decimal),
                "a", o.amount, "da", o.dealAmount, "dm", o.dealMoney, "dc", o.dealAmount.signum() > 0 ? 1 : 0,
                "of", o.orderFrom, "os", o.side, "ot", o.type, "s", o.status, "ct", o.createdAt)));
    }
}
