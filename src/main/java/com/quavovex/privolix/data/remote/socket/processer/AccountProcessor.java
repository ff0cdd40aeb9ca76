package com.quavovex.privolix.data.remote.socket.processer;

import com.quavovex.privolix.account.AccountManager;
import com.quavovex.privolix.data.bean.AccountData;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.provider.AccountProvider;
import com.quavovex.privolix.util.log.MyLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 账户信息 <类单例>
 */
public final class AccountProcessor extends BaseProcessor {

    /**
     * Single shared instance, so per-channel state on the base class is shared by every account
     * channel.
     */
    private final static AccountProcessor sInstance = new AccountProcessor();

    private AccountProcessor() {
    }


    //---static---

    public static AccountProcessor getInstance() {
        return sInstance;
    }


    //---private---

    private boolean isCurrentAccountData(JsonObject data) {
        // Throws if the push lacks "uid". A null local user id would throw in equals below.
        String userID = data.get("uid").getAsString();
        String currUserId = AccountManager.getUserID();

        return currUserId.equals(userID);
    }


    //---public---

    @Override
    public void processHttpBackupJsonData(BaseChannel channel, JsonElement data) {
    }

    /**
     * Drops pushes belonging to another user, for example after an account switch, so stale
     * account data never reaches the provider.
     */
    @Override
    public void processWebSocketJsonData(BaseChannel channel, JsonObject data) {
        if (!isCurrentAccountData(data)) {
            MyLog.w(TAG, "Not current account data",
                    "local user id", AccountManager.getUserID(),
                    "channel", channel,
                    "data", data
            );
            return;
        }

        JsonObject obj = data.getAsJsonObject("d");
        String subTAG = TAG;

        // Pending-order pushes use abbreviated keys. They are expanded into the long field names
        // (for example "bs" becomes coin_symbol) and wrapped under "orderpending" so consumers see
        // one shape. A missing short key adds a JSON null.
        JsonObject obj2 = obj.getAsJsonObject("orderpending");
        if (obj2 != null) {
            JsonObject newObj = new JsonObject();
            newObj.add("id", obj2.get("id"));
            newObj.add("client_oid", obj2.get("cid"));
            newObj.add("account_type", obj2.get("at"));
            newObj.add("coin_symbol", obj2.get("bs"));
            newObj.add("currency_symbol", obj2.get("qs"));
            newObj.add("price", obj2.get("p"));
            newObj.add("deal_price", obj2.get("dp"));
            newObj.add("amount", obj2.get("a"));
            newObj.add("deal_amount", obj2.get("da"));
            newObj.add("deal_money", obj2.get("dm"));
            newObj.add("deal_count", obj2.get("dc"));
            newObj.add("order_from", obj2.get("of"));
            newObj.add("order_side", obj2.get("os"));
            newObj.add("order_type", obj2.get("ot"));
            newObj.add("status", obj2.get("s"));
            newObj.add("createdAt", obj2.get("ct"));

            JsonObject dataObj = new JsonObject();
            dataObj.add("orderpending", newObj);

            AccountData accountData = new AccountData();
            accountData.setJsonObject(dataObj);

            MyLog.d(subTAG, "received accountData-orderpending",
                    "channel", channel,
                    "local user id", AccountManager.getUserID(),
                    "data", accountData
            );

            AccountProvider.getInstance().onReceivedData(true, channel, accountData);
        } else {
            AccountData accountData = new AccountData();
            accountData.setJsonObject(obj);

            MyLog.d(subTAG, "received accountData",
                    "channel", channel,
                    "local user id", AccountManager.getUserID(),
                    "data", accountData
            );

            AccountProvider.getInstance().onReceivedData(true, channel, accountData);
        }
    }

}
