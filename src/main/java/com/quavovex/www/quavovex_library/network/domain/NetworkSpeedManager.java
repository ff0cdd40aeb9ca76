package com.quavovex.www.quavovex_library.network.domain;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.utils.HandlerManager;
import com.frank.www.base_library.config.AppConfig;
import com.frank.www.base_library.utils.MyLog;

import java.util.HashSet;
import java.util.Set;

/**
 * 根据测速结果维护网络状态并通知监听者
 */
public class NetworkSpeedManager {
    public static final int RED = 1;
    public static final int GREEN = 2;
    public static final int YELLOW = 3;
    /**
     * Starts GREEN, so a listener added before any test sees the good state.
     */
    private static int lastState = GREEN;
    /**
     * A plain HashSet: callers must add and remove listeners on the main thread, where
     * notifications are posted.
     */
    private static final Set<NetworkSpeedListener> listenerSet = new HashSet<>();

    public static void addListener(NetworkSpeedListener listener) {
        // Pushes the current state to the new listener at once; onlyAddListener skips this.
        listener.onStateChanged(lastState);
        listenerSet.add(listener);
    }

    /**
     * 如果网络已连接，请返回true
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } else {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                return mNetworkInfo != null && mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 当网络正在切换时，可能会调用它
     *
     * @param speed 当前速度（以毫秒为单位）
     */
    public static void onSpeedChanged(Long speed) {
        if (AppConfig.TEST) return;
        MyLog.info("onSpeedChanged", speed);
        if (speed == null) return;
        int curState = GREEN;
        // Under 800 ms is GREEN, 800–10000 YELLOW, over 10000 RED; SPEED_TIMEOUT (10000) is
        // therefore YELLOW.
        if (speed >= 800L) {
            curState = speed > 10000L ? RED : YELLOW;
        }
        // Listeners are told only on a change of state.
        if (curState == lastState) return;
        lastState = curState;
        final int newState = curState;
        HandlerManager.getMainHandler().post(() -> {
            for (NetworkSpeedListener listener : listenerSet) {
                listener.onStateChanged(newState);
            }
        });
    }

    public static void onlyAddListener(NetworkSpeedListener listener) {
        listenerSet.add(listener);
    }

    public static void removeListener(NetworkSpeedListener listener) {
        listenerSet.remove(listener);
    }
}
