@file:JvmName("TestToolsKt")

package com.quavovex.module.fund.sydavan.profitdetail

import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The response is only passed to debugLog, which discards it; the call has no effect beyond the
 * network request itself.
 */
fun requestServer(cmd: String, map: Map<String, Any>) {

    val requestBodyBuilder = RequestParms()
    requestBodyBuilder.addCmd(cmd, map)

    // Work runs on the shared Rx scheduler and callbacks arrive on the main thread; the Disposable
    // is not kept, so the request cannot be cancelled.
    NetworkUtils.getRequestService("33030")
            .asset(requestBodyBuilder.build())
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JsonObject> {
                override fun onComplete() {
                    debugLog("onComplete: $cmd")
                }

                override fun onError(e: Throwable) {
                    debugLog("$cmd: $e")
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {
                    debugLog("onSubscribe: $cmd")
                }

                override fun onNext(result: JsonObject) {
                    debugLog(result)
                }
            })
}

// Logging is disabled; messages are discarded.
fun debugLog(vararg message: Any?) {
}
