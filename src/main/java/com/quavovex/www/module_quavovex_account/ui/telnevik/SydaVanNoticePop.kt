package com.quavovex.www.module_quavovex_account.ui.telnevik

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.module_quavovex_account.R

/**
 * One-time hint under the home page's wealth (SydaVan) entry. Closing it records that it was seen.
 */
class SydaVanNoticePop(activity: Activity?) : BasePopupWindow(activity) {

    init {
        builderPopupWindow(R.layout.pop_sydavan_notice, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOutSideTouch(true)
        initView()
        initDatas()
    }

    override fun initView() {
        mRootView.findViewById<View>(R.id.iv_notice_close).setOnClickListener {
            SharedStatusUtils.setFirstShowHorizontalNooticeDialog(false)
            dismmis()
        }
    }

    override fun initDatas() {
    }
}
