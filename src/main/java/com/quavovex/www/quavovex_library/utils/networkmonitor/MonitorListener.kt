package com.quavovex.www.quavovex_library.utils.networkmonitor

/**
 * Told when the network comes or goes: [isAvail] is true when the phone is online again.
 */
interface MonitorListener {
    fun change(isAvail: Boolean)
}
