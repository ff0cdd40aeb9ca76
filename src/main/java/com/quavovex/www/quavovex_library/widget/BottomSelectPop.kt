package com.quavovex.www.quavovex_library.widget

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.pop.BasePopupWindow

/**
 * A list of options shown from the bottom; [selected] is highlighted. Picking one closes the pop
 * and reports its position ([onCheckBack]) and its text ([onOptionsSelectListener], [selectResult]).
 */
class BottomSelectPop(
    activity: Activity,
    private val list: List<String>,
    private val selected: String,
    private val onCheckBack: ((Int) -> Unit)? = null,
    private val onOptionsSelectListener: ((String) -> Unit)? = null,
    private val selectResult: ((String) -> Unit)? = null
) : BasePopupWindow(
    activity, R.layout.pop_bottom_select,
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {

    init {
        // Set up here, not by the base constructor, which runs before these properties are set.
        setBackListener()
        setScreenAlphaDismissEvent()
        setOutSideTouch(true)
        initView()
    }

    override fun initDatas() {}

    override fun initView() {
        val adapter = SelectPopAdapter(mActivity, ArrayList(list), selected)
        adapter.onItemClickListener = { position ->
            dismmis()
            onCheckBack?.invoke(position)
            onOptionsSelectListener?.invoke(list[position])
            selectResult?.invoke(list[position])
        }
        mRootView.findViewById<RecyclerView>(R.id.rv_bottom_select).apply {
            layoutManager = LinearLayoutManager(mActivity)
            this.adapter = adapter
        }
        mRootView.findViewById<android.view.View>(R.id.tv_bottom_select_cancel).setOnClickListener { dismmis() }
    }
}
