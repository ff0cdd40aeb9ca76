package com.quavovex.module.trade.contract_coin.model

import android.os.Handler
import android.os.Looper
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.frank.www.base_library.base_interface.BaseCallback

open class PositionsManager {
    var callBack: BaseCallback<BaseCoinReposBean>? = null
    internal var isOneKeyClose = false
    private val oneKeyCallBack: MutableList<BaseCallback<Boolean>> = ArrayList()
    val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    val mRun = Runnable {
        setOneKeyClose(false)
    }

    fun addPair(bean: BaseCoinReposBean) {
        // A nonzero request time marks the pair as added; removePair sets it to 0 before
        // notifying.
        bean.requestTime = System.currentTimeMillis()
        callBack?.callback(bean)
    }

    fun isOneKeyClose(): Boolean {
        return isOneKeyClose
    }

    fun registOnekeyCallback(callBack: BaseCallback<Boolean>){
        oneKeyCallBack.add(callBack)
    }

    fun removePair(bean: BaseCoinReposBean) {
        bean.requestTime = 0
        callBack?.callback(bean)
    }

    fun setOneKeyClose(value: Boolean) {
        // Acts only when the value actually changes, so repeated calls neither notify listeners
        // again nor repost the timer.
        if (isOneKeyClose.xor(value)) {
            isOneKeyClose = value
            oneKeyCallBack.forEach {
                it.callback(value)
            }
            if(value){
                // Turning the flag on schedules mRun, which clears it after 10 seconds unless it
                // is turned off earlier.
                mHandler.postDelayed(mRun, 10 * 1000)
            }else {
                // Turning the flag off early cancels the pending reset so it cannot fire later.
                mHandler.removeCallbacks(mRun)
            }
        }
    }
}
