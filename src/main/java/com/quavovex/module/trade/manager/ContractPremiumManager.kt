package com.quavovex.module.trade.manager

import android.content.Context
import android.text.TextUtils
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.getFundsRate
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Funding of the contract pair on screen: the current rate (query/fundRate), the predicted rate
 * pushed with the mark price, and the last settlement, which comes every 8 hours.
 * Each change is handed to the callback as (predicted, current, last settlement time).
 */
class ContractPremiumManager(
    val context: Context,
    private val callback: (ratePredict: String?, rateCurr: String?, rateRestTime: String?) -> Unit
) {

    private var mPair: String? = null
    private var mRateCurr: String? = null
    private var mRatePredict: String? = null
    private var mSysTime = 0L

    private val mRequest: BaseRequestModel<*, *> by lazy {
        getFundsRate.build(context, object : TypeToken<List<FundRate>>() {}.type)
    }

    fun setmPair(pair: String) {
        if (TextUtils.equals(mPair, pair)) return
        mPair = pair
        mRateCurr = null
        mRatePredict = null
        notifyView()
    }

    fun setmPremium(rate: String?) {
        mRatePredict = rate
        notifyView()
    }

    fun updateSysTime(time: Long) {
        mSysTime = time
        notifyView()
    }

    fun updateRequest() {
        val pair = mPair ?: return
        mRequest.mContext = context
        mRequest.request(hashMapOf<String, Any>("pair" to pair), object : NetCallbackSimple<List<FundRate>> {
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<FundRate>>) {
                val rate = r.result?.firstOrNull { TextUtils.equals(it.pair, mPair) } ?: return
                mRateCurr = rate.fund_rate
                notifyView()
            }

            override fun onFail(error: ResponseError?): Boolean = true

            override fun bindLifecycle(): LifecycleTransformer<*>? = null
        })
    }

    private fun notifyView() {
        callback(mRatePredict, mRateCurr, restTime())
    }

    /**
     * The last settlement (00:00, 08:00 or 16:00 UTC) as the funding panel reads it
     * ("yyyy-MM-dd'T'HH:mm:ss.SSSZ"; the next one is 8 hours later), or "" before the server time
     * is known.
     */
    private fun restTime(): String {
        if (mSysTime <= 0) return ""
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(mSysTime / SETTLE_PERIOD * SETTLE_PERIOD))
    }

    class FundRate {
        var pair: String? = null
        var fund_rate: String? = null
    }

    companion object {
        private const val SETTLE_PERIOD = 8 * 60 * 60 * 1000L
    }
}
