package com.quavovex.www.quavovex.manager

/**
 * Empty string and empty list are the defaults when no values are set.
 */
class AppRecordBean {
    var data = ""
    var list: List<Long> = arrayListOf()

}
