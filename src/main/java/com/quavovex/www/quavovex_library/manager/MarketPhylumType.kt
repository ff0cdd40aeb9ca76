package com.quavovex.www.quavovex_library.manager

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Runtime retention keeps the annotation readable by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class MarketPhylumType {
    companion object {
        const val EMPTY = -100
        const val STRONG = 15
    }

}
