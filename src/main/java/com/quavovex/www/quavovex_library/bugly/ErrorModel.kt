package com.quavovex.www.quavovex_library.bugly

/**
 * Per-key throttle state held in the report cache.
 */
class ErrorModel {
    /**
     * 错误次数
     */
    var errorTimes: Int? = 0

    /**
     * 记录的时间
     */
    var time: Long? = 0

    /**
     * 详细报错字符串
     */
    var error: Throwable? = null
}
