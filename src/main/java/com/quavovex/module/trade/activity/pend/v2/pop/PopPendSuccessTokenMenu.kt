package com.quavovex.module.trade.activity.pend.v2.pop

import android.content.Context
import android.view.View

/**
 * Token variant of the dropdown; it adds nothing to the base menu.
 */
class PopPendSuccessTokenMenu(context: Context) : DropdownPendTokenMenu(context) {

    override fun showPopupWindow(bean: PendParamBean, tabView: View, maskView: View) {
        super.showPopupWindow(bean, tabView, maskView)
    }

}
