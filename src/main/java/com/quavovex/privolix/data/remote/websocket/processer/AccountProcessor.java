/*
 * Filters account-channel WebSocket messages down to the signed-in user and forwards them to
 * AccountProvider as AccountData. A message goes through only when its "uid" string equals
 * AccountManager.getUserID(). Otherwise it is logged as a warning and dropped. When the payload
 * "d" carries an "orderpending" object, that object's short keys are renamed to full names and
 * wrapped under a new "orderpending" key. In every other case "d" is forwarded unchanged. HTTP
 * backup data is ignored for this channel.
 */
package com.quavovex.privolix.data.remote.websocket.processer;

import com.quavovex.privolix.account.AccountManager;
import com.quavovex.privolix.data.bean.AccountData;
import com.quavovex.privolix.data.remote.websocket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.websocket.provider.AccountProvider;
import com.quavovex.privolix.util.log.MyLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AccountProcessor extends BaseProcessor {

    /**
     * Created eagerly at class load; with the private constructor this is the only instance.
     */
    private static final AccountProcessor sInstance = new AccountProcessor();

    private AccountProcessor() {
    }

    public static AccountProcessor getInstance() {
        return sInstance;
    }

    /**
     * Precondition: obj must carry a "uid" member, because a missing one makes obj.get return null
     * and the getAsString call throw.
     */
    private boolean isCurrentAccountData(JsonObject obj) {
        String userID = obj.get("uid").getAsString();
        return AccountManager.getUserID().equals(userID);
    }

    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject obj) {
        if (!this.isCurrentAccountData(obj)) {
            MyLog.w(TAG, "Not current account data", "local user id", AccountManager.getUserID(), "channel", channel, "data", obj);
            return;
        }

        // "d" must be an object; if "orderpending" is absent, getAsJsonObject returns null and the
        // full-object branch below is taken.
        JsonObject dataObj = obj.getAsJsonObject("d");
        AccountData accountData = new AccountData();
        JsonObject orderPendingObj = dataObj.getAsJsonObject("orderpending");
        //将后端返回的简写字段名称统一转换为完整的字段名称
        if (orderPendingObj != null) {
            // Each short key is copied under its full name, e.g. "cid" to "client_oid" and "ct" to
            // "createdAt"; a short key missing from the payload gives null, which JsonObject.add
            // stores as JsonNull.
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("id", orderPendingObj.get("id"));
            jsonObject.add("client_oid", orderPendingObj.get("cid"));
            jsonObject.add("account_type", orderPendingObj.get("at"));
            jsonObject.add("coin_symbol", orderPendingObj.get("bs"));
            jsonObject.add("currency_symbol", orderPendingObj.get("qs"));
            jsonObject.add("price", orderPendingObj.get("p"));
            jsonObject.add("deal_price", orderPendingObj.get("dp"));
            jsonObject.add("amount", orderPendingObj.get("a"));
            jsonObject.add("deal_amount", orderPendingObj.get("da"));
            jsonObject.add("deal_money", orderPendingObj.get("dm"));
            jsonObject.add("deal_count", orderPendingObj.get("dc"));
            jsonObject.add("order_from", orderPendingObj.get("of"));
            jsonObject.add("order_side", orderPendingObj.get("os"));
            jsonObject.add("order_type", orderPendingObj.get("ot"));
            jsonObject.add("status", orderPendingObj.get("s"));
            jsonObject.add("createdAt", orderPendingObj.get("ct"));
            // Only the renamed order is kept under "orderpending"; any other members of "d" are
            // not forwarded on this path.
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.add("orderpending", jsonObject);
            accountData.setJsonObject(jsonObject1);
            MyLog.d(TAG, "received accountData-orderpending", "channel", channel, "local user id", AccountManager.getUserID(), "data", accountData);
            // The return skips the passthrough below, so each accepted message produces one
            // onReceivedData call; true is passed here as on every WebSocket path in these
            // processors.
            AccountProvider.getInstance().onReceivedData(true, channel, accountData);
            return;
        }

        // No "orderpending": the whole "d" object is handed over as-is.
        accountData.setJsonObject(dataObj);

        MyLog.d(TAG, "received accountData", "channel", channel, "local user id", AccountManager.getUserID(), "data", accountData);

        AccountProvider.getInstance().onReceivedData(true, channel, accountData);
    }

    /**
     * No-op, so HTTP backup responses for the account channel are discarded.
     */
    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
    }
}
