package com.quavovex.www.module_quavovex_account.ui.devicemanage

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.module_quavovex_account.R
import com.frank.www.base_library.utils.ui.ScreenUtils

/**
 * Small popup anchored below a device row, offering a single delete action.
 */
class DeviceDeletePop(activity: Activity?) : BasePopupWindow(activity) {
    private lateinit var mIVArrow: ImageView
    /**
     * Defaults to a no-op, so tapping delete without setting a listener only dismisses the popup.
     */
    var mConfirmListener = {}

    init {
        builderPopupWindow(
            R.layout.device_manage_delete,
            ScreenUtils.dp2px(activity,135f),
            ScreenUtils.dp2px(activity,60f)
        )
        setOutSideTouch(true)
        setScreenAlphaDismissEvent()
        setBackListener()
        setAnimation(R.style.AlphaAnimStyle)
        initDatas()
        initView()
    }

    override fun initDatas() {
    }

    override fun initView() {
        mIVArrow = mRootView.findViewById(R.id.iv_arrow)
        mRootView.findViewById<TextView>(R.id.tv_delete_device).apply {
            setOnClickListener{
                mConfirmListener()
                // The listener runs before the popup is dismissed.
                dismmis()
            }
        }
    }

    fun show(view: View) {
        setScreenAlpha(0.8f)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val locX = location[0]
        val locY = location[1]
        // Right-aligns the popup with a 4dp gap from the screen edge, whatever the anchor's x
        // position.
        val popX = (ScreenUtils.getScreenWidth(mActivity) - mPopupWindow.width - ScreenUtils.dp2Px(
            mActivity,
            4f
        )).toInt()
        // Places the popup's top edge just under the anchor view.
        val popY: Int = locY + view.height
        mPopupWindow.showAtLocation(view, Gravity.START or Gravity.TOP, popX, popY)
        // Once laid out, centre the arrow horizontally over the anchor view
        mIVArrow.post{
            mIVArrow.apply {
                val itemWidth: Int = view.width
                val arrowWidth: Int = mIVArrow.width
                // The arrow's x offset inside the popup; negative if the anchor starts left of the
                // popup.
                val currentX: Int = locX - popX
                val relativeLayoutLayoutParams = layoutParams as RelativeLayout.LayoutParams
                // Centres the arrow on the anchor: e.g. anchor at x=900, popX=700, anchor 48px,
                // arrow 20px gives 200 - 10 + 24 = 214px. This cast assumes the arrow's parent is
                // a RelativeLayout.
                relativeLayoutLayoutParams.leftMargin = currentX - arrowWidth / 2 + itemWidth / 2
                layoutParams = relativeLayoutLayoutParams
            }
        }
    }
}
