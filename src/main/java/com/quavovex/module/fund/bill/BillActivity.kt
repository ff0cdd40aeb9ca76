package com.quavovex.module.fund.bill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.fund.bill.BillConsumer
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bill.v2.BillV2Fragment
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.manager.BillTypeManager

/**
 * Bill screen of one assets account: once the bill types are checked it shows the bill list of
 * the account type passed to start.
 */
class BillActivity : RxBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, assetsType: Int) {
            val intent = Intent(context, BillActivity::class.java)
            intent.putExtra("intent_code", assetsType)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.bmf_activity_bill

    override fun initData() {
        @Suppress("UNCHECKED_CAST")
        BillTypeManager.instance.checkData(BillConsumer(this) as (Boolean) -> Unit)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    /**
     * Called when the bill types have been checked; the list is added once, whether or not the
     * check succeeded (the list then falls back to the types it already has).
     */
    fun onTypeDataChecked(isSuccess: Boolean) {
        if (isFinishing || supportFragmentManager.findFragmentById(R.id.fl_bill_content) != null) {
            return
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_bill_content, BillV2Fragment.newInstance(intent.getIntExtra("intent_code", 0)))
            .commitAllowingStateLoss()
    }
}
