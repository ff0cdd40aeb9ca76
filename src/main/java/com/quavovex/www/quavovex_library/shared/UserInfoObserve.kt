package com.quavovex.www.quavovex_library.shared

import com.frank.www.base_library.base_interface.BaseCallback

object UserInfoObserve {
    /**
     * LinkedHashSet keeps observers in the order they were added and ignores duplicates.
     */
    val mObserverList: MutableSet<BaseCallback<Boolean>> = LinkedHashSet()

    fun addObserver(observer: BaseCallback<Boolean>) {
        mObserverList.add(observer)
    }

    fun clearObservers() {
        mObserverList.clear()
    }

    /**
     * Every observer is notified with true; observers are never removed here except by
     * clearObservers.
     */
    fun update() {
        for (observer in mObserverList) {
            observer.callback(true)
        }
    }
}
