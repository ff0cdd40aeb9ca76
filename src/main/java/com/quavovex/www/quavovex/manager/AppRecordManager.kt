package com.quavovex.www.quavovex.manager

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import java.text.SimpleDateFormat

object AppRecordManager {
    /**
     * A value of 0 means no session is in progress.
     */
    private var startTime = 0L

    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun stop() {
        // If stop is called without start, startTime is 0 and the whole epoch time in milliseconds
        // is added to the total.
        val appRunningTime = System.currentTimeMillis() - startTime
        SharedStatusUtils.setAppRunningTime(SharedStatusUtils.getAppRunningTime() + appRunningTime)
        startTime = 0L
    }

    fun upload(){

    }
}
