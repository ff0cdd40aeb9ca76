package com.quavovex.module.trade.lend

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.pop.BasePopupWindow

/**
 * Bottom sheet listing coins to pick from; setListener must be called before the list is used,
 * since it builds the adapter.
 */
class ChangeLendCoinListDialog(var activity: Activity) : BasePopupWindow(activity) {

    /**
     * Read in initView, so calling initView before setListener throws for an uninitialized
     * lateinit.
     */
    private lateinit var mListener: (change: String ) -> Unit
    lateinit var pairRecyclerView : RecyclerView
    var adapter :ChangeLendCoinListDialogAdapter ?= null
    lateinit var title :TextView
    /**
     * Handed to the adapter as is, so renderDialog refills this same list in place instead of
     * replacing it.
     */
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
        title = mRootView.findViewById(R.id.loan_pair_dialog_title)
        pairRecyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = ChangeLendCoinListDialogAdapter(activity,list,current,mListener)
        pairRecyclerView.adapter = adapter
        title.text = title.context.getString(R.string.choose_coin)
    }

    override fun initDatas() {
    }
    //初始化查询币对数据
     fun renderDialog(slist: MutableList<String>,current: String ){
        list.clear()
        list.addAll(slist)
        // Before setListener the adapter is still null and these calls do nothing; the list is
        // still filled.
        adapter?.setCurrent(current )
        adapter?.notifyDataSetChanged()

    }

    fun setListener(listener: (change: String ) -> Unit) {
        this.mListener = listener
        // Builds the views and adapter only after the listener exists, because the adapter takes
        // it at construction.
        this.initView()
    }

    fun  show() {
        // Darkens the screen to 40% while the sheet is up.
        setScreenAlpha(0.4f)
        isScreenDark = false
        this.showAtBottom(mActivity.window.decorView)
    }
}
