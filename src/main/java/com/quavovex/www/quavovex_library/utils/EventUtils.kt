package com.quavovex.www.quavovex_library.utils

import android.os.SystemClock

/**
 * Debounces taps: [isFastClick] lets one tap through, then refuses the next ones for
 * [MIN_CLICK_DELAY_TIME] ms.
 */
object EventUtils {

    const val MIN_CLICK_DELAY_TIME = 1000L

    private var lastClickTime = 0L

    /** True when the tap may act (none let through in the last [MIN_CLICK_DELAY_TIME] ms). */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_DELAY_TIME) return false
        lastClickTime = now
        return true
    }
}
