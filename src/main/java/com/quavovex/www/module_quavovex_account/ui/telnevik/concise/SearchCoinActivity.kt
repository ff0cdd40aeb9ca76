package com.quavovex.www.module_quavovex_account.ui.telnevik.concise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.manager.SampleMarketCoinsManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.search.bea.NullSearchItem
import com.quavovex.www.quavovex_library.search.item.SearchNullDelagate
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.CancelSearchView
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.market.ConciseMarketDelegate
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_search_coin.*

class SearchCoinActivity : RxBaseActivity() {

    companion object {

        fun start(context: Context?) {
            val intent = Intent(context, SearchCoinActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private val mNoDataBean = NullSearchItem()

    var mSearchCoinName = ""

    private val mAdapter by lazy {

        MultiItemTypeAdapter<Any>(mContext, ArrayList()).apply {
            addItemViewDelegate(SearchNullDelagate(mContext))
            addItemViewDelegate(ConciseMarketDelegate(mContext))
        }
    }

    private var disposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_search_coin
    }

    override fun initData() {
        interval()
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        csv_search_coin.setTextChangeListener(object: CancelSearchView.TextChangeListener {
            override fun afterTextChanged(s: Editable) {

                // Trimmed and upper-cased with Locale.ROOT so the match against the upper-cased
                // alias symbol is case-insensitive and locale-independent.
                mSearchCoinName = csv_search_coin.getEditText().toString().trim { it <= ' ' }.toUpperCase(Locale.ROOT)

                interval()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        csv_search_coin.hideCancelTTV()
        csv_search_coin.setHint(getString(R.string.search_title))

        tv_cancel.setOnClickListener {
            finish()
        }
        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the sample coin list on every resume; the ticker reads whatever data is
        // present at each tick.
        SampleMarketCoinsManager.request(null)
    }

    // Rebuilds the filtered, sorted coin list once per second
    private fun interval() {
        // Cancels the previous ticker so each keystroke leaves exactly one running poll; without
        // this, old streams would keep overwriting the list.
        RxJavaUtils.dispose(disposable)

        // First emission at 0 ms, so the list fills at once, then refreshes every 1000 ms;
        // onBackpressureLatest drops stale ticks if mapping falls behind.
        disposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .map {

                val marketList = ArrayList<MarketBean.ResultBean>()
                val sampleCoinList = SampleMarketCoinsManager.getListData()

                sampleCoinList.forEach { sampleCoin ->

                    if (TextUtils.isEmpty(mSearchCoinName)) {
                        addToList(sampleCoin, marketList)
                        return@forEach
                    }

                    // Matches on the alias symbol shown to the user, not the raw symbol; a
                    // substring match, so "BT" hits every symbol containing it.
                    val fSymbol = AliasManager.getAliasSymbol(sampleCoin.symbol)

                    fSymbol.toUpperCase(Locale.ROOT).apply {
                        if (this.contains(mSearchCoinName)) {
                            addToList(sampleCoin, marketList)
                        }
                    }
                }

                // Skips sorting when nothing matched; the empty list becomes the no-data row.
                if (marketList.isEmpty()) {
                    return@map marketList
                }

                // Sorted by market value before display.
                val sorted = SortHelper.getInstance().sort(marketList, SortHelper.MarketOrder.MARKET_VALUE, true)

                return@map sorted
            }
            .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                notifyDatesetChanged(it)
            }
    }


    private fun addToList(sampleMarketCoin: SampleMarketCoinsManager.SampleMarketCoin, marketList: ArrayList<MarketBean.ResultBean>) {

        // Looks up only the USDT pair; a coin with no USDT detail yields null and is skipped.
        val marketDetail = MarketDataManager.getInstance().getMarketDetail(sampleMarketCoin.symbol, "USDT")
        marketDetail?.apply {

            // Copies the cap onto the shared detail object so the market-value sort has it.
            marketDetail.setTotalCapNumber(sampleMarketCoin.totalCapNum)


            if ((!marketDetail.isNewCoin)) {
                marketList.add(marketDetail)
            }
        }
    }

    // Replaces the whole list each tick; an empty result shows a single placeholder row instead of
    // a blank screen.
    private fun notifyDatesetChanged(list: List<*>) {
        mAdapter.datas.clear()
        if (list.isEmpty()) {
            mAdapter.datas.add(mNoDataBean)
        } else {
            mAdapter.datas.addAll(list)
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun isAnim(): Boolean {
        return true
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.SEARCH_COIN_PAGE
    }
}
