package com.quavovex.www.quavovex_library.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/*
    bot风险声明
 */
class BotReminderPop(activity: Activity, val okCallBack: (BotReminderPop) -> Unit) :
    BasePopupWindow(activity) {
    private lateinit var iv_off: ImageView
    private lateinit var checkBox: AppCompatCheckBox
    private lateinit var btn: EnableAlphaButton

    init {
        // Height -2 is WRAP_CONTENT, so the popup spans the full width but only its content's
        // height.
        builderPopupWindow(R.layout.btr_pop_bot_reminder, ViewGroup.LayoutParams.MATCH_PARENT, -2)
        setScreenAlphaDismissEvent()
        setBackListener()
        // Lets the root view take focus in touch mode, which the back-key listener can rely on.
        mRootView.isFocusableInTouchMode = true
        // 设置动画
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    override fun initView() {
        iv_off = mRootView.findViewById(R.id.iv_off)
        checkBox = mRootView.findViewById(R.id.cb_agree)
        btn = mRootView.findViewById(R.id.btn_ok)
        // The OK button follows the checkbox, so it is enabled only while the risk notice is
        // agreed to.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            btn.isEnabled = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        btn.setOnClickListener {
            // The popup is passed in and not dismissed here; the callback decides whether to close
            // it.
            okCallBack(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        iv_off.setOnClickListener {
            dismmis()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initDatas() {
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun showAtBottom(parent: View?) {
        super.showAtBottom(parent)

    }

}
