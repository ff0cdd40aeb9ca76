@file:JvmName("RxKt")

package com.quavovex.www.quavovex_library.utils.rxutils

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.v2.BaseModelBeanV2
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

fun <T> Flowable<T>.sub(bindObj: Any, next: (t: T) -> Unit) {

    // A fresh key for each subscription keeps bindings to the same bindObj apart.
    val key = SubKey.getKey()
    subscribe(object : BaseSubscriber<T>(bindObj, key) {
        override fun onNext(t: T) {
            next.invoke(t)
        }
    })
}

fun <T> Flowable<T>.loading(context: Context,
                                  msg: String = "",
                                  isShow: Boolean = true,
                                  key: String): Flowable<T> {
    // Shown when subscribed and hidden on complete, cancel or error, all with the same key so only
    // this dialog owner dismisses it.
    return doOnSubscribe {
        Ext.loading(context, msg, isShow, key)
    }.doOnComplete {
        Ext.dismissLoading(key)
    }.doOnCancel {
        Ext.dismissLoading(key)
    }.doOnError {
        Ext.dismissLoading(key)
    }
}

fun <T> Flowable<T>.handleHttp(forceSub: Boolean = false): Flowable<T> {
    return subscribeOn(ExecutorUtils.getRxJavaScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .filter { t ->
            if (t is BaseModelBeanV2<*>){
                // Status 0 counts as success. Any other status is passed to ErrorUtils and the
                // item is dropped unless forceSub is set.
                if (t.status == 0) return@filter true
                val errorX = t.error
                ErrorUtils.handleError(errorX.baseError)
                return@filter forceSub
            }
            return@filter true
        }
}


fun <T> Flowable<T>.subHttp(
    bindObj: Any,
    next: (t: T) -> Unit,
    key: String = SubKey.getKey(),
    loading: Boolean = false,
    fail: (t: Throwable) -> Unit = { _ -> },
    complete: () -> Unit = {}) {
    // The loading dialog needs an Activity context. For any other bindObj, or when loading is
    // false, the flowable is used unchanged.
    if (loading && bindObj is Activity) {
        loading(bindObj, key = key)
    } else {
        this
    }.subscribe(object : BaseSubscriber<T>(bindObj, key) {
        override fun onNext(t: T) {
            next.invoke(t)
        }

        override fun onError(t: Throwable) {
            // super runs first so the binding is removed before fail or complete sees the result.
            super.onError(t)
            fail.invoke(t)
        }

        override fun onComplete() {
            super.onComplete()
            complete.invoke()
        }
    })
}

/**
 * 根据涨跌值获取正号
 * 不含-和+时加+号，有-不处理，+号不处理
 * */
fun String.getProfitSign(): String {
    return (!contains("-") && !contains("+")).let {
        if (it) "+" + this else this
    }
}

/**
 * 根据涨跌值获取颜色值
 * 含-为跌色，否则为涨色
 * */
fun String.getTextUpColor(context: Context): Int {
    return contains("-").let {
        if (it) ContextCompat.getColor(context, KResManager.tcFallColorRes) else ContextCompat.getColor(context, KResManager.tcRiseColorRes)
    }
}
