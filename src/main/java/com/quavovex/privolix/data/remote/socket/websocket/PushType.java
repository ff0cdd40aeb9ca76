package com.quavovex.privolix.data.remote.socket.websocket;

public enum PushType {
    CBC,
    CBU,
    /**
     * 币币
     */
    SPOT,

    UNKNOWN;

    public static PushType getPushTypeByCoin(String coin) {
        if (coin.startsWith("5")) {
            return CBC;
        } else if (coin.startsWith("4")) {
            return CBU;
        } else {
            return SPOT;
        }
    }
}
