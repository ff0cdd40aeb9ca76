package com.quavovex.www.quavovex_library.utils.rxutils

import io.reactivex.disposables.Disposable

object SubUtil {

    /**
     * Keyed by owner object, then by key. An owner's entry stays in the map until it is unbound.
     */
    private val mTagMap: MutableMap<Any, HashMap<String, Disposable>> = HashMap()

    fun bind(obj: Any, disposable: Disposable, key: String = SubKey.getKey()) {
        var disposables = mTagMap[obj]
        if (disposables == null) {
            disposables = HashMap()
            mTagMap[obj] = disposables
        }
        // Rebinding the same owner and key disposes the previous subscription first, so at most
        // one stays live per key.
        if (disposables.containsKey(key)) {
            val iDisposable = disposables[key]
            if (!iDisposable!!.isDisposed) {
                iDisposable.dispose()
            }
        }
        disposables[key] = disposable
    }

    fun unbind(obj: Any, key: String) {
        val disposables = mTagMap[obj] ?: return
        if (disposables.containsKey(key)) {
            val iDisposable = disposables[key]
            if (!iDisposable!!.isDisposed) {
                iDisposable.dispose()
            }
        }
        disposables.remove(key)
        // Drops the owner once its last key is gone, so the map does not keep a reference to it.
        if (disposables.size == 0) {
            mTagMap.remove(obj)
        }
    }

    /**
     * Disposes every subscription of the owner and forgets it. Does nothing for an owner that was
     * never bound.
     */
    fun unbind(obj: Any) {
        val disposables = mTagMap[obj] ?: return
        for (iDisposable in disposables.values) {
            if (!iDisposable.isDisposed) {
                iDisposable.dispose()
            }
        }
        disposables.clear()
        mTagMap.remove(obj)
    }
}
