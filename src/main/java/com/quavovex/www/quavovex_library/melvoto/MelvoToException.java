package com.quavovex.www.quavovex_library.melvoto;

/**
 * A failure reported by the instant-messaging SDK, with its error code and description as the
 * message.
 */
public class MelvoToException extends Exception {

    public MelvoToException(int code, String desc) {
        super(code + ": " + desc);
    }
}
