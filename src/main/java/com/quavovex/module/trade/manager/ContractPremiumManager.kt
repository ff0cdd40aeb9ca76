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
import java.util.Locale

/**
 * Funding of the contract pair on screen: the current rate (query/fundRate), the predicted rate
 * pushed with the mark price, and the time left to the next settlement, which comes every 8 hours.
 * Each change is handed to the callback as (predicted, current, time left "HH:mm:ss").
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
     * Time left until the next settlement at 00:00, 08:00 or 16:00 UTC, or null before the
     * server time is known.
     */
    private fun restTime(): String? {
        if (mSysTime <= 0) return null
        val next = (mSysTime / SETTLE_PERIOD + 1) * SETTLE_PERIOD
        val rest = (next - mSysTime) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", rest / 3600, rest % 3600 / 60, rest % 60)
    }

    class FundRate {
        var pair: String? = null
        var fund_rate: String? = null
    }

    companion object {
        private const val SETTLE_PERIOD = 8 * 60 * 60 * 1000L
    }
}
