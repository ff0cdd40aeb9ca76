package com.quavovex.www.module_quavovex_account.ui.set

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.module_quavovex_account.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_order_confirm.*

class OrderConfirmActivity : RxBaseActivity() {

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, OrderConfirmActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId() = R.layout.activity_order_confirm

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
        appbar_title.setTitle(R.string.btr_order_confirm)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Switches are seeded from stored preferences before listeners are attached, so the
        // initial setChecked calls do not write back or fire tracking.
        switch_spot_trade_mode.isChecked = SharedStatusUtils.isShowSpotOrderConfirm(mContext)
        switch_c_trade_mode.isChecked = SharedStatusUtils.isShowCOrderConfirm(mContext)

        // Each toggle persists immediately; spot and C confirmations are stored independently, and
        // nothing else on this screen saves them.
        switch_spot_trade_mode.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedStatusUtils.setShowSpotOrderConfirm(mContext, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        switch_c_trade_mode.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedStatusUtils.setShowCOrderConfirm(mContext, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
    }

    override fun initData() {}

}
