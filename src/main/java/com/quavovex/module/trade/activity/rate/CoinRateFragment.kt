package com.quavovex.module.trade.activity.rate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.rate.bean.FundRateBean
import com.quavovex.module.trade.activity.rate.chart.CoinPremiumLineWidget
import com.quavovex.module.trade.activity.rate.chart.PremiumRatePresenter
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.bumptech.glide.Glide
import com.frank.www.base_library.utils.CollectionUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 币本位合约资金费率
 */
class CoinRateFragment : RxBaseFragment(), View.OnClickListener {
    private val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(requireContext(), ArrayList<Any>())
            .apply {
                addItemViewDelegate(EmptyDelegate())
                addItemViewDelegate(ConentAdapter())
            }
    }
    private val nullBan: EmptyDelegate.NullItem by lazy { EmptyDelegate.NullItem() }
    /**
     * Default pair uses the "5" prefix and "_" separator that setPair and onActivityResult rely
     * on.
     */
    var mPair = "5BTC_USD"
    /**
     * Last page received; load-more asks for mPage + 1.
     */
    private var mPage = 1
    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_rate_coin
    }

    override fun initData() {
        // Replaces the default with the pair saved for coin-margined contracts before the first
        // fetch.
        mPair = BaseCoinContractUtils.getFlagPair(
            SharedStatusUtils.getCoinContractTradeTokenPairs(
                requireContext()
            )
        )
        fetchData(1)
    }

    private fun fetchData(page: Int) {
        // Both the refresh and load-more indicators are finished in doFinally, so neither keeps
        // spinning whether the request succeeds or fails.
        PremiumRatePresenter.queryPremiumIndex(mPair, page)
            .compose(bindToLifecycle())
            .doFinally {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishRefresh()
            }
            .subscribe { commPageBean: CommPageBean<FundRateBean> ->
                onSuc(commPageBean)
            }
    }


    override fun initViews(state: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_coin_type).setText(R.string.lab_contract_base_coin)
        requireView().findViewById<LinearLayout>(R.id.ll_coin_select).setOnClickListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener { fetchData(1) }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener { fetchData(mPage + 1) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .setLayoutManager(LinearLayoutManager(getContext()))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(mAdapter)

        setPair(mPair)
    }


    private fun setPair(pair: String) {
        mPair = (pair)
        // Takes the base coin for the icon: "5BTC_USD" becomes "BTC_USD", then "BTC". Every "5" is
        // removed, including any inside the symbol.
        val icon = (pair).replace("5", "").split("_").toTypedArray()
        Glide.with(requireContext())
            .load(UrlUtils.getSymbolIconUrl(icon[0]))
            .placeholder(resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(requireView().findViewById<ImageView>(R.id.iv_coin))
        requireView().findViewById<TextView>(R.id.tv_coin_symbol)
            .setText(AliasManager.getAliasPair((pair), ""))

        // The chart is reset for the new pair; onSuc fills it from the next result while it is
        // empty.
        requireView().findViewById<CoinPremiumLineWidget>(R.id.kLineWidget).initData(mPair)
    }

    override fun initToolbar() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns "COIN/CURRENCY"; it is turned into the "5COIN_CURRENCY" form.
            // With no extra this becomes just "5".
            val pair = data?.getStringExtra("intent_for_result") ?: ""
            setPair("5" + pair.replace("/", "_"))
            // autoRefresh starts a page-1 fetch, which clears the old pair's rows.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        }
    }


    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_coin_select ->
                selectCoinPair()
        }
        // Click tracking runs for every view, including ids the when does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Merges one page into the list: page 1 replaces all rows, and later pages are appended.
     */
    fun onSuc(result: CommPageBean<FundRateBean>) {
        val items = result.getItems()
        mPage = result.getPage()
        if (result.getPage() == 1) {
            mAdapter.datas.clear()
        }
        if (CollectionUtils.isNotEmpty(items)) {
            mAdapter.datas.addAll(items)
        }
        // Worked before the placeholder is added: count 45 with 40 rows loaded means more pages
        // remain.
        val hasNext: Boolean = result.getCount() > mAdapter.datas.size
        if (CollectionUtils.isEmpty(mAdapter.datas)) {
            // An empty list gets one NullItem row so EmptyDelegate draws the empty state. hasNext
            // was already worked out, so this row is not counted.
            mAdapter.datas.add(nullBan)
        } else {
            // The chart is only seeded from the first non-empty page; later pages leave it
            // unchanged.
            if (requireView().findViewById<CoinPremiumLineWidget>(R.id.kLineWidget).isEmpty()) {
                requireView().findViewById<CoinPremiumLineWidget>(R.id.kLineWidget).setmData(items)
            }
        }
        mAdapter.notifyDataSetChanged()
        if (hasNext) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setEnableLoadMore(true)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setEnableLoadMore(false)
        }
    }

    fun selectCoinPair() {
        // The result comes back in onActivityResult; only RESULT_OK is handled there, not the
        // request code 0.
        QuavovexRouter.getQuavovexMarketService().startContractPairListActivityForResult(
            this,
            mPair,
            0
        )
    }


    /**
     * Row for one FundRateBean: funding rate as a percent with 3 decimals, plus its time.
     */
    class ConentAdapter : ItemViewDelegate<Any> {


        override fun getItemViewLayoutId(): Int {
            return R.layout.item_contract_fund_fee
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is FundRateBean
        }

        override fun convert(holder: ViewHolder, bean: Any, position: Int) {
            // The adapter's list is typed Any, so other items, such as the NullItem, are skipped.
            if(bean !is FundRateBean){
                return
            }
            var amount: String = bean.fund_rate.toString()
            // Only a non-empty string is formatted as a percent; an empty one is shown as it is.
            if (!TextUtils.isEmpty(amount)) {
                amount = NumberFormatUtils.percent(amount, 3)
            }
            val time: String =
                DateUtils.formatDateAndTime(bean.createdAt, "yyyy.MM.dd HH:mm:ss")
            holder.setText(R.id.tv_time_day, time)
            holder.setText(R.id.tv_amount, amount)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CoinRateFragment {
            return CoinRateFragment()
        }
    }
}
