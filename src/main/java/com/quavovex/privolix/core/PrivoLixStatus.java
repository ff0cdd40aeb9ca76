package com.quavovex.privolix.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavovex.privolix.ipc.data.MaintainKLineDataCoin;
import com.quavovex.privolix.util.ApplicationHolder;
import com.quavovex.privolix.util.json.GsonUtils;
import com.quavovex.privolix.util.log.LogTime;
import com.quavovex.privolix.util.log.MyLog;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Persists the list of coins whose K-line data is kept, as JSON in a private SharedPreferences
 * file. The static block needs ApplicationHolder to hold the application before this class is
 * first used.
 */
public final class PrivoLixStatus {
    private static final String TAG = PrivoLixStatus.class.getSimpleName();
    private static final String API_BOOSTER_STATUS = "api_booster_status";
    private static final String MAINTAIN_KLINE_DATA_COIN_LIST = "maintain_kline_data_coin_list";

    private static final SharedPreferences sPrivoLixStatusSP;
    private static final SharedPreferences.Editor sPrivoLixStatusEditor;

    static {
        sPrivoLixStatusSP = ApplicationHolder.getApplication()
                .getSharedPreferences(API_BOOSTER_STATUS, Context.MODE_PRIVATE);
        // A single shared editor is reused for every write.
        sPrivoLixStatusEditor = sPrivoLixStatusSP.edit();
    }

    public static List<MaintainKLineDataCoin> getMaintainKLineDataCoinList() {
        long logTime = LogTime.getLogTime();
        String maintainKLineDataCoinListJson = null;
        List<MaintainKLineDataCoin> maintainKLineDataCoinList = null;
        try {
            // A missing key reads as an empty string. Gson turns that into null, and a malformed
            // string throws and is only logged, so both cases end in an empty list.
            maintainKLineDataCoinListJson = sPrivoLixStatusSP.getString(MAINTAIN_KLINE_DATA_COIN_LIST, "");
            maintainKLineDataCoinList = GsonUtils.getGson().fromJson(maintainKLineDataCoinListJson,
                    new TypeToken<List<MaintainKLineDataCoin>>() {
                    }.getType());
        } catch (Exception ex) {
            MyLog.printStackTrace(ex);
        }

        if (maintainKLineDataCoinList == null) {
            // Collections.emptyList() is immutable; callers that want to add entries must copy it
            // first.
            maintainKLineDataCoinList = Collections.emptyList();
        }

        long elapsedMillis = LogTime.getElapsedMillis(logTime);
        MyLog.d(TAG, "getMaintainKLineDataCoinList",
                "elapsedMillis", elapsedMillis,
                "maintainKLineDataCoinListJson", maintainKLineDataCoinListJson,
                "maintainKLineDataCoinList.size", maintainKLineDataCoinList.size(),
                "maintainKLineDataCoinList", maintainKLineDataCoinList);

        return maintainKLineDataCoinList;
    }

    /**
     * Takes a Set so duplicates are dropped before saving, but the value is read back as a List.
     * apply() writes asynchronously, so an immediate read sees the in-memory value before it
     * reaches disk.
     */
    public static void setMaintainKLineDataCoinList(final Set<MaintainKLineDataCoin> maintainKLineDataCoinList) {
        long logTime = LogTime.getLogTime();
        String maintainKLineDataCoinListJson = GsonUtils.getGson().toJson(maintainKLineDataCoinList);
        sPrivoLixStatusEditor.putString(MAINTAIN_KLINE_DATA_COIN_LIST, maintainKLineDataCoinListJson).apply();

        long elapsedMillis = LogTime.getElapsedMillis(logTime);
        MyLog.d(TAG, "setMaintainKLineDataCoinList",
                "elapsedMillis", elapsedMillis,
                "maintainKLineDataCoinList.size", maintainKLineDataCoinList.size(),
                "maintainKLineDataCoinList", maintainKLineDataCoinList,
                "maintainKLineDataCoinListJson", maintainKLineDataCoinListJson);
    }

}
