package com.quavovex.www.quavovex_library.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.data.MainFeature
import com.quavovex.www.quavovex_library.manager.MarketKingdomType
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.search.item.HistoryDelagate
import com.quavovex.www.quavovex_library.search.item.HistoryTitleDelagate
import com.quavovex.www.quavovex_library.search.item.HotDelagate
import com.quavovex.www.quavovex_library.search.item.HotFuncDelagate
import com.quavovex.www.quavovex_library.search.item.HotTitleDelagate
import com.quavovex.www.quavovex_library.search.item.SearchContentDelagate
import com.quavovex.www.quavovex_library.search.item.SearchNullDelagate
import com.quavovex.www.quavovex_library.search.item.SearchShowAllDelagate
import com.quavovex.www.quavovex_library.search.item.SearchSortDelegate
import com.quavovex.www.quavovex_library.search.item.SearchTitleDelagate
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.CancelSearchView
import com.frank.www.base_library.base_interface.BaseCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.activity_search_coin_pair.*

class SearchCoinPairActivity : RxBaseActivity() {

    companion object {
        const val INTENT_KEY_IS_START_FOR_RESULT = "intent_key_is_start_for_result"
        fun start(context: Context?) {
            val intent = Intent(context, SearchCoinPairActivity::class.java)
            intent.putExtra(INTENT_KEY_IS_START_FOR_RESULT, false)
            // With a null context the intent is built but nothing is started.
            if (context != null) {
                context.startActivity(intent)
            }
        }

        fun startForActivityResult(context: RxBaseActivity, requestCode: Int) {
            val intent = Intent(context, SearchCoinPairActivity::class.java)
            intent.putExtra(INTENT_KEY_IS_START_FOR_RESULT, true)
            context.startActivityForResult(intent, requestCode)
        }
    }


    /**
     * 默认是startresult,如果是跳转到。跳转到列表，则为false
     */
    private var mIsStartForResult = true

    private val mHistoryPresenter by lazy {
        HistoryPresenter()
    }

    private val mHotPresenter by lazy {
        HotPresenter()
    }

    private val mSearchPresenter by lazy {
        SearchPresenter()
    }


