package com.quavovex.www.quavovex_library.product

/**
 * Shared singleton of the base behaviour with no pair persistence.
 */
object NormalProductInstent : NormalProduct()
