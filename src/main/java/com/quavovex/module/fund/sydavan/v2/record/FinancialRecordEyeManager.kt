package com.quavovex.module.fund.sydavan.v2.record

import com.frank.www.base_library.base_interface.BaseCallback

object FinancialRecordEyeManager {
    //是否展示金额
    var isShowMoney = true

    /**
     * A set, so registering the same callback twice still notifies it only once.
     */
    val list = mutableSetOf<BaseCallback<String>>()

    //改变显示状态
    fun changeShow() {
        // Listeners receive an empty string; they must read isShowMoney themselves to learn the
        // new state.
        isShowMoney = !isShowMoney
        list.forEach {
            it.callback("")
        }
    }

    fun register(callback: BaseCallback<String>) {
        list.add(callback)
    }

    fun clear(){
        list.clear()
    }

    fun unregister(callback: BaseCallback<String>) {
        list.remove(callback)
    }
}
