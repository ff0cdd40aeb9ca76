package com.quavovex.www.quavovex_library.widget.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.utils.OnScrollObserver
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.base_interface.BaseCallback
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Holds paging state for one child list and defers UI callbacks while the list is scrolling.
 */
abstract class BaseChildFragmengModel<T> : OnScrollObserver, IFragmentBean {
    override fun getmFragment(): RxBaseFragment {
        // Throws if iniFragment was overridden without setting mFragment.
        return mFragment!!
    }

    lateinit var mContext: Context
    var mStopScrollListener: ((any: Any, up: Boolean) -> Unit)? = null
    var mFragment: RefresChildFragmeng? = null
    lateinit var mCallback: BaseCallback<PageBean<Any>>
    var mPageBean: PageBean<Any> = PageBean()
    var bgColorId = 0
    var mLifecycle: LifecycleTransformer<*>? = null
    var mPullListener: ((pull: Boolean) -> Unit)? = null
    var title = ""
    var isListPull = false

    constructor(context: Context, title: String) : this(context, title, 0)
    constructor(context: Context, title: String, type: Int) {
        this.mContext = context
        this.title = title
        this.mType = type

        // Called from the constructor, so an override runs before subclass properties are
        // initialised.
        iniFragment()
    }

    open var mType = 0

    /**
     * 是否延锴加载
     */
    open fun needDelayedInit(): Boolean {
        return false
    }

    open fun iniFragment() {

        mFragment = RefresChildFragmeng.newInstance(this)


    }

    override fun getmTitle(): String = title

    /**
     * 加载更多
     */
    abstract fun onLoadMore()

    abstract fun initData(adapter: MultiItemTypeAdapter<Any>)

    /**
     * 刷新
     */
    abstract fun onRefresh()

    /**
     *数据改变后回调更新页面
     */
    open fun callback() {
        // Marks pending data; when scrolling, delivery waits for updateStatus(false).
        this.needUpdate = true
        if (isScroll.not())
            callbacked()
    }

    open fun callbacked() {
        // With no fragment the callback always fires; with one it fires only while visible,
        // otherwise needUpdate stays true.
        if (mFragment == null) {
            mCallback.callback(this.mPageBean)
            this.needUpdate = false
        } else if (mFragment!!.isVisible) {
            mCallback.callback(this.mPageBean)
            this.needUpdate = false
        }
    }

    var needUpdate = false
    open fun clear() {
        mPageBean.mData.clear()
        callback()
    }

    override fun updateStatus(isScroll: Boolean) {
        this.isScroll = isScroll
        // Flushes an update that was deferred during scrolling once the scroll stops.
        if (isScroll.not() && needUpdate) {
            callbacked()
        }
    }

    open fun setTopView(topParent: FrameLayout) {

    }

    open fun showProgressDialog() {
        mProgressDialog.show()
    }

    fun dimissmProgressDialog() {
        mProgressDialog.dismiss()
    }

    /**
     * Lazy so the dialog is built only on first show, using mContext set in the constructor.
     */
    internal val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    var isScroll = false
    open fun onClickItem(view: View, position: Int) {

    }

    open fun onLongClickItem(view: View, position: Int): Boolean {
        return false
    }

    open fun setRecycler(coin_recycler: RecyclerView) {
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    open class PageBean<T> {
        var status: Int = -1
        var page = 0
        var count = 0
        var emptyHint = ""
        var emptyIcon = 0
        var tatalPage = 0
        var mData: MutableList<T> = ArrayList()
        public fun haveMore(): Boolean {
            // More pages exist if the loaded item count is below count or page is below tatalPage,
            // e.g. count 50 with 20 items loaded returns true.
            return count > mData.size || tatalPage > page
        }

        companion object {
            val status_suc = 0
            val status_fail = 1
            val status_err = 2
            val status_orengin = -1
        }
    }

}
