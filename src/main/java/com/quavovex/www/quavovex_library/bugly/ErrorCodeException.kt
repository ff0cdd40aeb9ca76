package com.quavovex.www.quavovex_library.bugly

/**
 * Wraps error codes so they are posted to Bugly as caught exceptions.
 */
class ErrorCodeException : Exception {
    constructor()
    {

    }
    constructor(s:String?):super(s)

    constructor(s: String?,throwable: Throwable?):super(s,throwable)

    constructor(throwable: Throwable?):super(throwable)

    /**
     * Exposes the Throwable constructor that controls suppression and stack trace capture.
     */
    constructor(message: String?, cause: Throwable?, enableSuppression: Boolean, writableStackTrace: Boolean): super(message, cause, enableSuppression, writableStackTrace)
}
