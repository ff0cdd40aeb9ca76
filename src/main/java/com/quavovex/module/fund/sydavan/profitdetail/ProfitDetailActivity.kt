package com.quavovex.module.fund.sydavan.profitdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProfitSummaryBean
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.google.gson.Gson
import com.trello.rxlifecycle2.LifecycleTransformer

class ProfitDetailActivity : RxBaseActivity(), ProductProfitDayContract.View {

    companion object {

        /**
         * tabIndex is stored under the same extra key that onSuccess reads back; 1 selects the
         * total-profit chart, any other value the daily one.
         */
        fun start(context: Context, @ProfitTab tabIndex: Int) {
            val intent = Intent(context, ProfitDetailActivity::class.java)
            intent.putExtra("key_intent_profit_detail_tab", tabIndex)
            context.startActivity(intent)
        }

    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return this.bindToLifecycle()
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_activity_profit_detail
    }

    override fun initData() {

        // The loading state is shown before the request so the layout never shows stale content
        // while the summary is fetched.
        findViewById<StatefulLayout>(R.id.statefulLayout).onLoading()
        ProductProfitDayPresenter(this).requestProfit(emptyMap())
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun initToolBar() {
        findViewById<Toolbar>(R.id.profitDetailToolbar).setNavigationOnClickListener { finish() }

        findViewById<Toolbar>(R.id.profitDetailToolbar).inflateMenu(R.menu.bmf_menu_profit_detail)

        findViewById<Toolbar>(R.id.profitDetailToolbar).setOnMenuItemClickListener {
            DialogUtils.cDialogOne(this, (getString(R.string.bmf_profit_explain)), (getString(R.string.bmf_profit_explian_detail)))
            true
        }
    }

    override fun onFailure(error: BaseModelBean.Error?) {
        // Retry builds a fresh presenter with the same empty parameters, repeating exactly the
        // first request.
        findViewById<StatefulLayout>(R.id.statefulLayout).onFailure { ProductProfitDayPresenter(this).requestProfit(emptyMap()) }

    }

    override fun onSuccess(bean: ProfitSummaryBean?) {
        findViewById<StatefulLayout>(R.id.statefulLayout).onSuccess()
        // A null bean or a null already_buy falls through to the detail fragment; only an explicit
        // 0 shows the empty-profit screen.
        when (bean?.already_buy) {
            0 -> NoneProfitDetailFragment.replace(this, R.id.frameLayout)
            else -> {
                val checkedId = intent.getIntExtra("key_intent_profit_detail_tab", 0)
                // The summary crosses to the fragment as JSON in its arguments, so it is rebuilt
                // there with Gson and must stay serializable.
                val summaryString = Gson().toJson(bean)
                ProfitDetailFragment.replace(this, R.id.frameLayout, summaryString, checkedId)
            }
        }
    }
}
