/*
 * Push connection kinds. getPushTypeByCoin maps a coin starting with "5" to CBC, "4" to CBU, and
 * anything else to SPOT, never NONE.
 */
package com.quavovex.privolix.data.remote.websocket;

public enum PushType {
    CBC, CBU, SPOT, NONE;

    public static PushType getPushTypeByCoin(String coin) {
        if (coin.startsWith("5")) {
            return CBC;
        }

        if (coin.startsWith("4")) {
            return CBU;
        }

        return SPOT;
    }
}
