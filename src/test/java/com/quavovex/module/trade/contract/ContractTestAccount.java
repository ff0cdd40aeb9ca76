package com.quavovex.module.trade.contract;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;

import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the contract and lending jobs need beyond a signed-in account: USDT in its spot and contract accounts. */
public final class ContractTestAccount {

    private ContractTestAccount() {
    }

    /**
     * A new account signed in through the app ({@link AppTestSupport#signIn}) with {@code spot + contract} USDT
     * deposited, {@code spot} moved to its spot account and {@code contract} to its USDT-margined contract account.
     */
    public static String signIn(String prefix, String spot, String contract) throws Exception {
        String account = AppTestSupport.signIn(prefix);
        AppTestSupport.server().exchange().creditDeposit(account, "USDT",
                String.valueOf(Double.parseDouble(spot) + Double.parseDouble(contract)));
        if (Double.parseDouble(spot) > 0) post("/v2/assets/transfer/spot", "{\"type\":0,\"symbol\":\"USDT\",\"amount\":\"" + spot + "\"}");
        if (Double.parseDouble(contract) > 0) post("/v2/assets/transfer", "{\"type\":2,\"symbol\":\"USDT\",\"amount\":\"" + contract + "\"}");
        return account;
    }

    /** Deposits {@code amount} of {@code coin} and moves it to the account's coin-margined contract account. */
    public static void toCoinMargined(String account, String coin, String amount) throws Exception {
        AppTestSupport.server().exchange().creditDeposit(account, coin, amount);
        post("/v3/assets/transfer/cbc", "{\"type\":2,\"symbol\":\"" + coin + "\",\"amount\":\"" + amount + "\"}");
    }

    /** The first RecyclerView in a view tree (a dialog's or screen's list). */
    public static RecyclerView listIn(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = listIn(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Posts a JSON body to the stand-in in the signed-in account's session (an order placed elsewhere, say). */
    public static String post(String path, String json) throws Exception {
        String sid = SharedUserUtils.getSessionIdHTTPS(RuntimeEnvironment.getApplication());
        Request request = new Request.Builder().url(AppTestSupport.server().httpUrl() + path).header("Cookie", "session_id=" + sid)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        }
    }
}
