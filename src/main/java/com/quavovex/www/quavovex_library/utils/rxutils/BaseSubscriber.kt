package com.quavovex.www.quavovex_library.utils.rxutils

import android.util.Log
import io.reactivex.disposables.Disposable
import io.reactivex.internal.subscriptions.SubscriptionHelper
import java.util.concurrent.atomic.AtomicReference
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

abstract class BaseSubscriber<T> : AtomicReference<Subscription>, Subscriber<T>, Subscription, Disposable {

    /**
     * 取消订阅
     */
    override fun cancel() {
        // Sets the held subscription to CANCELLED and cancels the upstream one; this does not
        // unbind mObj.
        SubscriptionHelper.cancel(this)
    }

    override fun dispose() {
        cancel()
    }

    /**
     * True only after cancel or dispose, because only those store CANCELLED.
     */
    override fun isDisposed(): Boolean {
        return get() === SubscriptionHelper.CANCELLED
    }

    constructor(obj: Any) : super() {
        this.mObj = obj
        this.mKey = SubKey.getKey()
    }

    constructor(obj: Any, key: String) : super() {
        this.mObj = obj
        this.mKey = key
    }

    var mObj: Any? = null
    val mKey: String

    companion object {
        private const val serialVersionUID = -7251123623737029452L
    }

    /**
     * Unbinds once and clears mObj, so a later onError or onComplete does not unbind again.
     */
    override fun onComplete() {
        if (mObj != null) {
            SubUtil.unbind(mObj!!, mKey)
            mObj = null
        }
    }

    override fun onError(t: Throwable) {
        if (mObj != null) {
            SubUtil.unbind(mObj!!, mKey)
            mObj = null
        }
        Log.e("Rx", "Subscriber Receive error!!")
        t.printStackTrace()
    }

    /**
     * The upstream must be stored before request, since request reads it back through get().
     */
    override fun onSubscribe(s: Subscription) {
        SubscriptionHelper.set(this, s)
        // Throws if mObj is already null, for example when this subscriber is subscribed a second
        // time after it finished.
        SubUtil.bind(mObj!!, this, mKey)
        // Long.MAX_VALUE asks for an unbounded number of items, so every emission reaches onNext.
        request(Long.MAX_VALUE)
    }

    override fun request(n: Long) {
        get().request(n)
    }


}
