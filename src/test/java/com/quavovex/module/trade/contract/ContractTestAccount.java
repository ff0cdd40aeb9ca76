package com.quavovex.module.trade.contract;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Test set-up for the contract and lending jobs: an account on the stand-in server with USDT in its
 * spot and USDT-margined contract accounts, signed in on the app the way a login leaves it (the
 * session cookie and the stored user).
 */
public final class ContractTestAccount {

    static final String PWD = "Contract-pass-1";
    /** The session of the last account signed in. */
    private static String sid;

    private ContractTestAccount() {
    }

    /** Creates the account, deposits, moves {@code spot} USDT to spot and {@code contract} to the U contract account. */
    public static void signIn(Context app, StandInServer server, String email, String spot, String contract) throws Exception {
        server.exchange().createUser(email, PWD);
        server.exchange().creditDeposit(email, "USDT", String.valueOf(Double.parseDouble(spot) + Double.parseDouble(contract)));
        OkHttpClient http = new OkHttpClient();
        String login = "[{\"cmd\":\"auth/login1\",\"body\":{\"email\":\"" + email + "\",\"pwd\":\"" + PWD + "\"}}]";
        try (Response r = http.newCall(new Request.Builder().url(server.httpUrl() + "/v1/user")
                .post(new FormBody.Builder().add("cmds", login).build()).build()).execute()) {
            String cookie = r.header("Set-Cookie");
            sid = cookie.substring("session_id=".length(), cookie.indexOf(';'));
        }
        MediaType json = MediaType.parse("application/json");
        call(http, new Request.Builder().url(server.httpUrl() + "/v2/assets/transfer/spot").header("Cookie", "session_id=" + sid)
                .post(RequestBody.create(json, "{\"type\":0,\"symbol\":\"USDT\",\"amount\":\"" + spot + "\"}")).build());
        call(http, new Request.Builder().url(server.httpUrl() + "/v2/assets/transfer").header("Cookie", "session_id=" + sid)
                .post(RequestBody.create(json, "{\"type\":2,\"symbol\":\"USDT\",\"amount\":\"" + contract + "\"}")).build());
        String info = call(http, new Request.Builder().url(server.httpUrl() + "/v1/user")
                .header("Cookie", "session_id=" + sid)
                .post(new FormBody.Builder().add("cmds", "[{\"cmd\":\"user/userInfo\",\"body\":{}}]").build()).build());
        JsonObject user = JsonParser.parseString(info).getAsJsonObject().getAsJsonArray("result").get(0)
                .getAsJsonObject().getAsJsonObject("result");
        SharedUserUtils.setSessionIdHTTPS(app, sid);
        AccountManager.getInstance().saveOrUpdateAccount(
                new Gson().fromJson(user, UserInfoBean.ResultBeanX.ResultBean.class));
    }

    /** Posts a JSON body to the stand-in as the signed-in account (an order placed elsewhere, say); returns the reply. */
    public static String post(StandInServer server, String path, String json) throws Exception {
        return call(new OkHttpClient(), new Request.Builder().url(server.httpUrl() + path).header("Cookie", "session_id=" + sid)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build());
    }

    /** A screen to start others from, as the app's screens do (a plain context can't start one). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The text of the app's last toast: the app shows its messages in one reused toast of its own
     * (text kept in the toast, shown 100 ms after the last call), so the text is read from the toast's view.
     */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView()).getText());
    }

    /** Runs the main looper until the condition holds (answers come back from a worker thread). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String call(OkHttpClient http, Request request) throws Exception {
        try (Response r = http.newCall(request).execute()) {
            return r.body().string();
        }
    }
}
