package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.OnScrollObserver
import com.frank.www.base_library.application.BaseApplication

/**
 * Flips between the current and predicted funding-rate rows; scrolling pauses the flipping so the
 * header does not animate while the list moves.
 */
class FundRateContainer : ViewFlipper, OnScrollObserver {

    internal var labCur: String = BaseApplication.getContext().getString(R.string.lab_cur_fund_rate)
    internal var labExpect: String = BaseApplication.getContext().getString(R.string.btr_pre_assets_rate)

    /**
     * Eight hours in milliseconds (8 × 60 × 60 × 1000 = 28,800,000), the gap between the current
     * and the next funding time.
     */
    private val eightHour = 28800000L
    constructor(context : Context) : super(context){
        initView(context)
    }
    constructor(context : Context, attrs : AttributeSet) : super(context, attrs){
        initView(context)
    }

    private fun initView(context : Context){
        View.inflate(context, R.layout.funds_rate_container, this)
    }

    /**
     * 设置资金费率切换时间
     */
    fun setClearTime(time : String){
        // An empty time leaves both labels as they were instead of showing a parsed zero.
        if(TextUtils.isEmpty(time)){
            return
        }
        var mse = DateUtils.getMillisecond(time)
        this.findViewById<TextView>(R.id.lab_current_rate).text = DateUtils.formatLong(mse, "HH:mm") + " " + labCur
        // The predicted label shows the switch time plus eight hours, e.g. 08:00 becomes 16:00.
        var mseHour = mse + eightHour
        this.findViewById<TextView>(R.id.lab_predict_rate).text = DateUtils.formatLong(mseHour, "HH:mm") + " " + labExpect

    }

    /**
     * 设置当前资金费率
     */
    fun setRateCurrImp(rate : String?){
        // Empty or null rates show "--%"; otherwise the rate is formatted as a percentage to 3
        // decimal places.
        var rate = if(TextUtils.isEmpty(rate)) "--%" else NumberFormatUtils.percent(rate,3)
        this.findViewById<TextView>(R.id.tv_current_rate).text = rate
    }

    /**
     * 设置预测资金费率
     */
    fun setRatePredictImp(rate : String?){
        var rate = if(TextUtils.isEmpty(rate)) "--%" else NumberFormatUtils.percent(rate,3)
        this.findViewById<TextView>(R.id.tv_predict_rate).text = rate
    }
    override fun updateStatus(isScroll: Boolean) {
        if (isScroll) {
            this.stopFlipping()
        } else {
            this.startFlipping()
        }
    }

}
