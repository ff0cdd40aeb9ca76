package com.quavovex.www.quavovex_library.view.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.quavovex.www.quavovex_library.R

/**
 * A small hint shown under the coin menu button of the deposit, withdraw and trade guides.
 */
class RechargeMenuPop(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.pop_recharge_menu, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {

    fun showPopupWindow(anchor: View) {
        showAsDropDown(anchor)
    }
}
