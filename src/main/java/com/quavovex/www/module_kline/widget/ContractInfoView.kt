package com.quavovex.www.module_kline.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.cache.CacheManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.module_kline.PauseableView
import com.quavovex.www.module_kline.R
import com.quavovex.www.module_kline.model.ContractDetailsBean
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.android.schedulers.AndroidSchedulers

class ContractInfoView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IFragmentBean, PauseableView {

    private var mPair: String? = null
    private var mSymbol: String? = null
    private var mCurrency: String? = null
    private var mIsContractUsdt: Boolean = false
    private var mTitle: String? = null

    private fun getDataFromCache(pair: String): ContractDetailsBean? {
        val url = "/v3.1/cquery/baseFuturesInfo$pair"
        return try {
            val cache = CacheManager.readCache(url) ?: return null
            GsonUtils.toBean(cache.json, ContractDetailsBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateView(contractDetailsBean: ContractDetailsBean) {
        if (mIsContractUsdt) {
            val minTradeAmount = contractDetailsBean.value

            findViewById<TextView>(R.id.tv_min_trade_amount).text = "$minTradeAmount $mSymbol"
            findViewById<TextView>(R.id.tv_safe_margin).text =
                    "${BigDecimalUtils.getBigDecimalSafe(contractDetailsBean.safemargin).stripTrailingZeros().toPlainString()} USDT"
        } else {
            val minTradeAmount = contractDetailsBean.value
            findViewById<TextView>(R.id.tv_min_trade_amount).text = "$minTradeAmount USD"
            findViewById<TextView>(R.id.tv_safe_margin).text =
                    "${BigDecimalUtils.getBigDecimalSafe(contractDetailsBean.safemargin).stripTrailingZeros().toPlainString()} $mSymbol"
        }

        findViewById<TextView>(R.id.tv_min_price_digits).text = contractDetailsBean.priceDx


        findViewById<TextView>(R.id.tv_leverage_scope).text =
            "1~" + contractDetailsBean.leverage_max + "X"

        findViewById<TextView>(R.id.tv_position_amount).text =
            BigDecimalUtils.getBigDecimalSafe(contractDetailsBean.open_interest).stripTrailingZeros().toPlainString() + " " + mSymbol
    }

    @SuppressLint("CheckResult")
    fun getData() {
        //先展示缓存
        val bean: ContractDetailsBean? = getDataFromCache(mPair!!)
        bean?.run {
            updateView(this)
        }

        val map = LinkedHashMap<String, String>()
        map["pair"] = mPair!!
        val service = NetworkUtils.getRequestService("33050")
        service.getBaseFuturesInfo(map as Map<String, Any>)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isSucc) {
                    val contractDetailsBean = GsonUtils.getGson().fromJson(it.result as JsonElement, ContractDetailsBean::class.java)
                    updateView(contractDetailsBean)
                    CacheManager.saveCache("/v3.1/cquery/baseFuturesInfo${contractDetailsBean.pair}", it.result.toString(), 24 * 60 * 60 * 1000)
                }
            }
    }

    override fun resume() {
        getData()
    }

    override fun pause() {

    }

    override fun getmFragment(): RxBaseFragment? {
        return null
    }

    override fun getmTitle(): String {
        return mTitle!!
    }

    fun setName(name: String?) {
        mTitle = name
    }

    fun setPair(pair: String, symbol: String, currency: String, isContractUsdt: Boolean) {
        mPair = pair
        mSymbol = AliasManager.getAliasSymbol(symbol)
        mCurrency = currency
        mIsContractUsdt = isContractUsdt
        View.inflate(context, R.layout.widget_contract_info_view, this)

        if (mIsContractUsdt) {
            findViewById<TextView>(R.id.tv_base_coin).text = "USDT"
        } else {
            findViewById<TextView>(R.id.tv_base_coin).text = mSymbol
        }

        findViewById<ImageView>(R.id.iv_close_position_profit_calc).setOnClickListener {
            if (mIsContractUsdt) {
                OneBtnDialog(context).apply {
                    setContent(context.getString(R.string.contract_usdt_close_position_profit_calc))
                    setBtn(context.getString(R.string.ok))
                    show()
                }
            } else {
                OneBtnDialog(context).apply {
                    setContent(context.getString(R.string.contract_coin_close_position_profit_calc))
                    setBtn(context.getString(R.string.ok))
                    show()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
