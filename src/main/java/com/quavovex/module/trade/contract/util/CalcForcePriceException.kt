package com.quavovex.module.trade.contract.util

/**
 * Thrown when an estimate cannot be made from the given inputs.
 */
class CalcForcePriceException : Exception {
    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)
}
