package com.quavovex.www.quavovex_library.websocketnew.pushmanager;

import android.text.TextUtils;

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
import com.frank.www.base_library.utils.LogUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps per-path listener sets and the type each path's payload is parsed into, backed by one
 * account-data subscription for the whole push type.
 */
public class PushALL_ALL_login_V3 {
    private static final String TAG = "PushALL_ALL_login_V3";
    public static final String cbc_order = "cbc_order";//委托单
    public static final String cbc_deal_log = "cbc_deal_log";//委托成交单
    public static final String cbc_detail = "cbc_detail";//跟单交易当前委托详情角标
    public static final String contract_assets = "contract_assets";// 永续合约账户-普通合约&带单合约单个币种账户信息更新(根据path判断单币种账户或全部账户)
    public static final String CONTRACT_ASSETS_ALL = "assets_all";// 永续合约账户-带单合约全部账户信息更新
    public static final String base_coin_assets = "cbc_assets";//交割账户
    public static final String base_coin_plan_order = "base_coin_plan_order";//交割计划委托
    public static final String base_coin_pend = "cbc_pending";//交割当前委托
    private Map<String, Set<BaseCallback>> map = new HashMap<>();
    private Map<String,Type> classMap = new HashMap<>();
    private final PushType mPushType;
    private DataSubscriber mAccountDataSubscriber;

    public PushALL_ALL_login_V3(PushType pushType) {
        mPushType = pushType;
    }

    private void recPending(JsonObject data) {
        if (data == null) return;
        LogUtils.d(TAG, GsonUtils.getGson().toJson(data));
        Set<String> set = classMap.keySet();
        for (String key : set){
            if (data.has(key)){
                // Only keys that have a registered type are read; a key present in the payload but
                // never registered is ignored.
                update(key,GsonUtils.getGson().fromJson(data.get(key),classMap.get(key)));
            }
        }
    }

    private void retistLoginPush() {
        // Drops any earlier subscriber first, so each addListener leaves exactly one live
        // subscription instead of stacking duplicates.
        PrivoLix.getInstance().unsubscribeData(mAccountDataSubscriber);
        SubscribeDataParam subscribeDataParam = new SubscribeDataParam(DataType.ACCOUNT);
        subscribeDataParam.setPushType(mPushType);
        SubscribeDataCallback<DataSingleWrapper<AccountData>> subscribeDataCallback = new SubscribeDataCallback<DataSingleWrapper<AccountData>>() {
            @Override
            public void onSubscribedData(DataSingleWrapper<AccountData> data) {
                recPending(data.getData().getJsonObject());
            }
        };
        mAccountDataSubscriber = new DataSubscriber(
                subscribeDataParam,
                subscribeDataCallback
        );
        PrivoLix.getInstance().subscribeData(mAccountDataSubscriber);
    }


    private void unRetistLoginPush() {
        PrivoLix.getInstance().unsubscribeData(mAccountDataSubscriber);
    }

    /**
     * 将推送数据分发给该 path 的所有监听
     */
    private void update(String path, Object data) {
        // A path can still sit in classMap after its last listener is removed, so payloads for it
        // are parsed but delivered to no one.
        if (!map.containsKey(path)) return;
        Set<BaseCallback> set = map.get(path);
        for (BaseCallback callback : set) {
            callback.callback(data);
        }
    }

    public void addListener(String path,Type type, BaseCallback callback) {
        if (TextUtils.isEmpty(path)) return;
        // The latest type registered for a path wins, and every listener on that path receives an
        // object of that type.
        classMap.put(path,type);
        Set<BaseCallback> set;
        if (map.containsKey(path)) {
            set = map.get(path);
        } else {
            set = new HashSet<>();
            map.put(path, set);
        }
        set.add(callback);
        // Re-subscribes on every add, even when the path was already being listened to.
        retistLoginPush();
    }

    public void removeListener(String path, BaseCallback callback) {
        if (!map.containsKey(path)) return;
        Set<BaseCallback> set = map.get(path);
        set.remove(callback);
        if (set.isEmpty()) {
            map.remove(path);
        }
        // The subscription is dropped only once no path has any listener left.
        if (map.isEmpty()) {
            unRetistLoginPush();
        }
    }
}
