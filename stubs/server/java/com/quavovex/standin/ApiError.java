/*
 * Stand-in for the exchange backend: an error answer ({"error":{"code","msg"}} / state or status != 0).
 */
package com.quavovex.standin;

final class ApiError extends RuntimeException {
    static final String NOT_LOGGED_IN = "2003";
    static final String WRONG_LOGIN = "2004";
    static final String BAD_CODE = "2096";
    static final String TRADE_PWD = "2024";
    static final String NO_BALANCE = "2027";
    static final String BAD_PARAM = "3012";
    static final String NOT_FOUND = "3016";
    static final String EXISTS = "2001";
    static final String UNKNOWN_CMD = "3010";
    /** The tries a password has (the envelope's "limit"); "left" counts down from it. */
    static final int TRIES = 5;

    final String code;
    int left = -1;

    ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    ApiError left(int n) {
        left = n;
        return this;
    }
}
