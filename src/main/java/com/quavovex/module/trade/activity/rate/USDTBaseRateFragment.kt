package com.quavovex.module.trade.activity.rate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.rate.bean.FundRateBean
import com.quavovex.module.trade.activity.rate.bean.UBaseFundRateHistoryBean
import com.quavovex.module.trade.activity.rate.chart.PremiumRatePresenter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.bumptech.glide.Glide
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.PairUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.btr_fragment_rate_coin.*
import kotlin.jvm.JvmStatic

/**
 * 合约资金费率历史页面
 */
@SuppressLint("CheckResult")
class USDTBaseRateFragment : RxBaseFragment(), View.OnClickListener {

    private val mAdapter by lazy {
        MultiItemTypeAdapter<Any>(
            context!!, mutableListOf()
        ).apply {
            addItemViewDelegate(EmptyDelegate())
            addItemViewDelegate(ConentAdapter())
        }
    }
    /**
     * One shared placeholder instance is reused each time the list comes back empty.
     */
    private val nullBan by lazy { EmptyDelegate.NullItem() }

    var mPair: String = "4BTC_USDT"
    private var mPage = 1

    companion object {
        @JvmStatic
        fun newInstance(): USDTBaseRateFragment {
            return USDTBaseRateFragment()
        }
    }

    private fun fetchData(page: Int) {
        PremiumRatePresenter.queryUSDTBaseRateHistory(mPair, page)
            .compose(bindToLifecycle())
            .doFinally {
                smartRefreshLayout.finishLoadMore()
                smartRefreshLayout.finishRefresh()
            }
            .subscribe { bean -> onSuc(bean) }
    }

    override fun getLayoutId(): Int = R.layout.btr_fragment_rate_coin


    private fun setPair(pair: String) {
        mPair = pair
        // Strip the "4" prefix, the base coin is the part before "_"
        val p = pair.replace("4", "")
            .split("_")
        Glide.with(requireContext())
            .load(UrlUtils.getSymbolIconUrl(p[0]))
            .placeholder(requireContext().resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(iv_coin)
        tv_coin_symbol.text = AliasManager.getAliasPair(pair, "")
        kLineWidget.initData(mPair)
    }

    override fun initData() {
        // The stored contract pair overrides the default before the first fetch; initViews later
        // applies it to the icon, label and chart.
        mPair = PairUtils.getContractApiPair(
            SharedStatusUtils.getContractTradeTokenPairs(requireContext())
        )
        fetchData(1)
    }

    override fun initViews(state: Bundle?) {
        tv_coin_type.setText(R.string.lab_contract_usdt)
        ll_coin_select.setOnClickListener(this)
        smartRefreshLayout.setOnRefreshListener { fetchData(1) }
        // Load-more requests the page after the last one the server reported.
        smartRefreshLayout.setOnLoadMoreListener { fetchData(mPage + 1) }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        setPair(mPair)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val pair = data?.getStringExtra("intent_for_result") ?: ""
            // The picker returns "BASE/QUOTE"; it is turned into the "4BASE_QUOTE" form used by
            // mPair, e.g. "BTC/USDT" becomes "4BTC_USDT".
            setPair("4${pair.replace("/", "_")}")
            // autoRefresh triggers the refresh listener, which fetches page 1 for the new pair.
            smartRefreshLayout.autoRefresh()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_coin_select -> {
                selectCoinPair()
            }
        }
    }

    fun onSuc(result: UBaseFundRateHistoryBean.ResultBean) {
        val items = result.items
        mPage = result.page
        // The server's page number is the source of truth: page 1 replaces the list
        // (pull-to-refresh or pair change), any other page appends to it.
        if (mPage == 1) {
            mAdapter.datas.clear()
        }
        if (CollectionUtils.isNotEmpty(items)) {
            mAdapter.datas.addAll(items)
        }
        // Load-more stays enabled only while the server's total count exceeds the rows held, so a
        // short final page turns it off.
        val hasMore = result.count > mAdapter.datas.size
        val empty = CollectionUtils.isEmpty(mAdapter.datas)
        // When nothing was loaded, a single placeholder item is shown so the empty delegate
        // renders instead of a blank list.
        if (empty) {
            mAdapter.datas.add(nullBan)
        } else {
            // The chart is filled once, from the first non-empty response, and later pages are not
            // pushed into it.
            if (kLineWidget.isEmpty()) {
                kLineWidget.setmData(items)
            }
        }
        mAdapter.notifyDataSetChanged()
        smartRefreshLayout.setEnableLoadMore(hasMore)
    }

    fun selectCoinPair() {
        QuavovexRouter.getQuavovexMarketService()
            .startContractPairListActivityForResult(this@USDTBaseRateFragment, mPair, 0)
    }

    override fun initToolbar() {
    }

    class ConentAdapter : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_contract_fund_fee
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is FundRateBean
        }

        override fun convert(holder: ViewHolder, bean: Any, position: Int) {
            if (bean !is FundRateBean) return
            // Shown as a percentage with 3 decimals; the empty check only guards the formatter.
            var s = bean.fund_rate.toString()
            if (!TextUtils.isEmpty(s)) {
                s = NumberFormatUtils.percent(s, 3)
            }
            val s1: String =
                DateUtils.formatDateAndTime(bean.createdAt, "yyyy.MM.dd HH:mm:ss")
            holder.setText(R.id.tv_time_day, s1)
            holder.setText(R.id.tv_amount, s)
        }
    }
}