    private val mAdapter by lazy {
        val list = mutableListOf<Any>()
        MultiItemTypeAdapter<Any>(mContext, list).apply {

            // Title, sort and show-all actions all rebuild the list through getData, which does
            // not apply the typed query.
            addItemViewDelegate(
                SearchTitleDelagate(
                    mContext,
                    BaseCallback { getData() }
                )
            )
            addItemViewDelegate(
                SearchSortDelegate(
                    mContext,
                    BaseCallback { getData() }
                )
            )

            addItemViewDelegate(
                SearchContentDelagate(
                    mContext,
                    View.OnClickListener {
                        setResult(it.tag as MarketBean.ResultBean)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                )
            )


            addItemViewDelegate(
                SearchShowAllDelagate(
                    mContext,
                    BaseCallback { getData() }
                )
            )

            addItemViewDelegate(
                HistoryTitleDelagate(
                    mContext,
                    BaseCallback {
                        // Clears history, then rebuilds the list so the history section disappears
                        // at once.
                        mHistoryPresenter.removeAll()
                        updateAdapter()
                    })
            )


            addItemViewDelegate(
                HistoryDelagate(
                    mContext,
                    View.OnClickListener {
                        setResult(it.tag as MarketBean.ResultBean)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                )
            )

            addItemViewDelegate(
                HotTitleDelagate(
                    mContext,
                    BaseCallback {
                        // Refreshing hot items reruns updateAdapter, so the current query is kept.
                        updateAdapter()

                    }
                )
            )
            //功能
            addItemViewDelegate(
                HotFuncDelagate(
                    mContext,
                    View.OnClickListener {
                        // Opens the feature, reports the click and closes the search screen.
                        // Nothing is returned to a caller.
                        var item = it.tag as MainFeature
                        QuavovexRouter.getQuavovexAccount().goHotFuncManager(this@SearchCoinPairActivity, item)
                        updateFun(item)
                        finish()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                )
            )


            addItemViewDelegate(
                SearchNullDelagate(
                    mContext
                )
            )


            // mHotDelagate is a separate lazy property. Its first use here builds it inside the
            // adapter's lazy init.
            addItemViewDelegate(
                mHotDelagate
            )

        }
    }


    private val mHotDelagate by lazy {
        HotDelagate(
            mContext,
            View.OnClickListener {
                setResult(it.tag as MarketBean.ResultBean)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        )
    }

    private fun setResult(bean: MarketBean.ResultBean) {
        var params = mutableMapOf<String, Any>()
        params.put("cmd", "click/search")
        params.put("favouriteItem", bean.coin_symbol)
        params.put("type", 1)
        // Click tracking runs without waiting and ignores its outcome. Type 1 marks a coin pair
        // here, and updateFun sends type 3 for a feature.
        RxHttp.getCommon("/v1/public", params, "33029").subscribe {

        }
        // In result mode the pair goes back to the caller. Otherwise it is saved to history and
        // the kline page opens, while this screen stays open.
        if (mIsStartForResult) {
            setResult(bean.coin_symbol, bean.currency_symbol, bean.id.toString(), bean.pair_type)
        } else {
            mHistoryPresenter.addHistory(bean.coin_symbol, bean.currency_symbol, bean.id.toString())
            QuavovexRouter.getKlineService().startPortraitKline(
                mContext,
                bean.coin_symbol + "/" + bean.currency_symbol,
                MarketKingdomType.map(bean.pair_type).flag,
                mTrackPage,
                mSearchPresenter.showCoinTypeBean.marketPairType
            )
        }
    }


    private fun updateFun(bean: MainFeature) {
        var params = mutableMapOf<String, Any>()
        params.put("cmd", "click/search")
        params.put("favouriteItem", bean.id)
        params.put("type", 3)
        RxHttp.getCommon("/v1/public", params, "33029").subscribe {

        }
    }


    /**
     * 获取数据，如果没有刷新成功则接着调用
     */
    fun getData() {
        // The list is rebuilt from scratch, so coin-check rows are added before hot rows.
        mAdapter.datas.clear()
        mSearchPresenter.checkCoin(mAdapter.datas)
        var isNotify = false
        // Same notify pattern as updateAdapter: refresh once now, or let the callback refresh if
        // it runs at once.
        mHotPresenter.getData {
            mHotPresenter.addData(mAdapter.datas)
            isNotify = true
            mAdapter.notifyDataSetChanged()
        }
        if (!isNotify) {
            mAdapter.notifyDataSetChanged()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_search_coin_pair
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage {
        return ShenCeUtils.TrackPage.SEARCH_COIN_PAGE
    }

    override fun initData() {
        // A missing extra counts as result mode, matching the field default. Only start() passes
        // false.
        mIsStartForResult = getIntent().getBooleanExtra(INTENT_KEY_IS_START_FOR_RESULT, true)
        mHotPresenter.getFuncData(null)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)

    }

    override fun initViews(savedInstanceState: Bundle?) {
        tv_content.layoutManager = LinearLayoutManager(mContext)
        tv_content.adapter = mAdapter
        // Each edit rebuilds the whole list from the current query. The before/on hooks are not
        // needed.
        csv_search_pair.setTextChangeListener(object : CancelSearchView.TextChangeListener {
            override fun afterTextChanged(s: Editable) {
                updateAdapter()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

        })
        csv_search_pair.hideCancelTTV()

        backImg.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    // Rebuilds on every resume, so history or hot data changed elsewhere shows when returning to
    // this screen.
    override fun onResume() {
        super.onResume()
        updateAdapter()
    }

    fun updateAdapter() {
        val value = csv_search_pair.getEditText().toString()

        // 去除首尾空白字符
        var start = 0
        var end = value.length - 1
        var startHasValue = false

        // Trims leading and trailing whitespace the way String.trim() does: any char at or below '
        // ' counts as blank, control chars included. Example: "  BTC " gives start=2, end=4 and
        // value1 "BTC". If every char is blank, start passes end and value1 is empty, so history
        // is shown.
        while (start <= end) {
            val index = if (!startHasValue) start else end
            val isSpace = value[index] <= ' '
            if (!startHasValue) {
                if (!isSpace) {
                    startHasValue = true
                } else {
                    start++
                }
            } else {
                if (!isSpace) {
                    break
                } else {
                    end--
                }
            }
        }
        val value1 = value.subSequence(start, end + 1).toString()

        // Either history rows (empty query) or search rows (non-empty query) go first. Hot rows
        // are always appended after them.
        mAdapter.datas.clear()
        if (TextUtils.isEmpty(value1)) {
            mHistoryPresenter.addData(mAdapter.datas)
        } else {
            mSearchPresenter.addData(value1, mAdapter.datas)
        }
        var isNotify = false
        // If getData runs its callback at once, the adapter is refreshed inside it and the
        // fallback below is skipped. Otherwise the list is drawn now without hot items, and drawn
        // again when the callback fires.
        mHotPresenter.getData {
            mHotPresenter.addData(mAdapter.datas)
            isNotify = true
            mAdapter.notifyDataSetChanged()
        }
        if (!isNotify) {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun isAnim(): Boolean {
        return true
    }


    private fun setResult(coin: String, currency: String, s: String, pairType: Int) {
        val type = MarketKingdomType.map(pairType)
        // History is recorded before finishing, so the next search screen lists this pair.
        mHistoryPresenter.addHistory(coin, currency, s)
        // The launching intent is reused as the result, so any extras it already carried go back
        // too.
        val intent = getIntent()
        intent.putExtra("intent_code_1", coin)
        intent.putExtra("intent_code_2", currency)
        intent.putExtra("intent_type", type.flag)
        intent.putExtra(
            "intent_code",
            mSearchPresenter.showCoinTypeBean.marketPairType
        )
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
