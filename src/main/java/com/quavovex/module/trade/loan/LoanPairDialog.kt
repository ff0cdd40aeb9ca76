package com.quavovex.module.trade.loan

import android.app.Activity
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.pop.BasePopupWindow

/**
 * Same flow as the coin list dialog but without a title; setListener must come before use.
 */
class LoanPairDialog(var activity: Activity) : BasePopupWindow(activity) {

    /**
     * Must be set before initView runs, which only setListener does here.
     */
    lateinit var mListener: (change: String ) -> Unit
    lateinit var pairRecyclerView : RecyclerView
    var adapter :LoanPairDialogAdapter ?= null
    var list :MutableList<String> = mutableListOf();
    var current :String ?= null
    init {
        builderPopupWindow(R.layout.layout_loan_pair_dialog, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
    }

    override fun initView() {
        pairRecyclerView = mRootView.findViewById(R.id.loan_pair_recycler_list)
        pairRecyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = LoanPairDialogAdapter(activity,list,current,mListener)
        pairRecyclerView.adapter = adapter
    }

    override fun initDatas() {
    }
    //初始化查询币对数据
     fun renderDialog(slist: MutableList<String>,current: String ){
        // Clears and refills the list the adapter already holds, so notifyDataSetChanged sees the
        // new items.
        list.clear()
        list.addAll(slist)
        adapter?.setCurrent(current )
        adapter?.notifyDataSetChanged()

    }

    fun setListener(listener: (change: String ) -> Unit) {
        this.mListener = listener
        // Each call builds a fresh adapter, dropping the previous current selection unless
        // renderDialog runs again.
        this.initView()
    }

    fun  show() {
        setScreenAlpha(0.4f)
        isScreenDark = false
        this.showAtBottom(mActivity.window.decorView)
    }
}
