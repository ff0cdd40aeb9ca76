package com.quavovex.module.fund.sydavan.mytrusteeship

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.InvestmentAssetPieActivity
import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.ProductNetWorthPop
import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.QueryAssetProductNetWorthBean
import com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord.TrusteeshipRecordFragment
import com.quavovex.module.fund.sydavan.profitdetail.ProfitDetailActivity
import com.quavovex.module.fund.widget.MyTrusteeshipTitleView
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.google.android.material.tabs.TabLayout
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Screen with an income header, a net-worth popup and two tabs that swap fragments in
 * R.id.frameLayout.
 */
class MyInvestRecordActivity : RxBaseActivity(), MyTrusteeshipContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyInvestRecordActivity::class.java))
        }
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }


    fun dismissProgressDialog() {
        // The inner null check always passes inside the safe call; dismissal is a no-op when no
        // dialog exists.
        pProgressDialog?.apply {
            if (pProgressDialog != null) {
                this.dismiss()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.bmf_activity_my_trusteeship
    private var pProgressDialog: ProgressDialog? = null
    override fun bindView() {
    }

    override fun getNetWorthDetailError(error: BaseModelBean.Error) {
        dismissProgressDialog()
    }

    var pp: ProductNetWorthPop? = null
    override fun getNetWorthDetailSuccess(bean: QueryAssetProductNetWorthBean, itemBean: UserKeepAssetProductBean.ItemsBean) {
        dismissProgressDialog()
        // Only one popup exists at a time: the first result opens it, later results are appended
        // as loaded pages.
        if (pp == null) {
            pp = ProductNetWorthPop(this, bean, itemBean)
            pp?.setListener { itemsBean, page ->
                presenter.netWorthListDetail(itemsBean, page)
            }
            // Clearing pp on dismiss makes the next result open a fresh popup rather than append
            // to a closed one.
            pp?.setmDismissCallBack {
                pp = null
            }
            pp?.showAsDropDown(window.decorView)
        } else {
            pp?.loadMoreSuccess(bean)
        }
    }

    override fun getKeepListError() {

    }

    override fun getKeepListSuccess(bean: UserKeepAssetProductBean) {

    }

    override fun getProductProfitDaySuccess(bean: TrusteeshipProductProfitDayBean) {
        findViewById<MyTrusteeshipTitleView>(R.id.myTrusteeshipTitleView).setMyTrusteeshipTitleViewContent(bean)
    }

    override fun getProductProfitDayError() {

    }

    override fun initData() {
        presenter.requestData()
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.info)
    }

    override fun initViews(state: Bundle?) {
        val activity = this
        findViewById<MyTrusteeshipTitleView>(R.id.myTrusteeshipTitleView).setOnTitleClickListener(object : MyTrusteeshipTitleView.OnTitleClickListener {
            override fun onLastDayIncomeClick() {
                ProfitDetailActivity.start(activity, 0)
            }

            override fun onAllIncomeClick() {
                ProfitDetailActivity.start(activity, 1)
            }

            override fun onAccountAssetsClick() {
                InvestmentAssetPieActivity.start(activity)
            }
        })

        // The first tab's fragment is shown up front because selecting tab 0 at start would not
        // fire onTabSelected.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, MyInvestingFragment()).commit()
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Each selection creates a new fragment, so tab state is not kept across switches.
                if (tab.position == 0) {
                    supportFragmentManager.beginTransaction().replace(R.id.frameLayout, MyInvestingFragment()).commit()
                } else if (tab.position == 1) {
                    supportFragmentManager.beginTransaction().replace(R.id.frameLayout, TrusteeshipRecordFragment()).commit()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun unlockError() {
        dismissProgressDialog()
    }

    override fun unlockSuccess() {
        toastShort(getString(R.string.operate_suc))
        // After an unlock succeeds the header figures are requested again to show the changed
        // amounts.
        presenter.getTitleData()
        dismissProgressDialog()
    }

    /**
     * Initialised at construction, before initData runs and calls requestData.
     */
    var presenter: MyTrusteeshipPresenter = MyTrusteeshipPresenter(this)

}
