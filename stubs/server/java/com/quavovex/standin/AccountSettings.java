/*
 * Stand-in for the exchange backend: the account's own settings, and the reports the app sends without reading an
 * answer. The user info (user/userInfo) carries what the user set: the language of the backend's notices
 * (user/editLang: profileLang), the setting flags, one bit a setting such as the contracts' price protection
 * (user/updateUserSetting: setting_flag), how long an entered trade password holds, in seconds, set after the
 * authenticator's code or a texted one, or with the trade password itself from a password dialog
 * (user/setTpwdPeriod: trade_pwd_period), and whether the email and phone show in
 * full (account/visible: shown again only after a code; email_visible, phone_visible). The push id of the device and
 * its language (pushid/save) and the new-user guide's "I have traded before" (user/amVeteran) are kept with the
 * account. Sign-in vendors' bindings (oneKey/list): none, as no sign-in vendor is served here.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountSettings {

    /** What one user set. */
    static final class Settings {
        String lang = "en";
        long flags;
        long tradePwdPeriod;
        boolean hidden;
        String pushId = "";
        String pushLang = "";
        long veteranSince;
    }

    private final Security security;
    private final Map<Long, Settings> byUser = new ConcurrentHashMap<>();

    AccountSettings(Router r, Security security) {
        this.security = security;
        Router.Op info = r.ops.get("user/userInfo");
        r.on(c -> withSettings(info.run(c).getAsJsonObject(), c.user()), "user/userInfo");
        r.on(c -> {
            String lang = c.s("lang").trim();
            if (lang.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "lang is needed");
            of(c.user()).lang = lang;
            return J.el("success");
        }, "user/editLang");
        r.on(c -> {
            long type = J.lng(c.body, "type", 0);
            if (type <= 0 || Long.bitCount(type) != 1) throw new ApiError(ApiError.BAD_PARAM, "type is one setting's bit");
            Settings s = of(c.user());
            synchronized (s) {
                s.flags = J.integer(c.body, "is_open", 0) == 1 ? s.flags | type : s.flags & ~type;
            }
            return J.el("success");
        }, "user/updateUserSetting");
        r.on(c -> {
            Exchange.User u = c.user();
            long period = J.lng(c.body, "period", -1);
            if (period < 0) throw new ApiError(ApiError.BAD_PARAM, "period is needed");
            if (c.body.has("trade_pwd")) {
                // the password dialogs' "trust this device": the trade password itself is the check
                if (u.tradePwd == null) throw new ApiError(ApiError.TRADE_PWD, "trade password is wrong");
                u.checkTradePwd(c.s("trade_pwd"));
            } else {
                security.checkAnyFactor(u, c.s("code"), c.s("phone_code"), c.s("email_code"));
            }
            of(u).tradePwdPeriod = period;
            return J.el("success");
        }, "user/setTpwdPeriod");
        r.on(c -> {
            Exchange.User u = c.user();
            if (J.integer(c.body, "is_open", 0) == 1) {
                security.checkAnyFactor(u, c.s("totp_code"), c.s("phone_code"), c.s("email_code"));
                of(u).hidden = false;
            } else {
                of(u).hidden = true;
            }
            return J.el("success");
        }, "account/visible");
        r.on(c -> {
            Exchange.User u = c.user();
            if (!String.valueOf(u.uid).equals(c.s("user_id"))) throw new ApiError(ApiError.BAD_PARAM, "not the signed-in user");
            Settings s = of(u);
            s.pushId = c.s("push_id");
            s.pushLang = c.s("lang");
            return J.el("success");
        }, "pushid/save");
        r.on(c -> {
            Settings s = of(c.user());
            if (s.veteranSince == 0) s.veteranSince = System.currentTimeMillis();
            return new JsonObject();
        }, "user/amVeteran");
        r.on(c -> {
            c.user();
            return new JsonArray();
        }, "oneKey/list");
    }

    Settings of(Exchange.User u) {
        return byUser.computeIfAbsent(u.uid, k -> new Settings());
    }

    private JsonObject withSettings(JsonObject info, Exchange.User u) {
        Settings s = of(u);
        info.addProperty("profileLang", s.lang);
        info.addProperty("setting_flag", s.flags);
        info.addProperty("trade_pwd_period", s.tradePwdPeriod);
        if (s.hidden) {
            info.addProperty("email_visible", "");
            info.addProperty("phone_visible", "");
        }
        return info;
    }
}
