package com.quavovex.www.module_shortcut_buy.ui.pop

import android.app.Activity
import android.view.View
import android.view.WindowManager

import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.module_shortcut_buy.R

class PayInfoEditOrDelPop(activity: Activity) : BasePopupWindow(activity) {

    /**
     * Nullable, but default to no-op lambdas, so a tap works even when a caller sets neither.
     */
    var editListener:(()->Unit)? = {}
    var delListener:(()->Unit)? = {}

    init {
        builderPopupWindow(R.layout.scb_pop_pay_info_edit_or_del,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        setOutSideTouch(false)
        setSoftInput()
        initDatas()
        initView()
    }

    override fun initView() {
        // The listener runs before dismissal, so it still sees the pop as showing.
        mRootView.findViewById<View>(R.id.tv_pop_edit).setOnClickListener {
            editListener?.invoke()
            dismmis()
        }
        mRootView.findViewById<View>(R.id.tv_pop_del).setOnClickListener {
            delListener?.invoke()
            dismmis()
        }
    }

    override fun initDatas() {
    }
}
