package com.quavovex.www.quavovex_library.utils.rxutils

/**
 * Passes the owner and key through to the base class.
 */
abstract class Subscriber<T> : BaseSubscriber<T> {

    constructor(obj: Any, key: String) : super(obj, key)
}
