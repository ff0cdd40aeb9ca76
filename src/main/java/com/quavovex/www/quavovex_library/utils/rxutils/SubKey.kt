package com.quavovex.www.quavovex_library.utils.rxutils

object SubKey {
    private var sKeyPre = "sub_"//key前缀
    private var sKeyIndex = 0

    @Synchronized
    fun getKey(): String {
        // At Int.MAX_VALUE the prefix grows by "-" and counting restarts, so the key after
        // sub_2147483646 is sub_-0 and keys do not repeat.
        if (++sKeyIndex == Int.MAX_VALUE) {
            sKeyPre = sKeyPre + "-"
            sKeyIndex = 0
        }
        return sKeyPre + sKeyIndex
    }
}
