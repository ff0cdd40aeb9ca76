package com.quavovex.module.fund.sydavan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.CBBLockBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity

/**
 * Details of one saving record: the coin and amount saved, the rate, the interest and its coin,
 * the lock period and when the saving started and unlocks.
 */
class CBBDSaveMoneyetailsActivity : RxBaseActivity() {

    companion object {
        private const val EXTRA_ITEM = "item"

        fun start(context: Context, item: CBBLockBean.ResultBeanX.ResultBean.ItemsBean) {
            context.startActivity(Intent(context, CBBDSaveMoneyetailsActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }

    override fun getLayoutId() = R.layout.bmf_activity_save_money_details

    override fun initToolBar() {
    }

    override fun initData() {
    }

    override fun initViews(saveInstanceState: Bundle?) {
        val item = intent.getParcelableExtra<CBBLockBean.ResultBeanX.ResultBean.ItemsBean>(EXTRA_ITEM) ?: return finish()
        findViewById<TextView>(R.id.tv_coin).text = AliasManager.getAliasSymbol(item.coin_symbol)
        findViewById<TextView>(R.id.tv_amount).text = item.amount
        findViewById<TextView>(R.id.tv_rate).text = item.interest_rate
        findViewById<TextView>(R.id.tv_interest).text = "${item.interest} ${AliasManager.getAliasSymbol(item.interest_symbol)}"
        findViewById<TextView>(R.id.tv_lock_period).text = getString(R.string.string_format_two, item.lock_period.toString(), getString(R.string.cbb_details_day))
        findViewById<TextView>(R.id.tv_start_time).text = item.createdAt
        findViewById<TextView>(R.id.tv_unlock_time).text = item.unlock_time
    }
}
