package com.quavovex.module.fund.sydavan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.record.FinancialCardPresenter
import com.quavovex.module.fund.sydavan.v2.record.ProfitModel
import com.quavovex.module.fund.sydavan.v2.record.PurchaseModel
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.helper.FragmentHelper

/**
 *
 * 理财记录
 *
 */
class SydaVanListActivity : RxBaseActivity() {

    lateinit var mBaseModel: IFragmentBean

    companion object {
        const val TYPE_PURCHASE = 1//申购记录
        const val TYPE_PROFIT = 2//收益记录
        const val TYPE_FINANCIAL = 3//持有理财

        /**
         * No NEW_TASK flag is added, so a non-Activity context needs one from the caller.
         */
        fun start(context: Context, type: Int) = context.run {
            val intent = Intent(this, SydaVanListActivity::class.java)
            intent.putExtra("intent_code", type)

            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_activity_list_private_bank
    }

    override fun initData() {
        mBaseModel = initModel()
    }

    fun initModel(): IFragmentBean {
        // A missing extra shows purchase records; any value other than 1 or 2 shows held products.
        val intExtra = intent.getIntExtra("intent_code", TYPE_PURCHASE)
        return when (intExtra) {
            TYPE_PURCHASE -> PurchaseModel(mContext)
            TYPE_PROFIT -> ProfitModel(mContext)
            else -> FinancialCardPresenter(mContext)
        }
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val navBack = findViewById<ImageView>(R.id.nav_back)
        navBack.setOnClickListener {
            finish()
        }

        // mBaseModel is set in initData, so this relies on initData running before initViews.
        FragmentHelper.replaceFragment(supportFragmentManager, mBaseModel.getmFragment(), R.id.fl_fragment)

        findViewById<TextView>(R.id.nav_title).text = mBaseModel.getmTitle()
    }
}
