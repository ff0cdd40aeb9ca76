package com.quavovex.www.quavovex_library.model

/**
 * Both fields default to zero, so an instance can be built with no arguments.
 */
data class BenefitBean(

        var amount: Double = 0.0,

        var time: Long = 0
)
