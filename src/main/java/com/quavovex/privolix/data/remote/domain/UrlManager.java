package com.quavovex.privolix.data.remote.domain;

import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.transfer.RemoteUrls;
import com.quavovex.privolix.util.log.MyLog;

import java.util.HashSet;

/**
 * 管理 http 和 websocket 的服务地址
 */
public final class UrlManager {

    private static final String TAG = "UrlManager";

    /**
     * http API 地址
     */
    private static String sHttpAPIUrl;

    /**
     * CBC 合约 websocket 地址
     */
    private static HashSet<String> sCBCWebSocketUrls;

    /**
     * CBU 合约 websocket 地址
     */
    private static HashSet<String> sCBUWebSocketUrls;

    /**
     * 币币 websocket 地址
     */
    private static HashSet<String> sSpotWebSocketUrls;

    public static String getHttpAPIUrl() {
        return sHttpAPIUrl;
    }

    /**
     * Any type other than CBC or CBU, including UNKNOWN, maps to the spot set. A set that was
     * never assigned is returned as null.
     */
    public static HashSet<String> getWebSocketUrls(PushType pushType) {
        switch (pushType) {
            case CBC:
                return sCBCWebSocketUrls;
            case CBU:
                return sCBUWebSocketUrls;
            default:
                return sSpotWebSocketUrls;
        }
    }

    public static void setCBCWebSocketUrls(HashSet<String> cbcWebSocketUrls) {
        sCBCWebSocketUrls = cbcWebSocketUrls;
    }

    public static void setCBUWebSocketUrls(HashSet<String> cbuWebSocketUrls) {
        sCBUWebSocketUrls = cbuWebSocketUrls;
    }

    public static void setHttpAPIUrl(String httpAPIUrl) {
        sHttpAPIUrl = httpAPIUrl;
    }

    public static void setSpotWebSocketUrls(HashSet<String> spotWebSocketUrls) {
        sSpotWebSocketUrls = spotWebSocketUrls;
    }

    /**
     * Replaces all four addresses together. Sets are stored by reference, so later changes to
     * remoteUrls' sets show here too. A null field in remoteUrls clears the matching address.
     */
    public static void setUrls(RemoteUrls remoteUrls) {
        String newHttpAPIUrl = remoteUrls.getHttpAPIUrl();
        HashSet<String> newCBCWebSocketUrls = remoteUrls.getCBCWebSocketUrls();
        HashSet<String> newCBUWebSocketUrls = remoteUrls.getCBUWebSocketUrls();
        HashSet<String> newSpotWebSocketUrls = remoteUrls.getSpotWebSocketUrls();
        MyLog.d(TAG, "setUrls"
                , "pre httpAPIUrl", sHttpAPIUrl, "cur httpAPIUrl", newHttpAPIUrl
                , "pre cbcWebSocketUrls", sCBCWebSocketUrls, "cur cbcWebSocketUrls", newCBCWebSocketUrls
                , "pre cbuWebSocketUrls", sCBUWebSocketUrls, "cur cbuWebSocketUrls", newCBUWebSocketUrls
                , "pre spotWebSocketUrls", sSpotWebSocketUrls, "cur spotWebSocketUrls", newSpotWebSocketUrls);
        sHttpAPIUrl = newHttpAPIUrl;
        sCBCWebSocketUrls = newCBCWebSocketUrls;
        sCBUWebSocketUrls = newCBUWebSocketUrls;
        sSpotWebSocketUrls = newSpotWebSocketUrls;
    }
}
