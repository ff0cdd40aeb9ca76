/*
 * Stand-in for the exchange backend: the operations it answers, by cmd name (v1 transports) or
 * by path (v2/v3 families). Anything not listed is refused (Router.run).
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Ops {

    private Ops() {
    }

    static void register(Router r, Exchange ex) {
        Market m = ex.market;
        config(r, ex);
        account(r, ex);
        market(r, m);
        favorites(r, m);
        alerts(r);
        funds(r, ex);
        FundOps.register(r, ex);
        spot(r, ex);
        contract(r, ex);
        bots(r, ex);
        arbitrage(r, ex);
        gridEstimate(r, m);
        botRanks(r, ex);
        botIncome(r, ex);
        follows(r, ex);
        followAccounts(r, ex);
        QuickBuy.register(r, ex);
        Lending.register(r, ex);
        ContractPlans.register(r, ex);
        Hedges.register(r, ex);
        Bots.register(r, ex);
        Grids.register(r, ex);
        CopyTrading.register(r, ex);
        FollowAccounts.register(r, ex);
        HomeEntrances.register(r);
        ContractRecords.register(r, ex);
    }

    private static Market.Pair pairOf(Market m, Router.Call c) {
        String name = c.any("pair", "symbol");
        if (name.isEmpty() && !c.s("coin_symbol").isEmpty()) name = c.s("coin_symbol") + "_" + c.any("currency_symbol");
        Market.Pair p = m.pair(name);
        if (p == null) throw new ApiError(ApiError.BAD_PARAM, "unknown pair " + name);
        return p;
    }

    // ---- start-up configuration ----

    /** The app's function switches ("andriod" in appInfo/get): every vendor service off on this machine. */
    static JsonObject androidSwitches() {
        JsonObject android = new JsonObject();
        for (String k : new String[]{"gameshield_ali_switch", "httpdns_ali_switch", "emas_ali_switch", "bugly_switch",
                "firebase_switch", "push_jiguang_switch", "sensorsdata_switch", "appsflyer_switch",
                "validate_geetest_switch", "login_ali_switch", "login_google_switch", "alivedetected_netease_switch",
                "chat_fait_switch", "chat_web_switch", "aai_liveness_switch"}) {
            android.addProperty(k, "0");
        }
        return android;
    }

    private static void config(Router r, Exchange ex) {
        r.flat(c -> {
            String self = r.selfUrl();
            return J.obj("host", self, "share", self, "hosts", J.arr(self), "shares", J.arr(self));
        }, "addressInfo/get");
        r.flat(c -> {
            JsonObject android = androidSwitches();
            JsonArray hot = new JsonArray();
            JsonArray mainPairs = new JsonArray();
            for (Market.Coin coin : ex.market.coins.values()) {
                hot.add(J.obj("coin_symbol", coin.symbol, "enable_deposit", 1, "enable_withdraw", 1, "is_hide", 0,
                        "page_type", 0, "weight", 1));
            }
            for (Market.Pair p : ex.market.pairs.values()) {
                if (!p.isContract()) mainPairs.add(p.name);
            }
            JsonObject precision = new JsonObject();
            for (Market.Pair p : ex.market.pairs.values()) {
                precision.add(p.name, J.obj("price", p.decimal, "amount", p.amountScale));
            }
            JsonObject hidden = J.obj("is_hide", false);
            return J.obj("setting", J.obj("buggly_app_id", "", "andriod", android,
                            "visit_limit", J.obj("level", 0, "country", ""), "otc", hidden, "kyc", J.obj("is_hide", 0),
                            "forceBind", hidden, "channelPhone", hidden),
                    "home", J.obj("main_features", new JsonArray(), "main_pairs", mainPairs),
                    "market", J.obj("hotCoins", hot), "assets", J.obj("hotCoins", hot),
                    "spot", J.obj("precision", precision), "base_coin", J.obj("online", 1),
                    "visit_limit", J.obj("level", 0, "country", ""));
        }, "appInfo/get");
        // the texts of the error codes this backend answers with
        r.on(c -> J.obj(ApiError.NOT_LOGGED_IN, "Please log in", ApiError.WRONG_LOGIN, "Account or password is wrong, {left} tries left",
                ApiError.BAD_CODE, "The verification code is wrong", ApiError.TRADE_PWD, "The trade password is wrong",
                ApiError.NO_BALANCE, "Balance is not enough", ApiError.BAD_PARAM, "Invalid parameters",
                ApiError.NOT_FOUND, "Not found", ApiError.EXISTS, "The account is already registered"), "define/getErrors");
        // (the home's entrances, the catalogue and each user's saved set: HomeEntrances)
        // (the news centre's types and counters: NewsCenter)
        r.on(c -> new JsonArray(), "api/marketTips", "pairTips/list", "official/list");
        // no important notice: the app reads result[0].result as one notice, with no content nothing shows
        r.on(c -> new JsonObject(), "important_msg/get");
        // (banners, usefulLink/get, and the activity list: OperationActivities)
        r.on(c -> J.obj("success", 0, "gt", "", "challenge", "", "new_captcha", true, "fallback", true), "/v1/captcha/gt");
        r.on(c -> J.obj("version", "0", "versionCode", 0, "is_force", 0, "url", "", "desc", ""), "appVersion/versionInfo");
        // the upload fields, read from result itself (OSSKeyBean); the pictures go to this backend
        r.on(c -> J.obj("result", J.obj("host", r.selfUrl(), "policy", "", "signature", "", "OSSAccessKeyId", "", "bucket", "standin",
                "objectKey", "upload", "filePath", "upload", "saveName", 1)), "/v1/uploadkey");
        // the pictures posted to that host (a form upload, which the app does not read back) are taken
        r.on(c -> new JsonObject(), "/");
        // the identity vendor's licence is not handed out: the vendor's SDK stand-in takes none
        r.on(c -> {
            throw new ApiError(ApiError.NOT_FOUND, "no licence for the identity check's SDK");
        }, "realname/getAuthLicense");
    }

    // ---- accounts ----

    private static void account(Router r, Exchange ex) {
        r.on(c -> {
            String code = ex.sendCode(c.any("email", "phone", "account", "name"));
            return J.obj("sent", 1, "expire", 600, "length", code.length());
        }, "user/addUserByEmailAsk1", "user/addUserByPhoneAsk1", "user/addUserByPhoneAsk", "user/addUserByPhoneVoiceAsk1",
                "user/resetLoginByEmailAsk", "user/resetByPhoneAsk");
        Router.Op register = c -> {
            String account = c.any("email", "phone");
            JsonObject res = ex.register(account, c.s("pwd"), c.any("code", "email_code", "phone_code", "sms_code"), c.body);
            c.setSession = res.get("session_id").getAsString();
            return res;
        };
        r.on(register, "user/addUserByEmail1", "user/addUserByPhone1", "user/addUserByPhone");
        r.on(c -> {
            JsonObject res = ex.login(c.any("name", "son", "phone", "email", "account"), c.s("pwd"));
            c.setSession = res.get("session_id").getAsString();
            return res;
        }, "auth/login1");
        r.on(c -> ex.loginResult(c.user(), c.sessionId), "auth/login2", "auth/loginConfirm", "auth/updateSecond");
        r.on(c -> {
            ex.logout(c.sessionId);
            return new JsonObject();
        }, "auth/loginOut");
        r.on(c -> ex.userInfo(c.user()), "user/userInfo");
        r.on(c -> {
            ex.setTradePwd(c.user(), c.any("trade_pwd", "tradePwd", "pwd", "new_pwd"));
            return new JsonObject();
        }, "user/setTradePwd", "user/setTradePwdByEmailCode");
        r.on(c -> {
            ex.changePwd(c.user(), c.any("old_pwd", "oldPwd", "pwd_old", "pwd"), c.any("new_pwd", "newPwd", "pwd_new", "npwd"));
            return new JsonObject();
        }, "user/changePwd");
        r.on(c -> {
            ex.resetPwd(c.any("email", "phone", "account"), c.any("code", "email_code", "phone_code"),
                    c.any("pwd", "new_pwd", "newPwd"));
            return new JsonObject();
        }, "user/resetLoginConfirm", "user/resetLoginByEmail", "user/resetByPhone", "user/resetByPhone1");
        r.on(c -> {
            Exchange.User u = c.user();
            if (!c.s("nick_name").isEmpty()) u.nick = c.s("nick_name");
            return new JsonObject();
        }, "user/editProfile");
        r.on(c -> Exchange.page(new ArrayList<>(), c.body), "user/loginRecord");
        r.on(c -> J.obj("status", 0, "is_real_name", 0), "realname/get");
        r.on(c -> {
            ex.totpConfirm(c.user(), c.any("code", "totp_code", "google_code"));
            return new JsonObject();
        }, "user/bindTotpConfirm");
        r.on(c -> {
            Exchange.User u = c.userOrNull();
            String code = ex.sendCode(c.any("phone", "email", "account", "name").isEmpty() && u != null ? u.account()
                    : c.any("phone", "email", "account", "name"));
            return J.obj("sent", 1, "expire", 600, "length", code.length());
        }, "user/resetTradePwdAsk");
        // the security settings' own calls: Security
    }

    // ---- market data ----

    private static void market(Router r, Market m) {
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Market.Pair p : m.pairs.values()) a.add(m.marketObj(p));
            return a;
        }, "/v3/mdata/marketAllAll", "api/marketAll", "coinType/pairTypeListNew", "coinType/pairTypeList");
        r.on(c -> new JsonArray(), "api/landingPairs");
        r.on(c -> pairTree(m), "coinType/pairTypeListNewV3", "coinType/pairTypeListNewV4");
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Market.Pair p : m.pairs.values()) {
                a.add(J.obj("id", p.id, "pair", p.name, "coin_symbol", p.coin, "currency_symbol", p.currency,
                        "decimal", p.decimal, "amount_scale", p.amountScale, "is_hide", 0, "pair_type", p.type, "area_id", p.area));
            }
            return a;
        }, "/v3/mdata/pairListAll");
        r.on(c -> {
            if (c.any("pair").isEmpty()) {
                JsonArray a = new JsonArray();
                for (Market.Pair p : m.pairs.values()) a.add(m.tickerObj(p));
                return a;
            }
            return m.tickerObj(pairOf(m, c));
        }, "/v3/mdata/ticker", "api/ticker");
        r.on(c -> m.depthObj(pairOf(m, c), J.integer(c.body, "size", 50)), "/v3/mdata/depth", "api/depth");
        r.on(c -> m.dealObjs(pairOf(m, c), J.integer(c.body, "size", 20)), "/v3/mdata/deals", "api/deals");
        r.on(c -> m.klineObjs(pairOf(m, c), c.any("period").isEmpty() ? "1min" : c.s("period"),
                J.integer(c.body, "size", 200), J.lng(c.body, "before", 0)), "/v3/mdata/kline", "api/kline");
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Market.Coin coin : m.coins.values()) {
                a.add(J.obj("symbol", coin.symbol, "coin_symbol", coin.symbol, "name", coin.symbol, "usd", coin.usd,
                        "cny", coin.cny));
            }
            return a;
        }, "coin/coinList", "coinType/coinNameList");
        // the coins of the simple market (SampleMarketCoinsManager): {list}, each with its USDT pair, whether quick buy
        // (a CNY price) and the flash exchange (every coin) offer it
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Market.Coin coin : m.coins.values()) {
                Market.Pair usdt = m.pair(coin.symbol, "USDT");
                a.add(J.obj("symbol", coin.symbol, "coinId", coin.symbol, "usdtPairId", usdt == null ? "" : String.valueOf(usdt.id),
                        "fiat", coin.cny == null ? "0" : "1", "flash", "1", "name", coin.symbol));
            }
            return J.obj("list", a);
        }, "/v3/flash/coin/coinList");
        // the margin pairs: every spot pair, isolated and cross, as the pair tree gives them leverages
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Market.Pair p : m.pairs.values()) {
                if (!p.isContract()) a.add(J.obj("id", p.id, "pair", p.name, "is_isolated", 1, "is_cross", 1));
            }
            return a;
        }, "coinBorrow/pairList");
        r.on(c -> J.obj("rates", m.fiatRates), "currencyInfo/currencyRate");
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Market.Pair p : m.pairs.values()) {
                if (p.isContract()) continue;
                a.add(J.obj("pair", p.name, "coin_symbol", p.coin, "currency_symbol", p.currency));
            }
            return a;
        }, "click/search");
    }

    private static boolean truthy(JsonElement e) {
        if (e == null || e.isJsonNull()) return false;
        String v = e.getAsString();
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /** Favourite pairs per user, keyed by pair id. */
    private static void favorites(Router r, Market m) {
        r.on(c -> {
            JsonObject o = new JsonObject();
            for (java.util.Map.Entry<String, Long> e : c.user().favorites.entrySet()) o.addProperty(e.getKey(), e.getValue());
            return o;
        }, "/v3/bettor/favorite/favoriteList", "favoriteList");
        r.on(c -> {
            Exchange.User u = c.user();
            String id = c.any("pair_id", "coin_id", "id");
            if (id.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "pair_id is needed");
            if (truthy(c.body.get("is_favorite"))) u.favorites.put(id, System.currentTimeMillis()); else u.favorites.remove(id);
            return J.el("success");
        }, "favorite/updateFavorite", "updateFavorite");
        r.on(c -> {
            Exchange.User u = c.user();
            JsonElement list = c.body.get("addFavsList");
            if (list != null && list.isJsonPrimitive()) list = J.parse(list.getAsString());
            if (list != null && list.isJsonObject()) {
                for (java.util.Map.Entry<String, JsonElement> e : list.getAsJsonObject().entrySet()) {
                    if (truthy(e.getValue())) u.favorites.put(e.getKey(), System.currentTimeMillis()); else u.favorites.remove(e.getKey());
                }
            }
            return J.el("success");
        }, "favorite/updateFavoriteBatch");
    }

    /**
     * Price alerts, kept per alert user id: saveAndUpdate {userId, symbol, isAlertDrops, price, isAdd, tag};
     * the app sends isAdd 0 to add and 1 to delete.
     */
    private static void alerts(Router r) {
        java.util.Map<String, List<JsonObject>> byUser = new java.util.concurrent.ConcurrentHashMap<>();
        r.on(c -> {
            List<JsonObject> list = byUser.computeIfAbsent(c.s("userId"), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            String symbol = c.s("symbol");
            String price = c.s("price");
            String drops = c.s("isAlertDrops");
            list.removeIf(a -> J.str(a, "symbol").equals(symbol) && J.str(a, "price").equals(price)
                    && J.str(a, "isAlertDrops").equals(drops));
            if (J.integer(c.body, "isAdd", 0) == 0) {
                list.add(J.obj("symbol", symbol, "price", price, "isAlertDrops", drops, "tag", c.s("tag"),
                        "createdAt", System.currentTimeMillis()));
            }
            return new JsonObject();
        }, "/v1/saveAndUpdate");
        r.on(c -> J.arr(byUser.getOrDefault(c.s("userId"), new ArrayList<>())), "/v1/searchAlert");
        r.on(c -> {
            byUser.remove(c.s("userId"));
            return new JsonObject();
        }, "/v1/deleteAlert");
    }

    /**
     * The market tree: {t, areas:{name:{id, show_type}}, tree:[{area:[{sub-area:[{pair, ...}]}]}]}.
     * Area ids as the app reads them: "1" spot, "3" contract, "25" margin.
     */
    private static JsonObject pairTree(Market m) {
        java.util.Map<String, JsonArray> spot = new java.util.LinkedHashMap<>();
        java.util.Map<String, JsonArray> contract = new java.util.LinkedHashMap<>();
        JsonArray margin = new JsonArray();
        for (Market.Pair p : m.pairs.values()) {
            JsonObject leaf = J.obj("pair", p.name, "isolated_leverage", p.isContract() ? 0 : 5,
                    "cross_leverage", p.isContract() ? p.contract.get("max_leverage").getAsInt() : 3, "total_cap", "0");
            if (p.isContract()) {
                contract.computeIfAbsent(p.name.startsWith("5") ? "Coin-M" : "USDT-M", k -> new JsonArray()).add(leaf);
            } else {
                spot.computeIfAbsent(p.currency, k -> new JsonArray()).add(leaf);
                margin.add(leaf.deepCopy());
            }
        }
        JsonObject areas = J.obj("Spot", J.obj("id", "1", "show_type", ""), "Contract", J.obj("id", "3", "show_type", ""),
                "Margin", J.obj("id", "25", "show_type", ""));
        JsonArray spotSubs = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> e : spot.entrySet()) {
            spotSubs.add(J.obj(e.getKey(), e.getValue()));
            areas.add(e.getKey(), J.obj("id", "1", "show_type", ""));
        }
        JsonArray contractSubs = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> e : contract.entrySet()) {
            contractSubs.add(J.obj(e.getKey(), e.getValue()));
            areas.add(e.getKey(), J.obj("id", "3", "show_type", ""));
        }
        // the spot area holds its zone, whose tabs are the quote currencies: area -> zone -> quote -> pairs, the shape
        // the market rows read the margin leverages from (the first area's first zone's USDT pairs)
        areas.add("Main", J.obj("id", "1", "show_type", ""));
        JsonArray tree = J.arr(J.obj("Spot", J.arr(J.obj("Main", spotSubs))), J.obj("Contract", contractSubs), J.obj("Margin", margin));
        return J.obj("t", System.currentTimeMillis(), "areas", areas, "tree", tree);
    }

    // ---- funds ----

    private static JsonObject networks(Market m, String coin) {
        Market.Coin info = m.coins.get(coin.toUpperCase(Locale.ROOT));
        JsonArray list = new JsonArray();
        if (info != null) {
            for (String n : info.networks) {
                list.add(J.obj("symbol", info.symbol, "coin_symbol", info.symbol, "type", n, "chain_type", n,
                        "enable_deposit", 1, "enable_withdraw", 1, "confirm_count", 6, "deposit_min", "0",
                        "withdraw_min", info.withdrawMin, "withdraw_fee", info.withdrawFee, "is_pre_deposit", 0));
            }
        }
        return J.obj("list", list);
    }

    private static void funds(Router r, Exchange ex) {
        Market m = ex.market;
        r.on(c -> ex.assets(c.user(), Exchange.WALLET), "transfer/mainAssets");
        r.on(c -> ex.assets(c.user(), Exchange.MARGIN), "transfer/creditAssets");
        r.on(c -> ex.assets(c.user(), Exchange.DELIVERY), "transfer/deliveryMarginAssets");
        r.on(c -> ex.totalAssets(c.user()), "transfer/totalAssets");
        r.on(c -> ex.assets(c.user(), Exchange.SPOT), "/v2/spot/account/assets", "bill/asset");
        r.on(c -> J.arr(ex.assetRows(c.user(), Exchange.SPOT)), "/v2/spot/account/assetsAll");
        r.on(c -> J.arr(ex.assetRows(c.userOrNull(), Exchange.WALLET)), "transfer/coinList");
        r.on(c -> networks(m, c.any("coin_symbol", "symbol")).get("list"), "transfer/networkList");
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Market.Coin coin : m.coins.values()) {
                String want = c.any("coin_symbol", "symbol");
                if (want.isEmpty() || want.equalsIgnoreCase(coin.symbol)) {
                    a.add(J.obj("coin_symbol", coin.symbol, "deposit_avg_spent", 600, "withdraw_avg_spent", 1800));
                }
            }
            return a;
        }, "transfer/coinConfig");
        r.on(c -> J.el(ex.depositAddress(c.user(), c.any("coin_symbol", "symbol"))), "transfer/transferIn");
        r.on(c -> {
            Exchange.User u = c.user();
            JsonObject w = ex.withdraw(u, c.any("coin_symbol", "symbol"), J.dec(c.body, "amount"), c.any("addr", "address"),
                    c.s("memo"), c.s("trade_pwd"));
            return J.el(w.get("id").getAsString());
        }, "transfer/transferOut");
        r.on(c -> {
            ex.cancelWithdraw(c.user(), J.lng(c.body, "id", J.lng(c.body, "withdraw_id", -1)));
            return new JsonObject();
        }, "transfer/cancelWithdraw");
        r.on(c -> Exchange.page(filterCoin(c.user().deposits, c), c.body), "transfer/transferInList");
        r.on(c -> Exchange.page(filterCoin(c.user().withdrawals, c), c.body), "transfer/transferOutList");
        r.on(c -> Exchange.page(filterCoin(c.user().transfers, c), c.body), "transfer/transferRecord");
        r.on(c -> {
            String coin = c.any("coin_symbol", "symbol").toUpperCase(Locale.ROOT);
            Market.Coin info = m.coins.get(coin);
            Exchange.Balance b = c.user().bal(Exchange.WALLET, coin);
            return J.obj("coin_symbol", coin, "withdraw_fee", info == null ? 0 : info.withdrawFee.doubleValue(),
                    "withdraw_min", info == null ? 0 : info.withdrawMin.doubleValue(), "withdraw_available", b.available,
                    "withdraw_balance", b.available, "addrList", FundOps.addressBook(ex, c.user(), coin), "original_decimals", 8);
        }, "transfer/transferOutInfo");
        r.on(c -> {
            BigDecimal used = BigDecimal.ZERO;
            Exchange.User u = c.user();
            synchronized (ex) {
                for (JsonObject w : u.withdrawals) {
                    if (w.get("status").getAsInt() != 3) {
                        used = used.add(w.get("amount").getAsBigDecimal().multiply(m.usd(w.get("coin_symbol").getAsString())));
                    }
                }
            }
            BigDecimal limit = new BigDecimal("1000000");
            return J.obj("used", used, "limit", limit.subtract(used), "usdt_used", used.intValue(), "sysMaxLimit", limit,
                    "sysMinLimit", "0", "is_real_name", 0);
        }, "transfer/transferOutLimit");
        r.on(c -> {
            // an address on chain: 26 to 64 letters and digits
            if (!c.any("address", "addr").matches("[A-Za-z0-9]{26,64}")) {
                throw new ApiError(ApiError.BAD_PARAM, "not an address of this coin");
            }
            return J.obj("valid", 1, "is_valid", true);
        }, "transfer/validAddress");
        // to other users
        r.on(c -> {
            if (c.user().innerTransferState != 2) throw new ApiError(ApiError.BAD_PARAM, "transfers to other users are not open");
            JsonElement list = c.body.get("transfer_info_list");
            if (list != null && list.isJsonPrimitive()) list = J.parse(list.getAsString());
            ex.sendToUsers(c.user(), c.s("coin_symbol"), list != null && list.isJsonArray() ? list.getAsJsonArray() : null);
            // the records of this transfer, one a receiver (sendToUsers puts them first)
            JsonArray sent = new JsonArray();
            synchronized (ex) {
                for (int i = 0; i < list.getAsJsonArray().size(); i++) sent.add(c.user().internal.get(i).deepCopy());
            }
            return sent;
        }, "account_transfer/account_transfer");
        r.on(c -> {
            Exchange.User u = c.user();
            int type = J.integer(c.body, "type", 0);
            String coin = c.s("coin_symbol");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (ex) {
                for (JsonObject o : u.internal) {
                    if ((type == 0 || o.get("type").getAsInt() == type)
                            && (coin.isEmpty() || coin.equalsIgnoreCase(J.str(o, "coin_symbol")))) rows.add(isoTimed(o));
                }
            }
            return Exchange.page(rows, c.body);
        }, "account_transfer/query_transfer_history");
        r.on(c -> {
            ex.addFriend(c.user(), c.any("email", "phone", "account"), J.lng(c.body, "user_id", -1));
            return J.el("success");
        }, "account_transfer/invite");
        r.on(c -> {
            ex.removeFriend(c.user(), J.lng(c.body, "invite_id", J.lng(c.body, "id", -1)));
            return J.el("success");
        }, "account_transfer/delete_invite");
        r.on(c -> {
            synchronized (ex) {
                return J.arr(new ArrayList<>(c.user().friends));
            }
        }, "account_transfer/query_accepted");
        r.on(c -> J.obj("is_real_name", 1), "account_transfer/check_real_name");
        // account-to-account: the type's tens digit is the source, the units digit the target
        r.on(c -> {
            int type = J.integer(c.body, "type", -1);
            if (type < 0) throw new ApiError(ApiError.BAD_PARAM, "type is needed");
            ex.transfer(c.user(), Exchange.accountOfDigit(type / 10), Exchange.accountOfDigit(type % 10),
                    c.any("symbol", "coin_symbol").toUpperCase(Locale.ROOT), J.dec(c.body, "amount"), c.s("pair"));
            return J.el("success");
        }, "/v2/assets/transfer");
        r.on(c -> {
            int type = J.integer(c.body, "type", 0);
            ex.transfer(c.user(), type == 0 ? Exchange.WALLET : Exchange.SPOT, type == 0 ? Exchange.SPOT : Exchange.WALLET,
                    c.any("symbol", "coin_symbol").toUpperCase(Locale.ROOT), J.dec(c.body, "amount"), "");
            return J.el("success");
        }, "/v2/assets/transfer/spot");
        for (String[] t : new String[][]{{"/v3/assets/transfer/cbu", "2"}, {"/v3/assets/transfer/cbc", "3"}}) {
            int contract = Integer.parseInt(t[1]);
            r.on(c -> {
                int type = J.integer(c.body, "type", -1);
                if (type < 0) throw new ApiError(ApiError.BAD_PARAM, "type is needed");
                int from = type / 10 == 2 ? contract : Exchange.accountOfDigit(type / 10);
                int to = type % 10 == 2 ? contract : Exchange.accountOfDigit(type % 10);
                ex.transfer(c.user(), from, to, c.any("symbol", "coin_symbol").toUpperCase(Locale.ROOT),
                        J.dec(c.body, "amount"), c.s("pair"));
                return J.el("success");
            }, t[0]);
        }
        // margin loans
        r.on(c -> ex.marginAccounts(c.user(), c.any("pair")), "transferAssets/calAssets", "transferAssets/calAssetsNoFull");
        r.on(c -> {
            Exchange.User u = c.user();
            String coin = c.any("coin_symbol", "symbol").toUpperCase(Locale.ROOT);
            JsonObject row = J.obj("coin_symbol", coin, "can_borrow", ex.canBorrow(u, coin), "max", ex.canBorrow(u, coin),
                    "borrow", ex.debt(u, coin), "interest_rate", "0");
            if (c.name.equals("coinBorrow/coinBorrowLimit")) Lending.addLimits(row, m);
            return row;
        }, "coinBorrow/coinBorrowLimit", "borrowOrder/autobookPre");
        r.on(c -> J.el(ex.borrow(c.user(), c.any("coin_symbol", "symbol"), J.dec(c.body, "amount"), c.s("pair"))
                .get("id").getAsString()), "borrowOrder/autobook");
        r.on(c -> {
            ex.repay(c.user(), c.any("coin_symbol", "symbol"), J.dec(c.body, "amount"));
            return J.el("success");
        }, "borrowOrder/refund");
        r.on(c -> {
            Exchange.User u = c.user();
            String coin = c.s("coin_symbol");
            String pair = c.s("pair");
            JsonElement st = c.body.get("status");
            String statuses = st == null ? "" : st.toString();
            List<JsonObject> rows = new ArrayList<>();
            synchronized (ex) {
                for (JsonObject b : u.borrows) {
                    if ((coin.isEmpty() || coin.equalsIgnoreCase(J.str(b, "coin_symbol")))
                            && (pair.isEmpty() || pair.equalsIgnoreCase(J.str(b, "pair")))
                            && (statuses.isEmpty() || statuses.contains(J.str(b, "status")))) rows.add(b);
                }
            }
            return Exchange.page(rows, c.body);
        }, "borrowOrder/get");
        r.on(c -> {
            Exchange.User u = c.user();
            JsonArray a = new JsonArray();
            for (Market.Coin coin : m.coins.values()) {
                a.add(J.obj("coin_symbol", coin.symbol, "borrow", ex.debt(u, coin.symbol), "interest", "0"));
            }
            return a;
        }, "transferAssets/borrowAssets");
        r.on(c -> {
            ex.transfer(c.user(), Exchange.SPOT, Exchange.MARGIN, c.any("coin_symbol", "symbol").toUpperCase(Locale.ROOT),
                    J.dec(c.body, "amount"), c.s("pair"));
            return J.el("success");
        }, "transferAssets/base2credit");
        r.on(c -> {
            ex.transfer(c.user(), Exchange.MARGIN, Exchange.SPOT, c.any("coin_symbol", "symbol").toUpperCase(Locale.ROOT),
                    J.dec(c.body, "amount"), c.s("pair"));
            return J.el("success");
        }, "transferAssets/credit2base");
    }

    private static List<JsonObject> filterCoin(List<JsonObject> all, Router.Call c) {
        String coin = c.any("coin_symbol", "symbol");
        List<JsonObject> out = new ArrayList<>();
        synchronized (c.ex) {
            for (JsonObject o : all) {
                if (coin.isEmpty() || coin.equalsIgnoreCase(J.str(o, "coin_symbol"))) out.add(isoTimed(o));
            }
        }
        return out;
    }

    // ---- spot ----

    private static void spot(Router r, Exchange ex) {
        SpotOps icebergs = SpotOps.icebergs(r, ex);
        r.on(c -> J.el(ex.placeSpot(c.user(), c.body).get("id").getAsString()), "orderpending/trade");
        // the margin order's answer is the order object (the margin form reads a JsonObject)
        r.on(c -> {
            JsonObject body = c.body.deepCopy();
            if (!body.has("account_type")) body.addProperty("account_type", Exchange.MARGIN);
            return ex.placeSpot(c.user(), body);
        }, "trade/trade");
        r.on(c -> {
            Exchange.User u = c.user();
            String id = c.any("orders_id", "order_id", "id", "trade_id");
            if (!icebergs.cancel(u, id.trim())) ex.cancelSpot(u, Long.parseLong(id.trim()));
            return J.obj("id", id, "result", "success");
        }, "orderpending/cancelTrade", "trade/cancel", "orderpending/cancelStrategyTrade", "strategy/cancelStrategyTrade");
        r.on(c -> {
            Exchange.User u = c.user();
            JsonElement ids = c.body.has("orders_id") ? c.body.get("orders_id") : c.body.get("ids");
            JsonObject done = new JsonObject();
            for (String id : idList(ids)) {
                ex.cancelSpot(u, Long.parseLong(id));
                done.addProperty(id, "success");
            }
            return done;
        }, "orderpending/batchCancelTrade");
        r.on(c -> ex.orderPage(c.user(), c.body, true), "orderpending/orderPendingList", "orderpending/orderList");
        r.on(c -> ex.orderPage(c.user(), c.body, false), "orderpending/pendingHistoryList", "orderpending/orderHistoryList");
        r.on(c -> {
            Market.Order o = ex.findOrder(c.user(), J.lng(c.body, "id", J.lng(c.body, "orders_id", -1)));
            if (o == null) throw new ApiError(ApiError.NOT_FOUND, "no such order");
            JsonObject d = ex.orderJson(o);
            d.add("orderList", J.arr(d.deepCopy()));
            return d;
        }, "orderpending/orderDetail");
        r.on(c -> tradeLimits(ex.market), "orderpending/tradeLimit");
    }

    private static List<String> idList(JsonElement ids) {
        List<String> out = new ArrayList<>();
        if (ids == null || ids.isJsonNull()) return out;
        if (ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) out.add(e.getAsString().trim());
        } else {
            for (String s : ids.getAsString().replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!s.trim().isEmpty()) out.add(s.trim());
            }
        }
        return out;
    }

    // ---- contracts ----

    private static void contract(Router r, Exchange ex) {
        Market m = ex.market;
        Contracts ct = ex.contracts;
        r.on(c -> J.el(ct.open(c.user(), c.body).get("id").getAsString()),
                "/v3/cbu/order/open", "/v3/cbc/order/open", "order/open", "order/openLimit", "/v3/cbu/order/opposeOpen");
        r.on(c -> {
            ct.cancel(c.user(), Long.parseLong(c.any("order_id", "id", "orders_id").trim()));
            return J.el("success");
        }, "/v3/cbu/order/close", "/v3/cbc/order/close", "order/close");
        r.on(c -> {
            Exchange.User u = c.user();
            for (String id : idList(c.body.get("order_ids"))) ct.cancel(u, Long.parseLong(id));
            return J.el("success");
        }, "/v3/cbu/order/closeBatch", "/v3/cbc/order/closeBatch");
        r.on(c -> {
            String pair = c.any("pair");
            ct.closeAll(c.user(), pair.isEmpty() ? null : m.pair(pair), J.integer(c.body, "order_side", 0));
            return J.el("success");
        }, "/v3/cbu/order/clearHold");
        // a coin-margined order at the best price; closing with no amount closes the whole position
        r.on(c -> {
            int side = J.integer(c.body, "order_side", 0);
            BigDecimal amount = J.dec(c.body, "amount");
            if (side >= 3 && (amount == null || amount.signum() <= 0)) {
                Market.Pair p = m.pair(c.any("pair"));
                if (p == null || !p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown contract pair");
                ct.closeAll(c.user(), p, side - 2);
                return J.el("success");
            }
            JsonObject body = c.body.deepCopy();
            body.addProperty("order_type", 1);
            return J.el(ct.open(c.user(), body).get("id").getAsString());
        }, "/v3.1/cstrategy/baseCoinQuick/order");
        r.on(c -> J.arr(ct.positions(c.user(), c.any("pair"))), "/v3/cbu/position", "/v3/cbc/position", "query/orderPending");
        r.on(c -> {
            List<JsonObject> items = ct.orders(c.user(), c.any("pair"), true);
            JsonObject page = Exchange.page(items, c.body);
            page.addProperty("totalPage", Math.max(1, (items.size() + 19) / 20));
            return page;
        }, "query/order");
        r.on(c -> ct.openOrderPage(c.user(), c.any("pair"), c.body), "/v3/cbu/order/list", "/v3/cbc/order/list");
        r.on(c -> Exchange.page(ct.orders(c.user(), c.any("pair"), false), c.body),
                "base_u/orderHistory", "base_coin/orderHistory", "base_u/dealLog", "base_coin/dealLog", "query/orderAll");
        r.on(c -> ct.assets(c.user()), "base_u/assets", "query/assets");
        r.on(c -> J.arr(ct.userRates(c.user())), "base_u/userRate", "base_coin/userRate");
        r.on(c -> {
            JsonArray a = new JsonArray();
            String only = c.any("pair");
            for (Market.Pair p : m.pairs.values()) {
                if (!p.isContract()) continue;
                JsonObject info = J.obj("pair", p.name, "value", p.contract.get("value"), "settle_coin", p.contract.get("settle"),
                        "max_leverage", p.contract.get("max_leverage"), "leverage_max", p.contract.get("max_leverage"),
                        "leverage_min", "1", "maintenance_rate", p.contract.get("maintenance_rate"),
                        "fund_rate", p.contract.get("fund_rate"), "price_decimal", p.decimal, "last", J.plain(p.last),
                        "mark_price", J.plain(p.last), "index_price", J.plain(p.last), "vol24H", J.plain(p.vol));
                // buUnit, bcUnit: the digits of a price, of an amount (the contract value's) and of a volume (a
                // coin-margined one is the coin, kept to 8 places)
                int valueDigits = Math.max(0, new java.math.BigDecimal(p.contract.get("value").getAsString()).stripTrailingZeros().scale());
                info.addProperty("price_unit", p.decimal);
                info.addProperty("value_unit", valueDigits);
                info.addProperty("vol_unit", Contracts.account(p) == Exchange.CONTRACT_COIN ? 8 : valueDigits);
                if (p.name.equalsIgnoreCase(only)) return info;
                a.add(info);
            }
            return a;
        }, "query/contractConfig", "/v3.1/cquery/baseFuturesInfo", "/v3.1/cquery/buValue", "/v3.1/cquery/buUnit",
                "/v3.1/cquery/bcUnit", "query/contractValue");
        // GET /v1/cquery?cmd=bcValue (bcUnit, ...): what /v3.1/cquery/<cmd> gives, in the object the app reads there
        r.on(c -> {
            Router.Op op = r.ops.get("/v3.1/cquery/" + c.s("cmd"));
            return J.obj("result", J.obj("cmd", c.s("cmd"), "result", op == null ? new JsonObject() : op.run(c)));
        }, "/v1/cquery");
        r.on(c -> {
            JsonArray a = new JsonArray();
            for (Market.Pair p : m.pairs.values()) {
                if (p.isContract()) a.add(J.obj("pair", p.name, "fund_rate", p.contract.get("fund_rate"),
                        "next_time", (System.currentTimeMillis() / 28_800_000L + 1) * 28_800_000L));
            }
            return a;
        }, "query/fundRate", "/v3.1/cquery/buFundRate", "/v3.1/cquery/bcFundRate");
        r.on(c -> {
            ct.setLeverage(c.user(), c.body);
            return J.el("success");
        }, "/v3/cbu/changeMode", "/v3/cbc/changeMode", "order/changeLeverage");
        r.on(c -> J.el("success"), "/v3/cbu/changeMargin", "/v3/cbc/changeMargin", "order/changeMargin");
        r.on(c -> {
            ct.setOpened(c.user(), true);
            return J.el("success");
        }, "contract/openUserContract");
        // the futures exam a user passes before contract trading: each question with one right answer
        r.on(c -> {
            JsonArray rows = new JsonArray();
            String[][] qs = {{"A long position gains when the price", "rises", "falls"},
                    {"Higher leverage moves the liquidation price", "closer to the open price", "further from it"},
                    {"A short position is liquidated when the price", "rises to the liquidation price", "falls to it"}};
            for (int i = 0; i < qs.length; i++) {
                rows.add(J.obj("id", i + 1, "title", qs[i][0], "type", 1, "answer",
                        J.arr(J.obj("desc", qs[i][1], "right", 1), J.obj("desc", qs[i][2], "right", 0))));
            }
            return J.obj("count", rows.size(), "page", 1, "rows", rows, "items", rows);
        }, "userQA/futuresList");
    }

    // ---- bots ----

    private static final String[][] BOT_CREATE = {
            {"grid", "grid/open", "strategy/gridTradeUpgrade", "strategy/gridUnlimitedTrade", "margin/gridTrade"},
            {"invest", "invest/create"},
            {"cta", "/v2/cta/run"},
            {"arbitrage", "/v2/arbitrage/createRobot"},
            {"maker", "/v2/maker/createRobot"},
            {"ugrid", "/v3.1/cstrategy/bugrid/addGrid", "/v3/transfer/doubleWayGrid/baseUGridOrder/createUGrid"},
            {"cgrid", "/v3.1/cstrategy/bcgrid/addGrid"},
    };
    private static final String[][] BOT_LIST = {
            {"grid", "grid/query_grid_run", "strategy/gridQuery", "margin/gridQuery"},
            {"invest", "invest/list"},
            {"cta", "/v2/cta/getInstanceList"},
            {"maker", "/v2/maker/robots"},
            {"ugrid", "/v3.1/cstrategy/bugrid/getGrid", "/v3/transfer/doubleWayGrid/baseUGrid/showRunningGridStategyListPage"},
            {"cgrid", "/v3.1/cstrategy/bcgrid/getGrid"},
    };
    private static final String[][] BOT_HISTORY = {
            {"grid", "grid/query_grid_history"},
            {"invest", "invest/histroy"},
            {"ugrid", "/v3/transfer/doubleWayGrid/baseUGrid/showHistoryGridStategyListPage",
                    "/v3.1/cstrategy/bugrid/getGridOrderHistory"},
    };

    private static void bots(Router r, Exchange ex) {
        for (String[] row : BOT_CREATE) {
            String kind = row[0];
            for (int i = 1; i < row.length; i++) {
                r.on(c -> {
                    // a contract grid takes at least the margin its estimate names
                    if (c.name.startsWith("/v3.1/") && J.dec(c.body, "assets_init").compareTo(J.dec(gridEstimate(ex.market, c.body), "assets_min")) < 0) {
                        throw new ApiError(ApiError.BAD_PARAM, "the margin is below the least the grid takes");
                    }
                    JsonObject bot = ex.createBot(c.user(), kind, c.body);
                    return created(c.name, kind, bot, ex.market);
                }, row[i]);
            }
        }
        for (String[] row : BOT_LIST) {
            String kind = row[0];
            for (int i = 1; i < row.length; i++) r.on(c -> botPage(ex.bots(c.user(), kind, true), c.body), row[i]);
        }
        for (String[] row : BOT_HISTORY) {
            String kind = row[0];
            for (int i = 1; i < row.length; i++) r.on(c -> botPage(ex.bots(c.user(), kind, false), c.body), row[i]);
        }
        r.on(c -> {
            Exchange.User u = c.user();
            JsonObject b = ex.stopBot(u, c.any("id", "order_id", "orders_id", "instance_id", "robot_id", "grid_id", "invest_id", "bot_id"));
            Grids.settled(ex.market, b);
            // the contract grids and the arbitrage robot read their stop's answer as a plain string
            return c.name.endsWith("grid/stopGrid") || "/v2/arbitrage/stopRobot".equals(c.name) ? J.el("success") : J.obj("id", b.get("id"), "status", b.get("status"));
        }, "strategy/gridStop", "margin/gridStop", "invest/stop", "/v2/cta/stop",
                "/v2/cta/closePosition", "/v2/arbitrage/stopRobot", "/v2/maker/stopRobot", "/v3.1/cstrategy/bugrid/stopGrid",
                "/v3.1/cstrategy/bcgrid/stopGrid", "/v3/transfer/doubleWayGrid/baseUGrid/changeGridStatus");
        r.on(c -> J.obj("count", ex.bots(c.user(), null, true).size(), "list", J.arr(ex.bots(c.user(), null, true))),
                "strategySummary/getStrategyRunningList");
        coinGridDetail(r, ex);
        r.on(c -> {
            // one row per kind that runs: the app's bot type id, its kind and how many run
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Integer> e : BOT_TYPE_IDS.entrySet()) {
                int n = ex.bots(c.user(), e.getKey(), true).size();
                if (n > 0) rows.add(J.obj("id", e.getValue(), "name", e.getKey(), "num", n));
            }
            int hedges = ex.bots(c.user(), Hedges.KIND, true).size();
            if (hedges > 0) rows.add(J.obj("id", Hedges.RUNNING_ID, "name", Hedges.KIND, "num", hedges));
            return rows;
        }, "strategySummary/getStrategyRunningNum");
        r.on(c -> {
            // the bots this exchange runs, as one group of the app's quant types (the list numbers the coin-margined
            // grid 7, where its running page is 9)
            JsonArray items = new JsonArray();
            for (Map.Entry<String, Integer> e : BOT_TYPE_IDS.entrySet()) {
                int quantType = "cgrid".equals(e.getKey()) ? 7 : e.getValue();
                JsonObject item = J.obj("name", e.getKey(), "description", "", "quant_type", quantType, "st_type", 1,
                        "icon_url", "", "relay_id", 0, "status", 1);
                if ("cta".equals(e.getKey())) ctaStrategy(item, ex.market);
                items.add(item);
            }
            items.add(J.obj("name", Hedges.KIND, "description", "", "quant_type", Hedges.QUANT_TYPE, "st_type", 2,
                    "icon_url", "", "relay_id", 0, "status", 1));
            return J.arr(J.obj("group_id", 1, "title", "Bots", "items", items));
        }, "/v2/cta/getQuantitationGroups");
    }

    /**
     * What a create call answers: v1 cmds and the coin-margined grid read the new id as a plain string; an arbitrage
     * robot lists the pairs it watches, by quote zone; the other v2/v3 paths read an object.
     */
    private static JsonElement created(String name, String kind, JsonObject bot, Market m) {
        if (!name.startsWith("/") || "cgrid".equals(kind)) return bot.get("id");
        if ("arbitrage".equals(kind)) {
            JsonObject zones = new JsonObject();
            for (Market.Pair p : m.pairs.values()) {
                if (p.isContract()) continue;
                if (!zones.has(p.currency)) zones.add(p.currency, new JsonArray());
                zones.getAsJsonArray(p.currency).add(p.name);
            }
            return zones;
        }
        return J.obj("id", bot.get("id"), "order_id", bot.get("id"));
    }

    /** Arbitrage robots trade against one outside exchange, with the user's API keys there (sent encrypted). */
    private static void arbitrage(Router r, Exchange ex) {
        r.on(c -> J.arr(J.obj("id", "1", "name", "okex")), "/v2/arbitrage/exchanges");
        // the user's robots in the asked statuses (1 running, 3 stopped), as a plain list
        r.on(c -> {
            JsonArray asked = c.body.has("status") ? c.body.getAsJsonArray("status") : J.arr(1, 3);
            JsonArray rows = new JsonArray();
            for (JsonObject b : ex.bots(c.user(), "arbitrage", null)) {
                int status = J.integer(b, "status", 1) == 1 ? 1 : 3;
                if (!asked.contains(J.el(status))) continue;
                JsonObject params = b.getAsJsonObject("params");
                rows.add(J.obj("id", b.get("id"), "status", status, "currency_symbol", J.str(b, "invest_coin"),
                        "target_exchange_name", J.str(params, "target_exchange", ""), "source_exchange_name", "",
                        "profit_rate", J.str(params, "profit_rate", "0"), "benefit", 0, "dealCount", 0,
                        "createdAt", Hedges.iso(b.get("createdAt").getAsLong()), "botRunningTime", b.get("running_time")));
            }
            return rows;
        }, "/v2/arbitrage/robots");
        r.on(c -> {
            for (String k : new String[]{"target_exchange", "apikey", "apisecret"}) {
                if (J.str(c.body, k, "").isEmpty()) throw new ApiError(ApiError.BAD_PARAM, k + " missing");
            }
            return J.el("success");
        }, "/v2/arbitrage/checkApikey");
    }

    /**
     * A contract grid's estimate before it opens: the contracts its margin holds at the leverage, where such a
     * position is liquidated, and the least margin that gives each grid line one contract (coin- or USDT-margined).
     */
    private static void gridEstimate(Router r, Market m) {
        r.on(c -> gridEstimate(m, c.body), "/v3.1/cstrategy/bcgrid/calGridForcePrice", "/v3.1/cstrategy/bugrid/calGridForcePrice");
    }

    static JsonObject gridEstimate(Market m, JsonObject body) {
        Market.Pair p = m.pair(J.str(body, "pair"));
        if (p == null || !p.isContract()) throw new ApiError(ApiError.BAD_PARAM, "unknown pair");
        BigDecimal lev = J.dec(body, "leverage");
        BigDecimal init = J.dec(body, "assets_init");
        BigDecimal min = J.dec(body, "price_min");
        BigDecimal max = J.dec(body, "price_max");
        BigDecimal dx = J.dec(body, "price_dx");
        if (lev == null || lev.signum() <= 0 || init == null || min == null || max == null || dx == null || dx.signum() <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "grid parameters missing");
        }
        BigDecimal value = new BigDecimal(p.contract.get("value").getAsString());
        BigDecimal maint = new BigDecimal(p.contract.get("maintenance_rate").getAsString());
        int lines = Math.max(1, max.subtract(min).divide(min.multiply(dx), 0, java.math.RoundingMode.DOWN).intValue());
        boolean coin = Contracts.account(p) == Exchange.CONTRACT_COIN;
        // a coin-margined contract is worth its value in USD, a USDT-margined one its value in coin
        BigDecimal hold = coin ? init.multiply(lev).multiply(p.last).divide(value, 0, java.math.RoundingMode.DOWN)
                : init.multiply(lev).divide(p.last.multiply(value), 0, java.math.RoundingMode.DOWN);
        BigDecimal move = p.last.multiply(BigDecimal.ONE.divide(lev, 8, java.math.RoundingMode.HALF_UP).subtract(maint));
        BigDecimal force = "1".equals(J.str(body, "side")) ? p.last.subtract(move) : p.last.add(move);
        BigDecimal least = Contracts.marginFor(p, coin ? BigDecimal.valueOf(lines) : value.multiply(BigDecimal.valueOf(lines)), p.last, lev);
        return J.obj("hold_init", J.plain(hold), "price_force", J.fixed(force.max(BigDecimal.ZERO), p.decimal),
                "assets_init", J.plain(init), "assets_min", J.plain(least));
    }

    /** The least one order may be worth, per coin: 5 USD in that coin (the grid screens size each grid's order by it). */
    private static JsonObject tradeLimits(Market m) {
        JsonObject money = new JsonObject();
        for (Market.Coin c : m.coins.values()) {
            if (c.usd != null && c.usd.signum() > 0) {
                money.addProperty(c.symbol, J.plain(BigDecimal.valueOf(5).divide(c.usd, 8, java.math.RoundingMode.UP)));
            }
        }
        return J.obj("min_trade_money", money);
    }

    /** The public rankings: strategy accounts by their profit; running bots of all users by their profit rate. */
    private static void botRanks(Router r, Exchange ex) {
        r.raw(c -> {
            List<JsonObject> masters = new ArrayList<>(ex.market.masters);
            masters.sort((a, b) -> J.dec(b, "contract_profit").compareTo(J.dec(a, "contract_profit")));
            JsonArray rows = new JsonArray();
            for (JsonObject m : masters) {
                rows.add(J.obj("nick_name", J.str(m, "nickname"), "desc", J.str(m, "desc"), "profit", J.dec(m, "net_value_rate"),
                        "types", J.arr(BOT_TYPE_IDS.get("cgrid")), "avatar", "", "follow_id", J.str(m, "master_id"),
                        "total_profit", J.str(m, "contract_profit")));
            }
            return rows;
        }, "quantitation/rank");
        for (String name : new String[]{"quantitation/profitRank", "quantitation/annualizedProfitRank"}) {
            r.raw(c -> {
                List<JsonObject> bots = ex.runningBotsOfAll();
                bots.sort((a, b) -> J.dec(b, "profit_rate").compareTo(J.dec(a, "profit_rate")));
                JsonArray rows = new JsonArray();
                for (JsonObject b : bots) {
                    rows.add(J.obj("name", J.str(b, "kind"), "nick_name", J.str(b, "nick_name"), "pair", J.str(b, "pair"),
                            "funds", J.plain(J.dec(b, "funds")), "profit", J.str(b, "profit"), "profit_rate", J.str(b, "profit_rate"),
                            "annual_profit_rate", J.str(b, "profit_rate"), "running_time", b.get("running_time"),
                            "type", BOT_TYPE_IDS.getOrDefault(J.str(b, "kind"), 0), "avatar", "", "desc", ""));
                }
                return rows;
            }, name);
        }
    }

    /** The bot type id the app names a kind of bot by (0 when it has none). */
    static int botTypeId(String kind) {
        return BOT_TYPE_IDS.getOrDefault(kind, 0);
    }

    /**
     * The bot income screen: each ended bot's profit in the coin it was given (a spot grid's from the price moved
     * while it ran, a hedge's from its fundings), and the user's totals.
     */
    private static void botIncome(Router r, Exchange ex) {
        r.flat(c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : ex.bots(c.user(), null, false)) {
                String kind = J.str(b, "kind");
                rows.add(J.obj("type", Hedges.KIND.equals(kind) ? Hedges.RUNNING_ID : BOT_TYPE_IDS.getOrDefault(kind, 0),
                        "profit", J.dec(b, "profit"), "profit_symbol", J.str(b, "invest_coin"), "status", 2,
                        "start_time", Hedges.iso(b.get("createdAt").getAsLong()),
                        "end_time", Hedges.iso(Long.parseLong(J.str(b, "finish_time")))));
            }
            JsonObject page = Exchange.page(rows, c.body);
            return J.obj("count", rows.size(), "rows", page.get("rows"));
        }, "quantitation/profit_list");
        r.flat(c -> {
            BigDecimal funds = BigDecimal.ZERO;
            BigDecimal profit = BigDecimal.ZERO;
            for (JsonObject b : ex.bots(c.user(), null, null)) {
                if (J.integer(b, "status", 1) == 1) funds = funds.add(J.dec(b, "funds"));
                profit = profit.add(J.dec(b, "profit").multiply(ex.market.usd(J.str(b, "invest_coin"))));
            }
            return J.obj("total", J.plain(funds), "profit", J.plain(profit), "invited_profit", "0");
        }, "quantitation/query_info");
    }

    /** A CTA strategy runs on the spot pairs quoted in USDT, on this exchange, with one numeric parameter (its period). */
    private static void ctaStrategy(JsonObject item, Market m) {
        JsonArray pairs = new JsonArray();
        for (Market.Pair p : m.pairs.values()) {
            if (!p.isContract() && "USDT".equals(p.currency)) pairs.add(p.name);
        }
        item.addProperty("relay_id", 1);
        item.add("pairs", pairs);
        item.add("exchanges", J.arr(""));
        item.add("params", J.arr(J.obj("param_name", "period", "name", "period", "type", "int", "min", 1, "max", 60,
                "default", "5")));
    }

    /** The app's bot type ids (grid 0, invest 1, arbitrage 2, CTA 3, U grid 4, maker 5, coin grid 9). */
    static final Map<String, Integer> BOT_TYPE_IDS = new LinkedHashMap<>();

    static {
        String[] kinds = {"grid", "invest", "arbitrage", "cta", "ugrid", "maker", "cgrid"};
        int[] ids = {0, 1, 2, 3, 4, 5, 9};
        for (int i = 0; i < kinds.length; i++) BOT_TYPE_IDS.put(kinds[i], ids[i]);
    }

    static JsonObject botPage(List<JsonObject> bots, JsonObject body) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bots) {
            JsonObject row = b.deepCopy();
            row.remove("stake");
            row.add("instance_id", row.get("id"));
            row.add("robot_id", row.get("id"));
            row.add("begin_money", row.get("funds"));
            row.add("current_money", row.get("funds"));
            row.add("duration", row.get("running_time"));
            row.addProperty("benefit", "0");
            row.addProperty("benefit_rate", "0");
            // an invest plan reads 0 while it runs and 1 once stopped (the app's invest list and its stop button)
            if ("invest".equals(J.str(row, "kind"))) row.addProperty("status", J.integer(row, "status", 1) == 1 ? 0 : 1);
            // spot grids and invest plans read their creation as a UTC date text
            if ("grid".equals(J.str(row, "kind")) || "invest".equals(J.str(row, "kind"))) {
                row.addProperty("createdAt", Hedges.iso(row.get("createdAt").getAsLong()));
            }
            // a spot grid's row: none of its orders having filled, no profit yet, and what it holds is what it was given
            if ("grid".equals(J.str(row, "kind"))) {
                row.addProperty("equity", "0");
                row.addProperty("unRealizedPL", "0");
                row.add("coin_symbol_balance", row.get("baseNum"));
                row.add("currency_symbol_balance", row.get("quoteNum"));
            }
            // a contract grid's row: what it was given and, as no order of it has filled, no grid profit yet
            boolean contractGrid = "cgrid".equals(J.str(row, "kind")) || "ugrid".equals(J.str(row, "kind"));
            if (contractGrid) {
                row.add("assets_in", row.get("invest"));
                row.addProperty("grid_profit", "0");
                row.addProperty("year_profit", "0");
                row.add("index_price", row.get("ticker_price"));
                // its orders stand from its creation: it runs (4; 0..2 read "initialising") until stopped (6)
                row.addProperty("status", J.integer(row, "status", 1) == 1 ? 4 : 6);
                row.addProperty("createdAt", Hedges.iso(row.get("createdAt").getAsLong()));
                row.add("run_time", row.get("running_time"));
                // and, none of its orders having filled, it holds no position yet
                row.addProperty("hold_coin", "0");
                row.addProperty("float_profit", "0");
                row.addProperty("hold_value", "0");
                // its margin, as no fill has moved it, and the price it started at
                row.add("balance", row.get("invest"));
                row.add("open_price", row.get("ticker_price"));
            }
            JsonElement params = row.remove("params");
            if (params != null && params.isJsonObject()) {
                for (String k : params.getAsJsonObject().keySet()) {
                    if (!row.has(k)) row.add(k, params.getAsJsonObject().get(k));
                }
            }
            if (contractGrid) {
                JsonObject live = gridOrders(row);
                row.addProperty("grid_num_buy", live.getAsJsonArray("bids").size());
                row.addProperty("grid_num_sell", live.getAsJsonArray("asks").size());
                row.addProperty("live_order", live.getAsJsonArray("bids").size() + live.getAsJsonArray("asks").size());
            }
            rows.add(row);
        }
        return Exchange.page(rows, body);
    }

    /**
     * A coin- or USDT-margined grid's detail (its row), its standing orders, and its filled ones (a stand-in grid fills
     * none); margin added to it from the wallet, or taken back (a negative amount).
     */
    private static void coinGridDetail(Router r, Exchange ex) {
        r.on(c -> oneGrid(ex, c), "/v3.1/cstrategy/bcgrid/getGridOne", "/v3.1/cstrategy/bugrid/getGridOne");
        r.on(c -> gridOrders(oneGrid(ex, c)), "/v3.1/cstrategy/bcgrid/getGridOrderLive", "/v3.1/cstrategy/bugrid/getGridOrderLive");
        r.on(c -> {
            ex.adjustStake(c.user(), J.str(oneGrid(ex, c), "id"), J.dec(c.body, "amount"));
            return J.el("success");
        }, "/v3.1/cstrategy/bcgrid/adjustMargin", "/v3.1/cstrategy/bugrid/adjustMargin");
        // the USDT-margined contracts' price digits by coin (the grid margin pop and the contract order rows read them)
        r.on(c -> {
            JsonObject digits = new JsonObject();
            for (Market.Pair p : ex.market.pairs.values()) {
                if (p.isContract() && "USDT".equals(p.currency)) digits.addProperty(p.coin, p.decimal);
            }
            return digits;
        }, "order/pricePrecision");
        r.on(c -> {
            oneGrid(ex, c);
            return Exchange.page(new ArrayList<JsonObject>(), c.body);
        }, "/v3.1/cstrategy/bcgrid/getGridOrderHistory");
    }

    private static JsonObject oneGrid(Exchange ex, Router.Call c) {
        for (JsonObject b : ex.bots(c.user(), c.name.contains("/bugrid/") ? "ugrid" : "cgrid", null)) {
            if (b.get("id").getAsString().equals(c.any("grid_id", "id"))) {
                JsonObject row = botPage(java.util.List.of(b), c.body).getAsJsonArray("rows").get(0).getAsJsonObject();
                if (c.name.contains("/bugrid/")) gridPosition(ex.market, row);
                return row;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such grid");
    }

    /**
     * What a USDT-margined grid's margin pop works out its liquidation price from: its position at its most, the margin
     * it started with at its leverage, bought (long) on its lines below the price it started at or sold (short) on those
     * above, at their mean price; its float profit (none, as no line has filled), the pair's taker fee and maintenance rate.
     */
    private static void gridPosition(Market m, JsonObject row) {
        Market.Pair p = m.pair(J.str(row, "pair"));
        BigDecimal sum = BigDecimal.ZERO;
        JsonArray lines = gridOrders(row).getAsJsonArray(J.integer(row, "side", 1) == 1 ? "bids" : "asks");
        for (JsonElement e : lines) sum = sum.add(J.dec(e.getAsJsonObject(), "price"));
        BigDecimal avg = lines.size() == 0 ? J.dec(row, "open_price")
                : sum.divide(BigDecimal.valueOf(lines.size()), p.decimal, java.math.RoundingMode.HALF_UP);
        BigDecimal margin = row.has("assets_init") ? J.dec(row, "assets_init") : J.dec(row, "balance");
        row.addProperty("price_avg", J.plain(avg));
        row.addProperty("hold_coin_max", J.plain(margin.multiply(J.dec(row, "leverage")).divide(avg, 8, java.math.RoundingMode.DOWN)));
        row.addProperty("taker_fee", J.plain(Contracts.TAKER_FEE));
        row.add("maintain_rate", p.contract.get("maintenance_rate"));
    }

    /**
     * A running grid's orders: one on each grid line of its range (lines spaced as its estimate counts them), buys
     * below the price it started at and sells above.
     */
    private static JsonObject gridOrders(JsonObject grid) {
        JsonArray asks = new JsonArray();
        JsonArray bids = new JsonArray();
        BigDecimal min = J.dec(grid, "price_min");
        BigDecimal max = J.dec(grid, "price_max");
        BigDecimal dx = J.dec(grid, "price_dx");
        BigDecimal last = J.dec(grid, "ticker_price");
        BigDecimal lev = J.dec(grid, "leverage");
        BigDecimal invest = J.dec(grid, "invest");
        if (J.integer(grid, "status", 6) <= 5 && min != null && max != null && dx != null && dx.signum() > 0 && last != null
                && lev != null && invest != null) {
            int lines = Math.min(200, Math.max(1, max.subtract(min).divide(min.multiply(dx), 0, java.math.RoundingMode.DOWN).intValue()));
            BigDecimal step = max.subtract(min).divide(BigDecimal.valueOf(lines), 8, java.math.RoundingMode.DOWN);
            // what the margin holds at the leverage, in USD (the pair's quote), shared out over the lines
            BigDecimal usd = invest.multiply(lev).multiply(last);
            String each = J.plain(usd.divide(BigDecimal.valueOf(lines), 0, java.math.RoundingMode.DOWN));
            for (int i = 0; i <= lines; i++) {
                BigDecimal price = min.add(step.multiply(BigDecimal.valueOf(i))).stripTrailingZeros();
                int side = price.compareTo(last);
                if (side < 0) bids.add(J.obj("price", J.plain(price), "amount", each, "order_side", 1));
                if (side > 0) asks.add(J.obj("price", J.plain(price), "amount", each, "order_side", 2));
            }
        }
        return J.obj("asks", asks, "bids", bids);
    }

    // ---- follows and copy trading ----

    private static void follows(Router r, Exchange ex) {
        Market m = ex.market;
        r.on(c -> {
            List<JsonObject> rows = new ArrayList<>();
            Exchange.User u = c.userOrNull();
            for (JsonObject master : m.masters) {
                JsonObject row = master.deepCopy();
                row.add("profile_desc", master.get("desc"));
                row.addProperty("avatar", "");
                row.addProperty("type", 1);
                row.addProperty("first_deal_at", "0");
                row.addProperty("createdAt", "0");
                boolean mine = false;
                if (u != null) {
                    for (JsonObject f : ex.follows(u, "copy", true)) {
                        if (J.str(f, "master_id").equals(J.str(master, "master_id"))) mine = true;
                    }
                }
                row.addProperty("is_my_master", mine);
                rows.add(row);
            }
            JsonObject page = Exchange.page(rows, c.body);
            page.add("roles", copyRoles(ex, u));
            return page;
        }, "copytrading/q_master_list");
        r.on(c -> {
            String id = c.s("master_id");
            for (JsonObject master : m.masters) {
                if (J.str(master, "master_id").equals(id)) {
                    JsonObject d = master.deepCopy();
                    d.add("rows", new JsonArray());
                    d.add("total_contract_asset", master.get("contract_asset"));   // the name the trader page reads
                    // the whole days since it began leading: its first led position's opening
                    long since = System.currentTimeMillis();
                    for (JsonObject l : CopyTrading.leads(ex, id)) since = Math.min(since, l.get("createdAt").getAsLong());
                    d.addProperty("deal_days", String.valueOf((System.currentTimeMillis() - since) / (24 * 60 * 60 * 1000L)));
                    traderFollows(ex, c.userOrNull(), d, c.body);
                    return d;
                }
            }
            throw new ApiError(ApiError.NOT_FOUND, "no such trader");
        }, "copytrading/q_master_detail");
        r.on(c -> {
            Exchange.User u = c.user();
            String master = c.s("master_id");
            boolean known = false;
            for (JsonObject mm : m.masters) known |= J.str(mm, "master_id").equals(master);
            if (!known) throw new ApiError(ApiError.NOT_FOUND, "no such trader");
            JsonObject body = c.body.deepCopy();
            body.addProperty("coin_symbol", "USDT");
            CopyTrading.copyLeads(ex, ex.follow(u, "copy", body, Exchange.WALLET));
            return J.el("success");
        }, "copytrading/op_join_master");
        r.on(c -> {
            Exchange.User u = c.user();
            JsonArray list = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject f : ex.follows(u, "copy", true)) {
                String masterName = "";
                for (JsonObject mm : m.masters) {
                    if (J.str(mm, "master_id").equals(J.str(f, "master_id"))) masterName = J.str(mm, "nickname");
                }
                total = total.add(f.get("amount").getAsBigDecimal());
                BigDecimal floating = CopyTrading.floatProfit(ex, f);
                list.add(J.obj("user_bind_id", f.get("id"), "master_id", f.get("master_id"), "master_nickname", masterName,
                        "amount", f.get("amount"), "total_float_profit", J.plain(floating),
                        "profit_rate", J.plain(floating.divide(f.get("amount").getAsBigDecimal().max(BigDecimal.ONE), 4, java.math.RoundingMode.HALF_UP))));
            }
            return J.obj("benefit_rate", "0", "total_profit", "0", "createdAt", String.valueOf(System.currentTimeMillis()),
                    "my_follow_nickname", u.nick, "total_amount", total, "follow_list", list);
        }, "copytrading/q_my_follow_list");
        r.on(c -> {
            // its copies close at the price now, their profit joining the money given back
            CopyTrading.closeCopies(ex, c.user(), CopyTrading.follow(ex, c.user(), c.any("user_bind_id", "id")), "");
            ex.stopFollow(c.user(), "copy", c.any("user_bind_id", "id"));
            return J.el("success");
        }, "copytrading/op_endup_follow");
        r.on(c -> followHistory(ex, c.user(), c.body), "copytrading/q_my_follow_history");
        r.on(c -> myFollowOrder(ex, c.user(), c.s("user_bind_id")), "copytrading/q_my_follow_order");
        // following a strategy account (bot module): follow/order {follow_id, amount}, follow/list, follow/stopOrder
        r.on(c -> {
            JsonObject body = c.body.deepCopy();
            if (!body.has("coin_symbol")) body.addProperty("coin_symbol", "USDT");
            body.addProperty("follower_nick", c.user().nick);
            // the one-key follow screen offers the wallet's USDT
            JsonObject f = ex.follow(c.user(), "strategy", body, Exchange.WALLET);
            return J.obj("id", f.get("id"), "follow_id", f.get("master_id"));
        }, "follow/order");
        r.on(c -> followOrders(ex.follows(c.user(), "strategy", true), c.body), "follow/list", "follow/myFollowList");
        r.on(c -> followOrders(ex.follows(c.user(), "strategy", false), c.body), "follow/history");
        r.on(c -> {
            ex.stopFollow(c.user(), "strategy", c.any("order_id", "id", "follow_id"));
            return new JsonObject();
        }, "follow/stopOrder", "follow/cancelReturn");
        r.on(c -> copyRoles(ex, c.user()), "copytrading/q_my_roles");
        r.on(c -> {
            // a followed account's totals (the share code and the follow detail read them)
            String id = c.any("follow_id", "id");
            for (JsonObject mm : m.masters) {
                if (!J.str(mm, "master_id").equals(id)) continue;
                int followers = ex.followersOf("strategy", id);
                return J.obj("result", J.obj("nick_name", J.str(mm, "nickname"), "desc", J.str(mm, "desc"), "avatar", "",
                        "worth_rate", J.str(mm, "net_value_rate"), "rate", J.str(mm, "net_value_rate"),
                        "current_profit", J.str(mm, "contract_profit"), "history_profit", J.str(mm, "contract_profit"),
                        "total", J.str(mm, "contract_asset"), "total_cny", J.str(mm, "contract_asset"),
                        "bonus_rate", J.str(mm, "share_rate"), "child_num", followers, "childs", new JsonArray(),
                        "finish", "0", "is_suspend", 0, "is_audit", 0, "lock_period", 0, "follow_period", 0,
                        "passing_time", 0, "invite_profit_rate", "0"));
            }
            throw new ApiError(ApiError.NOT_FOUND, "no such follow account");
        }, "follow/getFollowTotal");
    }

    /**
     * The caller's copy-trading roles (q_my_roles, and q_master_list's roles): a follower while it copies a trader,
     * under the nickname it gave at its first follow; an application to lead stays under review (the stand-in's users
     * lead no one).
     */
    private static JsonObject copyRoles(Exchange ex, Exchange.User u) {
        List<JsonObject> all = u == null ? new ArrayList<>() : ex.follows(u, "copy", null);
        boolean follower = u != null && !ex.follows(u, "copy", true).isEmpty();
        String nick = all.isEmpty() ? "" : J.str(all.get(all.size() - 1).getAsJsonObject("params"), "nickname");
        // an application to lead is under review (2) once sent; the stand-in decides none
        JsonObject applied = u == null ? null : u.masterApplication;
        return J.obj("master", 0, "follower", follower ? 1 : 0, "master_notice", 0, "my_master_status", applied == null ? 0 : 2,
                "my_master_id", "", "my_master_nickname", applied == null ? "" : J.str(applied, "nickname"),
                "my_follower_nickname", nick);
    }

    /** A trader page's follow figures: the caller's running follow of it, and its followers (all users). */
    private static void traderFollows(Exchange ex, Exchange.User u, JsonObject d, JsonObject body) {
        String id = J.str(d, "master_id");
        JsonObject mine = null;
        if (u != null) {
            for (JsonObject f : ex.follows(u, "copy", true)) if (id.equals(J.str(f, "master_id"))) mine = f;
        }
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject f : ex.followsOf("copy", id)) {
            if (f.get("status").getAsInt() == 1) total = total.add(f.get("amount").getAsBigDecimal());
            rows.add(J.obj("nickname", J.str(f.getAsJsonObject("params"), "nickname"), "balance", f.get("amount"),
                    "profit", f.get("profit"), "profit_rate", "0", "profit_unpay", "0", "createdAt", J.str(f, "createdAt")));
        }
        JsonObject page = Exchange.page(rows, body);
        d.addProperty("is_my_master", mine != null);
        d.addProperty("user_bind_id", mine == null ? "" : J.str(mine, "id"));
        d.addProperty("in_follow_count", String.valueOf(ex.followersOf("copy", id)));
        d.addProperty("follow_total_count", String.valueOf(rows.size()));
        d.addProperty("follow_total_amount", J.plain(total));
        d.add("folows_profit_list", J.obj("count", rows.size(), "page", page.get("page"), "rows", page.get("items")));
        d.add("master_total_benefit", d.get("contract_profit"));
        d.add("sum_contract_profit", d.get("contract_profit"));
        d.addProperty("sum_lead_profit", J.plain(CopyTrading.leadProfit(ex, id)));
        d.add("orders", CopyTrading.leadRows(ex, id));
        d.add("deal_log", CopyTrading.leadDeals(ex, id));
    }

    /** The caller's ended copy follows, as the my-follow page's history reads them. */
    private static JsonObject followHistory(Exchange ex, Exchange.User u, JsonObject body) {
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject f : ex.follows(u, "copy", false)) {
            total = total.add(f.get("amount").getAsBigDecimal());
            rows.add(J.obj("master_id", f.get("master_id"), "master_nickname", traderName(ex, J.str(f, "master_id")),
                    "balance", f.get("amount"), "profit", f.get("profit"), "benefit_rate", "0", "updatedAt", J.str(f, "createdAt")));
        }
        JsonObject page = Exchange.page(rows, body);
        return J.obj("total_amount", J.plain(total), "total_profit", "0", "benefit_rate", "0",
                "total_deal_count", String.valueOf(rows.size()),
                "benefit_list", J.obj("count", rows.size(), "page", page.get("page"), "rows", page.get("items")));
    }

    /** One running copy follow of the caller, as its detail page reads it. */
    private static JsonObject myFollowOrder(Exchange ex, Exchange.User u, String bindId) {
        for (JsonObject f : ex.follows(u, "copy", true)) {
            if (!J.str(f, "id").equals(bindId)) continue;
            JsonObject p = f.getAsJsonObject("params");
            JsonObject d = CopyTrading.followDetail(ex, u, f);
            d.addProperty("master_nickname", traderName(ex, J.str(f, "master_id")));
            d.addProperty("nickname", J.str(p, "nickname"));
            // the stop-loss and take-profit rates kept (0: none), which the limit dialog reads as numbers
            d.addProperty("loss_rate", J.str(p, "loss_rate").isEmpty() ? "0" : J.str(p, "loss_rate"));
            d.addProperty("profit_rate", J.str(p, "profit_rate").isEmpty() ? "0" : J.str(p, "profit_rate"));
            d.addProperty("createdAt", J.str(f, "createdAt"));
            return d;
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such follow");
    }

    private static String traderName(Exchange ex, String masterId) {
        for (JsonObject mm : ex.market.masters) if (J.str(mm, "master_id").equals(masterId)) return J.str(mm, "nickname");
        return "";
    }

    /** The one-key follow screen: the strategy accounts one can follow, and whether the caller is one of them. */
    private static void followAccounts(Router r, Exchange ex) {
        r.on(c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject mm : ex.market.masters) {
                String id = J.str(mm, "master_id");
                rows.add(J.obj("follow_id", id, "nick_name", J.str(mm, "nickname"), "desc", J.str(mm, "desc"), "avatar", "",
                        "total_usd", J.str(mm, "contract_asset"), "total_cny", J.str(mm, "contract_asset"),
                        "current_profit", J.str(mm, "contract_profit"), "history_profit", J.str(mm, "contract_profit"),
                        "profit_rate", J.str(mm, "net_value_rate"), "bonus_rate", J.str(mm, "share_rate"),
                        "child_num", String.valueOf(ex.followersOf("strategy", id)), "is_suspend", 0));
            }
            return rows;
        }, "follow/getFollowFundsList");
        // the stand-in's strategy accounts are the market's traders, never a signed-in user
        r.flat(c -> J.obj("result", false, "show_trade_all", 0, "is_suspend", 0, "lock_period", 0, "follow_period", 0,
                "is_audit", 0, "is_auto_pay", 0, "bonus_rate", "0"), "follow/isFollowAccount");
        // nor does the stand-in keep trading sub-accounts under a user
        r.on(c -> J.obj("have_follow_son", false), "quantitation/haveFollowSon");
    }

    /** {count, rows:[FollowOrder], total_amount, ...} of strategy follows. */
    private static JsonObject followOrders(List<JsonObject> follows, JsonObject body) {
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject f : follows) {
            total = total.add(f.get("amount").getAsBigDecimal());
            String master = J.str(f, "master_id");
            rows.add(J.obj("id", f.get("id"), "follow_id", master.matches("\\d+") ? Long.parseLong(master) : 0,
                    "amount", f.get("amount"), "createdAt", J.str(f, "createdAt"), "updatedAt", J.str(f, "createdAt"),
                    "status", f.get("status"), "share", f.get("amount"), "worth", "1", "worth_init", "1", "worth_end", "1",
                    "profit", "0", "rate", "0", "real_profit", "0", "nick_name", master, "avatar", "", "desc", "",
                    "is_audit", 0, "is_audit_pass", 1, "can_cancel_return", 1));
        }
        JsonObject page = Exchange.page(rows, body);
        return J.obj("count", rows.size(), "rows", page.get("items"), "total_amount", total, "will_pay", "0",
                "total_history", "0", "total_profit", "0", "total_bonus", "0", "total_follow_profit", "0");
    }

    /** A transfer record as the records list reads it: its time (kept in milliseconds) as yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. */
    private static JsonObject isoTimed(JsonObject record) {
        JsonObject o = record.deepCopy();
        o.addProperty("createdAt", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.ofEpochMilli(record.get("createdAt").getAsLong())));
        return o;
    }
}
