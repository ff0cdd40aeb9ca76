package com.quavovex.www.quavovex_library.websocketnew.pushmanager;

import android.os.Handler;
import android.os.Looper;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.AccountData;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.DataSingleWrapper;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Fans out sections of the account push to listeners registered per JSON key, e.g. "assets",
 * decoding each section into the type given at registration.
 */
public class PushALL_ALL_login {

    private PushALL_ALL_login() {
    }

    public static PushALL_ALL_login getInstance() {
        return Factor.instance;
    }

    public static class Factor {
        public static PushALL_ALL_login instance = new PushALL_ALL_login();

        private Factor() {
        }
    }

    /**
     * Neither map is thread-safe; add, remove and push handling must not overlap.
     */
    private Map<String, Set<BaseCallback>> map = new HashMap<>();
    private Map<String, Type> classMap = new HashMap<>();

    public void addListener(String key, Type type, BaseCallback callback) {
        // One type per key; a later registration replaces the earlier type for every listener of
        // that key.
        classMap.put(key, type);
        Set<BaseCallback> callbackSet;
        if (map.containsKey(key)) {
            callbackSet = map.get(key);
        } else {
            callbackSet = new HashSet<>();
            map.put(key, callbackSet);
        }
        callbackSet.add(callback);
        // Every added listener re-creates the account subscription.
        retistLoginPush();
    }

    public void removeListener(String key, BaseCallback callback) {
        if (!map.containsKey(key)) {
            return;
        }
        Set<BaseCallback> unUseSet = map.get(key);
        unUseSet.remove(callback);
        if (unUseSet.isEmpty()) {
            map.remove(key);
        }
        // The subscription stays while any key has listeners; classMap keeps entries after
        // removal, so their sections are still decoded and then dropped in update.
        if (map.isEmpty()) {
            unRetistLoginPush();
        }
    }


    private void recPending(JsonObject jsonObject) {
        if (jsonObject == null) return;
        Set<String> keySet = classMap.keySet();
        for (String key : keySet) {
            boolean has = jsonObject.has(key);
            if (has) {
                JsonElement jsonElement = jsonObject.get(key);
                Object o = GsonUtils.getGson().fromJson(jsonElement, classMap.get(key));
                update(key, o);
            }
        }
    }
    private DataSubscriber mAccountDataSubscriber;
    private void retistLoginPush() {
        //资产、币币委托、策略、合约委托、现货挂单
        PrivoLix.getInstance().unsubscribeData(mAccountDataSubscriber);
        SubscribeDataParam param = new SubscribeDataParam(DataType.ACCOUNT);
        param.setPushType(PushType.SPOT);
        SubscribeDataCallback<DataSingleWrapper<AccountData>> dataLoadCallback = new SubscribeDataCallback<DataSingleWrapper<AccountData>>() {
            @Override
            public void onSubscribedData(DataSingleWrapper<AccountData> body) {
                AccountData data = body.getData();
                JsonObject jsonObject = data.getJsonObject();
                recPending(jsonObject);
            }
        };
        mAccountDataSubscriber = new DataSubscriber(param, dataLoadCallback);
        PrivoLix.getInstance().subscribeData(mAccountDataSubscriber);
    }
    private void unRetistLoginPush() {
        PrivoLix.getInstance().unsubscribeData(mAccountDataSubscriber);
    }
    private void update(String key, Object body) {
        if (!map.containsKey(key)) {
            return;
        }
        Set<BaseCallback> callbackSet = map.get(key);
        if(callbackSet==null){
            return;
        }
        // Listeners run on the main thread. The set is read again when the task runs, so listeners
        // added or removed in between are reflected, and an exception stops the remaining
        // listeners.
        mHandler.post(()->{
            try {
                for (BaseCallback baseCallback : map.get(key)) {
                    baseCallback.callback(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static final String token_assets = "assets";
    public static final String token_orderpending = "orderpending";
    public static final String token_strategy = "strategy_order";
    public static final String contract_assets = "contract_assets";
    public static final String contract_pending = "contract_pending";
    public static final String contract_strategy_plan = "contract_strategy_plan";
    public static final String contract_order = "contract_order";
    public Handler mHandler=new Handler(Looper.getMainLooper());
}
