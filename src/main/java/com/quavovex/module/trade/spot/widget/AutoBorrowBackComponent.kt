package com.quavovex.module.trade.spot.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavovex.module.trade.R
import com.binioter.guideview.Component
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Guide-view component that shows the auto-borrow/repay tip; bottomY is a screen pixel position
 * used to place it vertically.
 */
class AutoBorrowBackComponent(val listener: View.OnClickListener, val bottomY: Int) : Component {
    override fun getAnchor(): Int = 1

    override fun getFitPosition(): Int = 32

    override fun getXOffset(): Int = 0

    /**
     * Offset is converted from px to dp: half the screen height minus bottomY, e.g. 2000px screen
     * and bottomY 600 gives 400px.
     */
    override fun getYOffset(): Int = SizeUtils.px2dp((ScreenUtils.getScreenHeight()/2 - bottomY).toFloat())

    override fun getView(inflater: LayoutInflater?): View {
        // A null inflater makes this cast throw.
        val view = inflater?.inflate(R.layout.trade_auto_borrow_back_component, null) as ViewGroup
        val mainView = view.getChildAt(0);
        val layoutParams = mainView.layoutParams;
        // The first child is sized to three quarters of the screen width, e.g. 810px on a 1080px
        // screen.
        layoutParams.width = (ScreenUtils.getScreenWidth()*0.75).toInt();

        var rl_account_switch = view.findViewById<View>(R.id.rl_account_switch);
        rl_account_switch.setOnClickListener(listener)
        return view
    }
}
