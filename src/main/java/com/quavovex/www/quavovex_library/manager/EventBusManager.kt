/*
 * Wraps the default EventBus instance, so callers can register, unregister and post MessageEvent
 * objects.
 */
package com.quavovex.www.quavovex_library.manager

import com.quavovex.www.quavovex_library.model.MessageEvent

import org.greenrobot.eventbus.EventBus

object EventBusManager {
    const val refreshFavContraact = 1


    /**
     * 注册事件
     */
    fun register(obj: Any) {
        // The check lets register be called repeatedly, because EventBus throws when an object is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj)
        }
    }

    /**
     * 解绑事件
     */
    fun unRegister(obj: Any) {
        EventBus.getDefault().unregister(obj)
    }

    /**
     * 发布事件
     */
    fun postEvent(msgEvent: MessageEvent) {
        EventBus.getDefault().post(msgEvent)
    }

}
