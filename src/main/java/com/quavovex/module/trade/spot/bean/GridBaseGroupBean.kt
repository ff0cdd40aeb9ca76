package com.quavovex.module.trade.spot.bean

/**
 * Base for grouped grid orders; subclasses may override list to read from another field.
 */
open class GridBaseGroupBean<T> {
    open var list:List<T>? = null
}
