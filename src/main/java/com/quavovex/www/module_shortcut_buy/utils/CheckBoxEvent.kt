package com.quavovex.www.module_shortcut_buy.utils

import com.quavovex.www.quavovex_library.utils.rxutils.RxBus

internal class CheckBoxEvent(var isCheck: Boolean, var flag: Int) : RxBus.IRxEvent {

    /**
     * Accepts every event key, so any subscriber of this event type receives it regardless of the
     * key string.
     */
    override fun check(event: String): Boolean {
        return true
    }

}
