package com.quavovex.module.trade.bot.set

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.btr_activity_bot_setting.*

class BotSettingActivity : RxBaseActivity() {

    companion object {
        /**
         * Stored values for the default bot page; they must stay stable because they are
         * persisted.
         */
        val page_rank: Int = 0 // 排行榜
        val page_bot: Int = 1 // 机器人
        val page_inservice: Int = 2 // 在跟单
        val page_profit: Int = 3 // 收益

        fun start(context: Context){
            // Logged-out users are sent to login instead, and the settings screen is not opened
            // afterwards by this call.
            if(!AccountManager.getInstance().isLogin){
                QuavovexRouter.getQuavovexAccount().startLogin(context)
            }else{
                context.startActivity(Intent(context,BotSettingActivity::class.java))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_bot_setting
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // A stored value outside 0..3 leaves no button checked.
        var defaults = SharedStatusUtils.getBotDefalutPage(mContext)
        // Setting isChecked here runs before the listener is attached, so restoring the saved page
        // does not write it back or send tracking.
        if (defaults == page_rank) {
            radio_btn_rank.isChecked = true
        } else if (defaults == page_bot) {
            radio_btn_bot.isChecked = true
        } else if (defaults == page_inservice) {
            radio_btn_inservice.isChecked = true
        } else if (defaults == page_profit) {
            radio_btn_profit.isChecked = true
        }
        radio_group.setOnCheckedChangeListener { group, checkedId ->
            if (R.id.radio_btn_rank == checkedId) {
                SharedStatusUtils.setBotDefalutPage(mContext, page_rank)
            } else if (R.id.radio_btn_bot == checkedId) {
                SharedStatusUtils.setBotDefalutPage(mContext, page_bot)
            } else if (R.id.radio_btn_profit == checkedId) {
                SharedStatusUtils.setBotDefalutPage(mContext, page_profit)
            } else if (R.id.radio_btn_inservice == checkedId) {
                SharedStatusUtils.setBotDefalutPage(mContext, page_inservice)
            }
            // The listener replaces automatic analytics tracking, so the radio change is reported
            // manually.
            SensorsDataAutoTrackHelper.trackRadioGroup(
                group,
                checkedId
            )
        }
    }

    override fun initData() {
    }
}
