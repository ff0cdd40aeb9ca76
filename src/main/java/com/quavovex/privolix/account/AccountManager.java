package com.quavovex.privolix.account;

import android.text.TextUtils;

import com.quavovex.privolix.data.remote.socket.WebSocketManager;
import com.quavovex.privolix.data.remote.socket.provider.AccountProvider;
import com.quavovex.privolix.ipc.transfer.AccountInfo;
import com.quavovex.privolix.util.log.MyLog;

/**
 * Process-wide login state, held in volatile statics so readers on other threads see the latest
 * value without locking.
 */
public final class AccountManager {
    private static final String TAG = AccountManager.class.getSimpleName();
    private static volatile String sSessionID = "";
    private static volatile String sUserID = "";

    public static String getSessionID() {
        return sSessionID;
    }

    public static String getUserID() {
        return sUserID;
    }

    /**
     * Logged in only when both user ID and session ID are non-empty; TextUtils treats null as
     * empty too.
     */
    public static boolean isLoggedIn() {
        return (!TextUtils.isEmpty(sUserID)) && (!TextUtils.isEmpty(sSessionID));
    }

    /**
     * Does nothing unless the user or session actually changed, which keeps a repeated identical
     * call from restarting the socket.
     */
    public static void setAccountInfo(final AccountInfo accountInfo) {
        String userID = accountInfo.getUserID();
        String sessionID = accountInfo.getSessionID();
        MyLog.d(TAG, "setAccountInfo", "pre userID", sUserID, "cur userID", userID, "pre sessionID",
                sSessionID, "cur sessionID", sessionID);
        if ((!TextUtils.equals(sUserID, userID)) ||
                (!TextUtils.equals(sSessionID, sessionID))) {
            sUserID = userID;
            sSessionID = sessionID;
            // The socket restarts only for a complete login; on logout the fields are cleared but
            // the connection is left running.
            if ((!TextUtils.isEmpty(sUserID)) && (!TextUtils.isEmpty(sSessionID))) {
                WebSocketManager.getInstance().restart();
            }

            // Runs on every change, logout included, so account channels follow the new state.
            AccountProvider.getInstance().resubscribeAllChannelIfNeed();
        }
    }

    /**
     * Raw setters skip the restart and resubscribe done by setAccountInfo.
     */
    public static void setSessionID(final String sessionID) {
        AccountManager.sSessionID = sessionID;
    }

    public static void setUserID(final String userID) {
        AccountManager.sUserID = userID;
    }

}
