package com.quavovex.www.module_shortcut_buy.ui.pop

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_shortcut_buy.R

/**
 * Bottom notice shown before a quick trade when the account has not passed identity
 * verification; its button leads to the verification steps.
 */
class UserNoticePop(activity: Activity) : BasePopupWindow(activity) {

    init {
        builderPopupWindow(R.layout.scb_pop_user_notice, -1, -2)
        setBackListener()
        setScreenAlphaDismissEvent()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    override fun initView() {
        mRootView.findViewById<ImageView>(R.id.iv_pop_user_notice_close).setOnClickListener { dismmis() }
        mRootView.findViewById<EnableAlphaButton>(R.id.eab_pop_user_notice_btn).setOnClickListener {
            dismmis()
            QuavovexRouter.getQuavovexAccount().realNameStepAll(mActivity,
                    AccountManager.getInstance().account.is_real_name, "")
        }
    }

    override fun initDatas() {

    }

    fun setVerifyStatus(verified: Boolean) {
        mRootView.findViewById<TextView>(R.id.tv_pop_user_notice_content).setText(
                if (verified) R.string.scb_notice_verified else R.string.scb_notice_verify_first)
    }
}
