package com.quavovex.www.quavovex_library.shared

import android.app.Activity
import android.view.ViewGroup
import com.quavovex.www.quavovex_library.pop.BasePopupWindow

//消息引导弹窗
class NewsNoticesGuidePop(activity: Activity, layoutId: Int) : BasePopupWindow(activity) {
    /**
     * The popup is built before the back, dim and outside-touch handlers are set, and initDatas
     * and initView run last.
     */
    init {
        builderPopupWindow(layoutId, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        setOutSideTouch(true)
        initDatas()
        initView()
    }

    override fun initDatas() {
    }

    override fun initView() {
    }
}
