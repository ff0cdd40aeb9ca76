package com.quavovex.module.fund.sydavan.v2.record

import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.InvestSummaryBean
import com.quavovex.module.fund.sydavan.market.InvestPresenter
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.widget.NumberJumpyTextViewNew
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.application.BaseApplication
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Fills the shared asset header and supplies the pager pages. Subclasses override getList, refresh
 * and showChange.
 */
open class RecordFinancialTimePresenter(val mView: RecordFinancialTimeFragment){
    
    val mList: MutableList<BaseChildFragmengModel<Any>> = mutableListOf()

    var mData: InvestSummaryBean.ResultBean? = null
    
   val defutTxt by lazy {
        BaseApplication.getContext().getResources().getString(R.string.hide_money_default)
    }

    /**
     * Keeps the last summary so showChange can redraw it when visibility toggles without
     * refetching. When amounts are hidden, every field shows defutTxt, and only the unit or
     * currency suffix stays visible.
     */
    private fun onInvestSummary(data: InvestSummaryBean.ResultBean) {
        mData = data

       mView.requireView().findViewById<TextView>(R.id.tv_account_title).text = mView.getString(R.string.lab_pb_time_total_assets)

        val isOnShow = FinancialRecordEyeManager.isShowMoney
        if (isOnShow) {
            
            data.total_asset.apply {

            mView.requireView().findViewById<NumberJumpyTextViewNew>(R.id.tv_btc_money).setText(total_btc)

            // The fiat value is chosen from the CNY and USD totals by CurrencyUtils, followed by
            // its currency name.
            mView.requireView().findViewById<TextView>(R.id.tv_rmb_money).text = "≈${CurrencyUtils.getRoteMonty(total_cny, total_usd)} ${CurrencyUtils.getName()}"
            }

            
            data.total_profit.apply {

            mView.requireView().findViewById<TextView>(R.id.tv_income_total_amount).text = "${equal_btc} BTC"
            mView.requireView().findViewById<TextView>(R.id.tv_income_total_money).text = "≈${CurrencyUtils.getRoteMonty(equal_cny, equal_usd)} ${CurrencyUtils.getName()}"
            }

            
            data.yesterday_profit.apply {

            mView.requireView().findViewById<TextView>(R.id.tv_income_last_day).text = "${equal_btc} BTC"
            mView.requireView().findViewById<TextView>(R.id.tv_income_last_day_money).text = "≈${CurrencyUtils.getRoteMonty(equal_cny, equal_usd)} ${CurrencyUtils.getName()}"
            }

            mView.requireView().findViewById<ImageView>(R.id.hideAssetsImageView).setImageResource(R.drawable.vector_eye_open_primary_16x16)
        }else {
            mView.requireView().findViewById<NumberJumpyTextViewNew>(R.id.tv_btc_money).text = "$defutTxt"

            mView.requireView().findViewById<TextView>(R.id.tv_rmb_money).text = "≈$defutTxt ${CurrencyUtils.getName()}"

            mView.requireView().findViewById<TextView>(R.id.tv_income_total_amount).text = "${defutTxt} BTC"
            mView.requireView().findViewById<TextView>(R.id.tv_income_total_money).text = "≈$defutTxt ${CurrencyUtils.getName()}"

            mView.requireView().findViewById<TextView>(R.id.tv_income_last_day).text = "${defutTxt} BTC"
            mView.requireView().findViewById<TextView>(R.id.tv_income_last_day_money).text = "≈$defutTxt ${CurrencyUtils.getName()}"
                     
            
            mView.requireView().findViewById<ImageView>(R.id.hideAssetsImageView).setImageResource(R.drawable.vector_eye_close_primary_16x16) 

        }
    }


    /**
     * Does nothing until the first successful refresh has stored mData.
     */
    open fun showChange() {
        mData?.let {
            onInvestSummary(it)
        }
    }

    open fun getList(): List<IFragmentBean> {
        // Returns the cached models, so repeated calls never add duplicate pages.
        if(mList.isNotEmpty())return mList
        mList.add(RecordFinanciaTimeingModel(mView.requireContext()))
        mList.add(RecordFinanciaTimeEndModel(mView.requireContext()))
        return mList
    }

    fun onRefresh() {
       for(model in mList){
           model.onRefresh()
       }
    }

    open fun refresh() {
        // finishRefresh runs on both success and error, so the pull-to-refresh spinner always
        // stops. A failure leaves mData and the header unchanged.
        InvestPresenter.getInvestSummary().doFinally {mView.requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).finishRefresh() }
        .subscribe({
            onInvestSummary(it)
        }, {
            ErrorUtils.onFailure(it)
        })
    }
}
