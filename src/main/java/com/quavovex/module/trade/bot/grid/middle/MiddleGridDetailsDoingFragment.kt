package com.quavovex.module.trade.bot.grid.middle

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridDoingAdapter
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridDoingBean
import com.quavovex.module.trade.spot.grid.griddetail.model.GridDoingBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.GsonUtils
import kotlinx.android.synthetic.main.fragment_middle_grid_doing.*

@SuppressLint("CheckResult")
class MiddleGridDetailsDoingFragment : RxBaseFragment(), IFragmentBean {

    companion object {
        @JvmStatic
        fun newInstance(id: String): MiddleGridDetailsDoingFragment = MiddleGridDetailsDoingFragment().apply {
            val bundle = Bundle()
            bundle.putString("intent_code", id)
            arguments = bundle
        }
    }

    init {
        useCacheView = true
    }

    override fun getLayoutId(): Int = R.layout.fragment_middle_grid_doing

    lateinit var mGridDoingItemAdapter: MiddleGridDoingAdapter

    var mUnit = ""
    var mDigit = 4
    var excuteNum = "0"
    var perAmount = ""
    private var orderID = ""

    // The tab title embeds excuteNum, so it has to be set before the title is read.
    override fun getmTitle(): String = BaseApplication.getContext().getString(R.string.being_implemented, excuteNum)

    override fun getmFragment(): RxBaseFragment = this

    override fun initData() {
        val bundle = arguments
        if (null != bundle) {
            // A missing "intent_code" turns into the text "null" through toString, not an empty
            // id.
            orderID = bundle.getString("intent_code").toString()
        }
    }

    override fun initViews(state: Bundle?) {
        // mUnit and perAmount come from the host before views exist; refresh repeats this so later
        // values appear.
        val unit = AliasManager.getAliasSymbol(mUnit)
        perAmountView.setText2("${perAmount} $unit")

        mGridDoingItemAdapter = MiddleGridDoingAdapter(context)
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = mGridDoingItemAdapter

        swipe_refresh.setEnableLoadMore(false)
        swipe_refresh.setOnRefreshListener { requestData() }

        requestData()
    }

    override fun initToolbar() {
    }

    fun refresh() {
        val unit = AliasManager.getAliasSymbol(mUnit)
        perAmountView.setText2("${perAmount} $unit")
    }


    private fun requestData() {
        val map = LinkedHashMap<String, Any>()
        map["gridId"] = orderID

        // Swipe-to-refresh and initViews share this request, and doFinally ends the refresh
        // spinner on success and on error.
        MiddleGridPresenter.request("baseUGrid/getExecutingOrderDetail", map)
                .doFinally {
                    swipe_refresh.finishRefresh()
                }
                .map {
                    // The raw response is parsed first, then regrouped into the shared
                    // GridDoingBean the adapter takes.
                    GsonUtils.toBean<MiddleGridDoingBean>(it, MiddleGridDoingBean::class.java)
                }
                .map {
                    GridDoingBean().apply {
                        // Both sides are nullable, and each sort is skipped when its list is null.
                        this.listBuy = it.bids
                        this.listSell = it.asks

                        // buy orders by descending price, sell orders by ascending price
                        this.listBuy?.sortWith(Comparator { bean, bean2 ->
                            bean2.priceDouble.compareTo(bean.priceDouble)
                        })

                        this.listSell?.sortWith(Comparator { bean, bean2 ->
                            bean.priceDouble.compareTo(bean2.priceDouble)
                        })
                    }
                }
                .subscribe({
                    swipe_refresh.finishRefresh()
                    val buyCount = it.buySize
                    val sellCount = it.sellSize
                    // Float keeps the ratios fractional; with integer division 3 / 4 would be 0.
                    val totalCount: Float = (buyCount + sellCount).toFloat()
                    // With no open orders the labels and bar are left unchanged, which avoids
                    // dividing by zero.
                    if (0.0f != totalCount) {
                        // Ratios go to the formatter as text with 0 decimals, e.g. 3 buys and 1
                        // sell give 0.75 and 0.25.
                        tv_num_buy.text = "${buyCount}(${NumberFormatUtils.percent((buyCount / totalCount).toString(), 0)})"
                        tv_num_sell.text = "${sellCount}(${NumberFormatUtils.percent((sellCount / totalCount).toString(), 0)})"

                        // The bar shows the buy share as a whole percent; 3 of 4 gives 75.
                        pb_view.progress = (100 * buyCount / totalCount).toInt()
                    }
                    mGridDoingItemAdapter.setDataList(it)
                }, {
                    ErrorUtils.onFailure(it)
                })
    }

    // An empty value gets the neutral color; any "-" counts as a loss and gets the fall color.
    fun getColor(profits: String): Int {
        return if (TextUtils.isEmpty(profits)) {
            resources.getColor(R.color.tc_primary)
        } else if (profits.contains("-")) {
            KResManager.tcFallColor
        } else {
            KResManager.tcRiseColor
        }
    }
}
