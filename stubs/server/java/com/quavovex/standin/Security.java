/*
 * Stand-in for the exchange backend: the account's security settings. The second check before a
 * binding (needSecondVarifiy names what the user has bound; singleConfirm takes a code mailed or
 * texted to the user's own contact, or the authenticator's). The Google authenticator checks real
 * TOTP codes (RFC 6238: HMAC-SHA1 over 30-second steps of the base32 secret, one step either side);
 * resetting it asks for the login password and the current code, and gives a new secret. A phone or
 * email is bound with the code sent to the contact named in the ...Ask call; a phone is unbound with
 * the login password and a texted code. The anti-phishing phrase (email_verify), the fund password
 * (login password and a code), the devices that hold a session (auth/webMange, each with its last login as
 * yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC, as the device list reads it; deleteDevice ends their sessions) and the
 * friends who registered with the user's invite code (invitationLink/his), and how many of them registered today
 * (invitationLink/todayInv).
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Security {

    /** A device that logged in, and the session it holds. */
    private static final class Device {
        final String id;
        final String name;
        final long uid;
        final String session;
        final long at = System.currentTimeMillis();

        Device(String id, String name, long uid, String session) {
            this.id = id;
            this.name = name;
            this.uid = uid;
            this.session = session;
        }
    }

    private final Exchange ex;
    private final Map<Long, String> phishing = new ConcurrentHashMap<>();
    private final Map<Long, String> pendingContact = new ConcurrentHashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final Map<Long, List<JsonObject>> invited = new ConcurrentHashMap<>();

    Security(Router r, Exchange ex) {
        this.ex = ex;
        r.on(c -> {
            Exchange.User u = c.user();
            return J.obj("need_email", u.email.isEmpty() ? 0 : 1, "is_phone", u.phone.isEmpty() ? 0 : 1,
                    "is_top", u.totpBound ? 1 : 0);
        }, "user/needSecondVarifiy");
        // a code to the contact named, or else to the logged-in user's own email or phone
        Router.Op ownCode = c -> {
            Exchange.User u = c.userOrNull();
            String to = c.any("email", "phone", "account", "name");
            if (to.isEmpty() && u != null) to = c.name.contains("email") ? u.email : u.phone;
            String code = ex.sendCode(to);
            return J.obj("sent", 1, "expire", 600, "length", code.length());
        };
        r.on(ownCode, "user/emailConfirmAsk", "user/phoneConfirmAsk", "user/phoneConfirmVoiceAsk");
        r.on(c -> {
            Exchange.User u = c.user();
            int type = J.integer(c.body, "type", 1);
            String code = c.s("code");
            boolean ok = type == 3 ? totpOk(u, code) : codeOk(type == 2 ? u.phone : u.email, code);
            if (!ok) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
            return J.obj("success", 1);
        }, "user/singleConfirm");
        // authenticator: a secret to bind; once bound, a new one only with the login password and a current code
        r.on(c -> {
            Exchange.User u = c.user();
            synchronized (u) {
                if (u.totpBound) {
                    if (!u.pwd.equals(c.s("login_pwd"))) throw new ApiError(ApiError.WRONG_LOGIN, "login password is wrong").left(5);
                    if (!totpOk(u, c.s("code"))) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
                    u.totpBound = false;
                    u.totpSecret = null;
                }
                return ex.totpAsk(u);
            }
        }, "user/bindTotpAsk");
        r.on(c -> {
            Exchange.User u = c.user();
            if (u.totpSecret == null) throw new ApiError(ApiError.BAD_PARAM, "ask for a secret first");
            if (!totpOk(u, c.s("code"))) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
            u.totpBound = true;
            return new JsonObject();
        }, "user/bindTotpConfirm1");
        // binding a phone or an email: the code goes to the contact the user names, which the confirm binds
        r.on(c -> {
            Exchange.User u = c.user();
            String contact = c.any("phone", "email");
            if (contact.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "contact missing");
            pendingContact.put(u.uid, contact);
            String code = ex.sendCode(contact);
            return J.obj("sent", 1, "expire", 600, "length", code.length());
        }, "user/bindPhoneAsk", "user/bindEmailAsk");
        r.on(c -> {
            bindPending(c, c.any("code", "phone_code", "sms_code"), true);
            return new JsonObject();
        }, "user/bindPhoneConfirm1");
        r.on(c -> {
            bindPending(c, c.any("verifyCode", "code", "email_code"), false);
            return new JsonObject();
        }, "user/bindEmail1");
        r.on(c -> {
            Exchange.User u = c.user();
            if (u.phone.isEmpty()) throw new ApiError(ApiError.BAD_PARAM, "no phone is bound");
            if (!u.pwd.equals(c.s("login_pwd"))) throw new ApiError(ApiError.WRONG_LOGIN, "login password is wrong").left(5);
            String code = ex.sendCode(u.phone);
            return J.obj("sent", 1, "expire", 600, "length", code.length());
        }, "user/unbindPhoneAsk");
        r.on(c -> {
            Exchange.User u = c.user();
            if (u.phone.isEmpty() || !codeOk(u.phone, c.s("code"))) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
            ex.unbindPhone(u);
            return new JsonObject();
        }, "user/unbindPhoneConfirm");
        r.on(c -> {
            Exchange.User u = c.user();
            String phrase = c.s("email_verify");
            if (phrase.length() < 4 || phrase.length() > 20) throw new ApiError(ApiError.BAD_PARAM, "4 to 20 characters");
            checkSecondFactor(u, c.s("code"), c.s("phone_code"));
            phishing.put(u.uid, phrase);
            return new JsonObject();
        }, "user/setEmailVerify");
        Router.Op userInfo = r.ops.get("user/userInfo");
        r.on(c -> {
            JsonObject info = userInfo.run(c).getAsJsonObject();
            info.addProperty("email_verify", phishing.getOrDefault(c.user().uid, ""));
            return info;
        }, "user/userInfo");
        Router.Op setTradePwd = r.ops.get("user/setTradePwd");
        r.on(c -> {
            Exchange.User u = c.user();
            if (!u.pwd.equals(c.s("login_pwd"))) throw new ApiError(ApiError.WRONG_LOGIN, "login password is wrong").left(5);
            checkSecondFactor(u, c.s("totp_code"), c.s("phone_code"));
            return setTradePwd.run(c);
        }, "user/setTradePwd");
        // devices: each login records the device that made it
        Router.Op login = r.ops.get("auth/login1");
        r.on(c -> {
            JsonElement res = login.run(c);
            if (c.setSession != null) {
                synchronized (devices) {
                    devices.add(new Device(c.device == null ? "" : c.device, "Android", ex.session(c.setSession).uid, c.setSession));
                }
            }
            return res;
        }, "auth/login1");
        r.raw(c -> {
            Exchange.User u = c.user();
            String self = c.any("device_id");
            JsonArray rows = new JsonArray();
            synchronized (devices) {
                java.util.Set<String> seen = new java.util.HashSet<>();
                for (int i = devices.size() - 1; i >= 0; i--) {
                    Device d = devices.get(i);
                    if (d.uid != u.uid || ex.session(d.session) == null || !seen.add(d.id)) continue;
                    rows.add(J.obj("device_id", d.id, "encry_session_id", "", "is_trusted_device", 0,
                            "last_login", Hedges.iso(d.at),
                            "name", d.name, "online", 1, "last_ip", "127.0.0.1", "ip_province", "", "is_self", d.id.equals(self) ? 1 : 0));
                }
            }
            return rows;
        }, "auth/webMange");
        r.on(c -> {
            Exchange.User u = c.user();
            String id = c.s("device_id");
            boolean found = false;
            synchronized (devices) {
                for (java.util.Iterator<Device> it = devices.iterator(); it.hasNext(); ) {
                    Device d = it.next();
                    if (d.uid == u.uid && d.id.equals(id)) {
                        ex.logout(d.session);
                        it.remove();
                        found = true;
                    }
                }
            }
            if (!found) throw new ApiError(ApiError.NOT_FOUND, "no such device");
            return new JsonObject();
        }, "auth/deleteDevice");
        // invites: a friend who registers with the user's code is listed (is_inv 1); commissions: Commissions
        for (String name : new String[]{"user/addUserByEmail1", "user/addUserByPhone1", "user/addUserByPhone"}) {
            Router.Op register = r.ops.get(name);
            r.on(c -> {
                JsonElement res = register.run(c);
                recordInvite(c.any("invite_code"), ex.session(c.setSession));
                return res;
            }, name);
        }
        r.on(c -> {
            Exchange.User u = c.user();
            List<JsonObject> rows = J.integer(c.body, "is_inv", 0) == 1 ? invited.getOrDefault(u.uid, new ArrayList<>()) : new ArrayList<>();
            synchronized (rows) {
                return Exchange.page(new ArrayList<>(rows), c.body);
            }
        }, "invitationLink/his");
        // the friends invited today (since midnight UTC) and in all
        r.on(c -> {
            List<JsonObject> rows = invited.getOrDefault(c.user().uid, new ArrayList<>());
            long midnight = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
            int today = 0;
            synchronized (rows) {
                for (JsonObject row : rows) if (J.lng(row, "register_time", 0) >= midnight) today++;
                return J.obj("today_inv", String.valueOf(today), "total_inv", String.valueOf(rows.size()));
            }
        }, "invitationLink/todayInv");
    }

    /** The owner of an invite code: the user of that code, or of the invite link (AccountOps sets it). */
    java.util.function.Function<String, Exchange.User> inviterByCode;
    /** The invite code each invited user registered with, by the user's id. */
    final Map<Long, String> codeOfInvited = new ConcurrentHashMap<>();

    private void recordInvite(String code, Exchange.User friend) {
        if (code.isEmpty() || friend == null) return;
        Exchange.User inviter = inviterByCode == null ? ex.userByInviteCode(code) : inviterByCode.apply(code);
        if (inviter == null || inviter == friend) return;
        codeOfInvited.put(friend.uid, code);
        invited.computeIfAbsent(inviter.uid, k -> java.util.Collections.synchronizedList(new ArrayList<>()))
                .add(0, J.obj("user_id", String.valueOf(friend.uid), "status", 0,
                        "register_time", String.valueOf(System.currentTimeMillis())));
    }

    private void bindPending(Router.Call c, String code, boolean phone) {
        Exchange.User u = c.user();
        String contact = pendingContact.get(u.uid);
        if (contact == null || !codeOk(contact, code)) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
        pendingContact.remove(u.uid);
        ex.bindContact(u, contact, code, phone);
    }

    /** An action guarded by the authenticator when it is bound, else by a code texted to the phone. */
    private void checkSecondFactor(Exchange.User u, String totpCode, String phoneCode) {
        boolean ok = u.totpBound && totpOk(u, totpCode) || !u.phone.isEmpty() && codeOk(u.phone, phoneCode);
        if (!ok) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
    }

    /**
     * An action guarded by any second factor the user has: the authenticator's code, or the code last texted to the
     * phone or mailed to the email; a wrong or missing code is refused.
     */
    void checkAnyFactor(Exchange.User u, String totpCode, String phoneCode, String emailCode) {
        boolean ok = u.totpBound && totpOk(u, totpCode) || !u.phone.isEmpty() && codeOk(u.phone, phoneCode)
                || !u.email.isEmpty() && codeOk(u.email, emailCode);
        if (!ok) throw new ApiError(ApiError.BAD_CODE, "verification code is wrong");
    }

    private boolean codeOk(String contact, String code) {
        String sent = ex.lastCode(contact);
        return sent != null && !contact.isEmpty() && sent.equals(code);
    }

    private static boolean totpOk(Exchange.User u, String code) {
        if (u.totpSecret == null || code == null) return false;
        long step = System.currentTimeMillis() / 30_000;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(u.totpSecret, s).equals(code)) return true;
        }
        return false;
    }

    /** RFC 6238 with the RFC 4226 truncation: six digits of HMAC-SHA1(secret, step). */
    static String totp(String base32Secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32(base32Secret), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format(Locale.ROOT, "%06d", bin % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] base32(String s) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char ch : s.toUpperCase(Locale.ROOT).toCharArray()) {
            int v = abc.indexOf(ch);
            if (v < 0) continue;
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    // ---- for tests ----

    /** Binds the authenticator as the app's bind would; returns the secret its codes come from. */
    public String bindAuthenticator(String account) {
        Exchange.User u = ex.user(ex.uid(account));
        String secret = ex.totpAsk(u).get("secret").getAsString();
        u.totpBound = true;
        return secret;
    }

    /** Binds a phone to the account, as a confirmed bindPhoneAsk code would. */
    public void bindPhone(String account, String phone) {
        ex.bindContact(ex.user(ex.uid(account)), phone, null, true);
    }

    /** A login to the account from another device. */
    public void loginFrom(String account, String deviceId, String name) {
        Exchange.User u = ex.user(ex.uid(account));
        synchronized (devices) {
            devices.add(new Device(deviceId, name, u.uid, ex.newSession(u)));
        }
    }

    /** Whether the account holds a session on the device. */
    public boolean loggedInOn(String account, String deviceId) {
        long uid = ex.uid(account);
        synchronized (devices) {
            for (Device d : devices) {
                if (d.uid == uid && d.id.equals(deviceId) && ex.session(d.session) != null) return true;
            }
        }
        return false;
    }

    /** A friend registers with the invite code, as the register screen sends it; returns the friend's user id. */
    public String registerInvited(String friend, String pwd, String inviteCode) {
        JsonObject res = ex.register(friend, pwd, null, new JsonObject());
        recordInvite(inviteCode, ex.session(res.get("session_id").getAsString()));
        return res.get("user_id").getAsString();
    }
}
