package com.quavovex.privolix.data.remote.socket.websocket;

public enum WebSocketStatus {
    OPENING, OPENED, CLOSING, CLOSED, FAILED
}
