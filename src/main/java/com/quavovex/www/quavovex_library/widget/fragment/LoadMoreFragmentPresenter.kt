package com.quavovex.www.quavovex_library.widget.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.utils.OnScrollObserver
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.base_interface.BaseCallback
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Owns its fragment: the constructor builds a LoadMoreChildFragment wired back to this presenter.
 */
public abstract class  LoadMoreFragmentPresenter: OnScrollObserver, IFragmentBean {
    override fun getmFragment(): RxBaseFragment =mFragment
    override fun getmTitle() =title
    var whenInitLoad=false
    var marginBottom=80
    var isScroll=false
    var needUpdate=false
    /**
     * When scrolling stops, a result held back during the scroll is delivered.
     */
    override fun updateStatus(isScroll: Boolean) {
        this.isScroll=isScroll
        if(!isScroll&& needUpdate){
            callbacked()
        }
    }
    lateinit var mCallback:BaseCallback<PageBean<Any>>
    var title=""
    var mFragment:LoadMoreChildFragment
    var mLifecycle: LifecycleTransformer<*>?=null
    lateinit var mContext:Context
    var bgColorId=0
    var mPageBean=PageBean<Any>()
    abstract fun initData(adapter: MultiItemTypeAdapter<Any>)
 open fun onClickItem(view: View, position: Int){

 }
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){

    }
    var type=0
    constructor(mContext: Context, title: String):this(mContext,title,0)
    constructor(context: Context,title: String,type:Int){
        mContext=context
        this.title=title
        this.type=type
        // newInstance sets mCallback on this presenter, so callback() is usable once construction
        // finishes.
        mFragment=LoadMoreChildFragment.newInstance(this)
    }
    /**
     * If the fragment is not visible, needUpdate stays true and the result is retried on the next
     * updateStatus(false).
     */
    private fun callbacked(){
        if(mFragment.isVisible){
            mCallback.callback(mPageBean)
            needUpdate=false
        }

    }
    /**
     * Marks a pending result; it is delivered at once unless the list is scrolling.
     */
    open fun callback(){
        needUpdate=true
        if(!isScroll){
            callbacked()

        }

    }
    abstract fun onRefresh()
    internal val mProgressDialog   by   lazy{
        ProgressDialog(mContext);
    }
    open  fun showProgressDialog(){
        mProgressDialog.show()
    }
    fun dimissmProgressDialog(){
        mProgressDialog.dismiss()
    }
    abstract fun onLoadMore()
open    fun setRecycler(coin_recycler:XRecyclerView){

    }
    /**
     * Empties the data and pushes it, which shows the empty or error layout depending on status.
     */
    fun clear(){
        mPageBean.mData.clear()
        callback()

    }
    open class PageBean<T>{
        var page=0
        var count=0
        var mData: MutableList<T> = ArrayList()
        var emptyHint=""
        var status=status_orengin
        companion object {
            val status_orengin=-1
           val status_suc=0
            val  status_fail=1
        }
        /**
         * True while the total count exceeds loaded items, e.g. count 45 with 20 loaded gives
         * true; 45 with 45 gives false.
         */
        fun  haveMore():Boolean{
            return count>mData.size
        }
    }
}
