/*
 * Stand-in for the exchange backend: the account module's own operations. Login by QR code: a web
 * page shows a code (newLoginQr), the app that scanned it reports the scan (auth/qrScanReport) and
 * grants it (auth/accreditQr); the page's session then belongs to the granting user. A code that has
 * run out answers 2126. Invite links: each user's links with the share of the level-1 commission
 * (back1 of the user's level) that goes to the invited friend; the first list makes the default link
 * on the user's own invite code (invitationLink/list, getRate, gen, edit), and the two share posters of a type and
 * language (invitationLink/shareUrlList); a friend may register with any link's
 * code (commissions: Commissions). The fee level card (active_vip/user_info). The identity check sent (realname/save).
 */
package com.quavovex.standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountOps {

    static final String QR_EXPIRED = "2126";
    static final long QR_LIFE = 120_000;

    private static final class Qr {
        final String key = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + QR_LIFE;
        boolean scanned;
        String session;
    }

    /** The commission of the lowest level: level-1 and level-2 shares of the invited users' fees. */
    static final String BACK1 = "0.2", BACK2 = "0.1";
    static final int MAX_LINKS = 20;
    /** The app's is_real_name of an identity check sent and not yet reviewed. */
    static final int REVIEWING = 1;

    private final Exchange ex;
    private final Map<String, Qr> qrs = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> links = new ConcurrentHashMap<>();
    private final RedPackets redPackets;
    private final Security security;
    /** Accounts whose reset code was confirmed, until their new password is set. */
    private final java.util.Set<String> resetConfirmed = ConcurrentHashMap.newKeySet();

    AccountOps(Router r, Exchange ex) {
        this.ex = ex;
        redPackets = new RedPackets(r, ex);
        new FlashExchange(r, ex);
        new RewardCoupons(r);
        security = new Security(r, ex);
        security.inviterByCode = code -> {
            JsonObject link = linkByCode(code);
            return link == null ? null : ex.user(Long.parseLong(J.str(link, "user_id")));
        };
        new Commissions(r, ex, security, this::linkByCode);
        new AccountSettings(r, security);
        new SecurityRemovals(r, ex, security);
        // reset password: the mailed (or texted) code is confirmed first, the new password set after it
        r.on(c -> {
            String account = c.any("email", "phone");
            String sent = ex.lastCode(account);
            if (sent == null || !sent.equals(c.s("code"))) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
            resetConfirmed.add(account.trim().toLowerCase(Locale.ROOT));
            return new JsonObject();
        }, "user/resetLoginConfirm");
        r.on(c -> {
            String account = c.any("email", "phone");
            if (!resetConfirmed.remove(account.trim().toLowerCase(Locale.ROOT))) {
                throw new ApiError(ApiError.BAD_CODE, "confirm the verification code first");
            }
            ex.resetPwd(account, null, c.s("pwd"));
            return new JsonObject();
        }, "user/resetLoginByEmail", "user/resetByPhone", "user/resetByPhone1");
        r.on(c -> {
            Qr qr = qr(c);
            qr.scanned = true;
            return J.el("success");
        }, "auth/qrScanReport");
        r.on(c -> {
            Exchange.User u = c.user();
            Qr qr = qr(c);
            synchronized (qr) {
                if (qr.session != null) throw new ApiError(QR_EXPIRED, "the code was used");
                qr.session = ex.newSession(u);
            }
            return J.el("success");
        }, "auth/accreditQr");
        r.on(c -> vipInfo(c.user()), "active_vip/user_info");
        r.on(c -> J.obj("level", 0, "back1", BACK1, "back2", BACK2, "feeRate", 0.001, "makerRate", 0.001,
                "lockShare1", 0, "lockShare2", 0), "invitationLink/getRate");
        r.on(c -> {
            List<JsonObject> mine = links(c.user());
            synchronized (mine) {
                return J.obj("count", mine.size(), "page", 1, "remain_count", MAX_LINKS - mine.size(), "rows", J.arr(mine));
            }
        }, "invitationLink/list");
        r.on(c -> {
            Exchange.User u = c.user();
            BigDecimal other = J.dec(c.body, "lv1_other_part");
            BigDecimal back1 = new BigDecimal(BACK1);
            if (other == null || other.signum() < 0 || other.compareTo(back1) > 0) throw new ApiError(ApiError.BAD_PARAM, "share out of range");
            List<JsonObject> mine = links(u);
            synchronized (mine) {
                if (mine.size() >= MAX_LINKS) throw new ApiError(ApiError.BAD_PARAM, "too many links");
                boolean isDefault = J.integer(c.body, "is_default", 0) == 1;
                if (isDefault) {
                    for (JsonObject l : mine) l.addProperty("is_default", 0);
                }
                String code = Long.toString(ex.nextId() * 7919L + u.uid, 36).toUpperCase(Locale.ROOT);
                mine.add(link(u, code, c.s("desc"), J.plain(back1.subtract(other)), J.plain(other), isDefault));
                return J.el(code);
            }
        }, "invitationLink/gen");
        r.on(c -> {
            List<JsonObject> mine = links(c.user());
            synchronized (mine) {
                JsonObject link = null;
                for (JsonObject l : mine) {
                    if (l.get("id").getAsString().equals(c.s("id"))) link = l;
                }
                if (link == null) throw new ApiError(ApiError.NOT_FOUND, "no such link");
                if (c.body.has("desc")) link.addProperty("desc", c.s("desc"));
                if (J.integer(c.body, "is_default", 0) == 1) {
                    for (JsonObject l : mine) l.addProperty("is_default", l == link ? 1 : 0);
                }
                link.addProperty("updatedAt", String.valueOf(System.currentTimeMillis()));
                return J.el("success");
            }
        }, "invitationLink/edit");
        // the share posters of a type in the asked language, each a picture on this backend, with the user's own code
        r.on(c -> {
            Exchange.User u = c.userOrNull();
            List<JsonObject> posters = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                posters.add(J.obj("type", J.integer(c.body, "type", 0), "lang", c.s("lang"),
                        "url", r.selfUrl() + "/poster/" + c.s("type") + "-" + c.s("lang") + "-" + i + ".png"));
            }
            return J.obj("invite_code", u == null ? "" : u.inviteCode, "data", J.arr(posters));
        }, "invitationLink/shareUrlList");
        // the identity check: the form with the keys of its three uploaded pictures puts the account under review
        r.on(c -> {
            Exchange.User u = c.user();
            for (String k : new String[]{"real_name", "identity", "country", "identity_frond_side", "identity_other_side", "identity_in_hand"}) {
                if (c.s(k).isEmpty()) throw new ApiError(ApiError.BAD_PARAM, k + " is needed");
            }
            u.kycCountry = c.s("country");
            ex.setRealName(u.account(), REVIEWING);
            return new JsonObject();
        }, "realname/save");
        new CoinNotes(r, ex);
        new OperationActivities(r);
        new NewsCenter(r);
    }

    private Qr qr(Router.Call c) {
        Qr qr = qrs.get(c.s("qr_id"));
        if (qr == null || !qr.key.equals(c.s("key"))) throw new ApiError(ApiError.NOT_FOUND, "no such code");
        if (System.currentTimeMillis() > qr.expires) throw new ApiError(QR_EXPIRED, "the code has run out");
        return qr;
    }

    /** Next-level thresholds of the lowest VIP level: 30-day spot volume and held assets, in USDT. */
    static final String VIP1_TRADE = "1000000", VIP1_ASSET = "50000";

    /** The fee level card: the user's spot volume (quote USDT, filled part) and USDT held, against level 1. */
    private JsonObject vipInfo(Exchange.User u) {
        BigDecimal traded = BigDecimal.ZERO;
        synchronized (ex) {
            for (Market.Order o : u.orders) {
                if ("USDT".equalsIgnoreCase(o.pair.currency)) traded = traded.add(o.dealMoney);
            }
        }
        BigDecimal usdt = u.bal(Exchange.WALLET, "USDT").total().add(u.bal(Exchange.SPOT, "USDT").total());
        return J.obj("vip_level", "-1", "spot_level", 0, "contract_level", 0, "spot_judge_type", "",
                "spot_trade_amount", J.plain(traded), "spot_trade_amount_usdt", J.plain(traded),
                "spot_trade_amount_next_level", VIP1_TRADE, "spot_next_level", "1", "contract_next_level", "1",
                "contract_trade_amount", "0", "asset_usdt", J.plain(usdt), "asset_usdt_next_level", VIP1_ASSET,
                "asset_bix", "0", "asset_bix_next_level", VIP1_ASSET, "spot_maker", "0.001", "spot_taker", "0.001",
                "contract_maker", "0.0002", "contract_taker", "0.0005", "base_coin_contract_maker", "0.0002",
                "base_coin_contract_taker", "0.0005", "spot_maker_bix_discount", "0");
    }

    private List<JsonObject> links(Exchange.User u) {
        return links.computeIfAbsent(u.uid, k -> {
            List<JsonObject> l = new ArrayList<>();
            l.add(link(u, u.inviteCode, "", BACK1, "0", true));
            return l;
        });
    }

    /** The invite link of the code: a user's own code is the first link of that user. */
    private JsonObject linkByCode(String code) {
        Exchange.User owner = ex.userByInviteCode(code);
        if (owner != null) links(owner);
        for (List<JsonObject> mine : links.values()) {
            synchronized (mine) {
                for (JsonObject l : mine) {
                    if (J.str(l, "code").equalsIgnoreCase(code)) return l;
                }
            }
        }
        return null;
    }

    private JsonObject link(Exchange.User u, String code, String desc, String self, String other, boolean isDefault) {
        String now = String.valueOf(System.currentTimeMillis());
        return J.obj("id", String.valueOf(ex.nextId()), "user_id", String.valueOf(u.uid), "code", code, "desc", desc,
                "lv1_self_part", self, "lv1_other_part", other, "is_default", isDefault ? 1 : 0, "level", 0,
                "back1", BACK1, "back2", BACK2, "createdAt", now, "updatedAt", now);
    }

    public Security security() {
        return security;
    }

    public RedPackets redPackets() {
        return redPackets;
    }

    /** A login code as a web page shows it: the text the app reads from the picture. */
    public String newLoginQr(String province, String ip) {
        String id = String.valueOf(ex.nextId());
        Qr qr = new Qr();
        qrs.put(id, qr);
        JsonObject text = J.obj("qr_id", id, "key", qr.key, "isQuavovex", "1", "platform", "web",
                "device_name", "browser", "ip_province", province, "login_ip_address", ip);
        return J.GSON.toJson(text);
    }

    /** The page's code runs out, as it does after QR_LIFE. */
    public void expireLoginQr(String qrId) {
        qrs.get(qrId).expires = 0;
    }

    public boolean loginQrScanned(String qrId) {
        return qrs.get(qrId).scanned;
    }

    /** The account the page is logged in as once the code was granted, or null. */
    public String loginQrAccount(String qrId) {
        String sid = qrs.get(qrId).session;
        Exchange.User u = sid == null ? null : ex.session(sid);
        return u == null ? null : u.account();
    }
}
