package com.quavovex.module.trade.contract.model

import android.annotation.SuppressLint
import com.quavovex.www.quavovex_library.mvp.model.BaseModel
import com.quavovex.www.quavovex_library.mvp.model.IModel
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.utils.RxCountDown
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Wraps a model so its request repeats on each tick of a countdown until stopped.
 */
class ModelCountDownProxy<T>(private val model: BaseModel<T>) : IModel<T> {
    private var rxcown: Observable<Int>? = null
    private var subscribe: Disposable? = null
    private var isLoop = true
    private val mRxCountDown: RxCountDown = RxCountDown()
    override fun getData(params: Map<String, Any>?, callBack: IModel.ModelCallBack<T>?) {
        // Default timing: time 1, step 3, as passed to RxCountDown.countdown.
        getData(params, callBack, 1, 3)
    }

    fun stopLoop() {
        isLoop = false
    }

    fun stopRequest() {
        if (subscribe != null) {
            subscribe!!.dispose()
        }
    }

    @SuppressLint("CheckResult")
    fun getData(params: Map<String, Any>?, callBack: IModel.ModelCallBack<T>?, time: Int, step: Int) {
        // Any earlier loop is disposed so two loops never poll at once.
        RxJavaUtils.dispose(subscribe)
        isLoop = true
        // The countdown is built once; later calls reuse it and ignore new time and step values.
        if (rxcown == null) {
            rxcown = mRxCountDown.countdown(time, step)
        }
        if (callBack?.bindLifecycle<Int>() != null) {
            rxcown?.compose(callBack!!.bindLifecycle<Int>())
        }
        subscribe = rxcown!!
                .skip(0)
                .takeWhile { t: Int -> isLoop }
                .subscribe { v: Int -> model.getData(params, callBack) }
    }

}
