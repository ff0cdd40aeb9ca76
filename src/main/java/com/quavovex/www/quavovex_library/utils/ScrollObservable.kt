package com.quavovex.www.quavovex_library.utils

import android.os.Handler
import android.os.Looper

import androidx.core.widget.NestedScrollView

/**
 * 只允许在主线程操作
 */
class  ScrollObservable{

    private var isScroll = false

    private val mOnScrollObservers: MutableSet<OnScrollObserver> by lazy { HashSet<OnScrollObserver>() }

    private fun updateScroll() {
        if(mOnScrollObservers.isEmpty())
            return
        mOnScrollObservers.forEach {
            it.updateStatus(isScroll())
        }
    }

    fun addOnScrollObserver(osb: OnScrollObserver) {
        mOnScrollObservers.add(osb)
    }

    /**
     * 滑动中不加载
     */
    open class ScrollObserverBean<T>(var callback: ((T) -> Unit)?) : OnScrollObserver {
        var data:T? = null

        var mIsScroll = false
            set(value) {
                field = value
                if (!value && data != null) {
                    // Leaving the scrolling state replays the data that was held back while
                    // scrolling.
                    updateData(data!!)
                }
            }
        override fun updateStatus(isScroll: Boolean) {
            mIsScroll = isScroll
        }


        fun updateData(bean:T?) {
            data = bean
            // While scrolling, only the latest bean is kept, replacing earlier ones. It is
            // delivered once scrolling stops.
            if (mIsScroll)
                return
            bean?.let {
                callback?.invoke(it)
            }
            data = null
        }
    }

    fun isScroll(): Boolean {
        return checkScroll()
    }

    fun checkScroll():Boolean {
        mScrollViewList.forEach{
            if(it.isScroll)
                return true
        }
        return false
    }


    inner class ScrollBean(var view:Any) {
        private val delayMillis = 100L
        val mHander = Handler(Looper.getMainLooper())
        var lastScrollUpdate: Long = -1
        var isScroll = false
        var taskRun: (() -> Unit)? = null
        // one shared Runnable so removeCallbacks can cancel the pending check
        private val scrollCheck = Runnable { taskRun?.invoke() }
        init {
            // Every ScrollBean registers itself on creation, so repeated construction grows the
            // list.
            mScrollViewList.add(this)
        }

        fun postDelayed(){
            if (taskRun == null)
                return
            mHander.removeCallbacks(scrollCheck)
            mHander.postDelayed(scrollCheck, delayMillis)
        }
    }




    fun reset() {
    }

    fun removeOnScrollObserver(osb: OnScrollObserver) {
        mOnScrollObservers.remove(osb)
    }

    fun setScroll(value:Boolean) {
        // Observers are notified only when the aggregate state actually changes.
        if(!(isScroll xor value))
            return
        isScroll = value
        updateScroll()
    }

    val mScrollViewList = mutableListOf<ScrollBean>()

    fun setScrollView(view: Any, scroll:Boolean){
        mScrollViewList.forEach {
            if(it.view == view){
                setScroll(it,scroll)
                return
            }
        }
        // An unseen view gets a new bean, which also adds it to the list.
        setScroll(ScrollBean(view),scroll)
    }



    internal fun setScroll(bean: ScrollBean, isScroll:Boolean) {
        if(!(bean.isScroll xor isScroll))
            return
        bean.isScroll = isScroll
        // The shared flag is true while any registered view is scrolling.
        setScroll(checkScroll())
    }

    fun addScrollView(scrollView: NestedScrollView) {
        val bean = ScrollBean(scrollView)
        bean.taskRun = scrollerTask(bean)
        scrollView.setOnScrollChangeListener{ _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            setScroll(bean,true)
            bean.lastScrollUpdate = System.currentTimeMillis()
            bean.postDelayed()
        }
    }

    fun scrollerTask(bean:ScrollBean)={
        
        if (System.currentTimeMillis() - bean.lastScrollUpdate > 100) {
            bean.lastScrollUpdate = -1L
            setScroll(bean,false)
        } else {
            bean.postDelayed()
        }
    }


}
