package com.quavovex.module.trade.contract.widget.popwindow

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * [U本位限价单修改]
 */
class ULimitChangePop(context: Context) : BaseUControlProfitPop(context) {

    lateinit var mProfitBean: BaseUStopProfitBean

    init {
        mData = CustomRepoBean()
    }

    private var req_startTime = 0L
    private var req_param = ""

    private fun track(is_success: Int, msg: String?) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["api_name"] = "v3/cbu/order/planChange"
        val cur = System.currentTimeMillis()
        map["request_duration"] = cur - req_startTime
        map["req_startTime"] = DateUtils.formatYmdHms(req_startTime)
        map["req_param"] = req_param
        map["is_success"] = is_success
        if (!TextUtils.isEmpty(msg)) {
            map["msg"] = msg!!
        }
        ShenCeUtils.trackBtnClick(ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE, ShenCeUtils.TrackBtn.MODIFY, map)
    }

    override fun getRequestAllNum(): String {
        val tag = mData.tag
        // Total that may be requested is the already-closing amount on the matching side plus this
        // order's own amount, so the edited order can be enlarged up to what it already holds.
        // Example: profitClose 3 and amount 2 give "5".
        return BigDecimalUtils.getBigDecimalSafe(if (mProfitBean.isStopProfit) tag.profitClose else tag.unprofitClose)
            .add(BigDecimalUtils.getBigDecimalSafe(mProfitBean.amount))
            .toPlainString()
    }

    override fun request(trigger: String?, num: String?, price: String?) {
        // Drops repeat taps while a change request is in flight; the flag is cleared only in
        // doFinally, so every path through the request re-enables the button.
        if (isRequesting) {
            return
        }
        isRequesting = true
        mParam["id"] = mProfitBean.id
        mParam["amount"] = num
        // When the counterparty-price box is checked the price is sent as "0" with book_type 1;
        // otherwise the typed price goes out with book_type 2.
        if (mCPopPriceInputCheckView!!.mIsChecked) {
            mParam["price"] = "0"
            mParam["book_type"] = 1 //1对手价下单；2.买一/卖一 ，限价时用
        } else {
            mParam["price"] = price
            mParam["book_type"] = 2 //1对手价下单；2.买一/卖一 ，限价时用
        }
        RequestParms.dealMapV3(mParam)
        // Captured after dealMapV3 so the tracked parameters match what is actually sent.
        req_param = mParam.toString()
        req_startTime = System.currentTimeMillis()
        NetworkUtils.getRequestService("33186").baseUStopProfitChange(mParam)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                isRequesting = false
                mProgressDialog.dismiss()
            }
            .doOnError {
                ToastUtils.show(R.string.toast_server_busy)
                track(0, it.message)
            }
            .subscribe { baseModelBeanV3: BaseModelBeanV3<String?> ->
                if (baseModelBeanV3.isSucc) {
                    ToastUtils.showShort(R.string.toast_trans_success)
                    // Callback runs before dismiss so the caller can refresh while the popup is
                    // still attached.
                    mOrderCallback!!.callback(true)
                    dismiss()
                    track(1, null)
                } else {
                    track(0, baseModelBeanV3.msg)
                    // ErrPath may ask for extra parameters; they are merged into mParam and the
                    // plan is resubmitted with the same id and amount.
                    ErrPath.handle(mContext, baseModelBeanV3) { params ->
                        val keys = params.keys
                        for (key in keys) {
                            mParam[key] = params[key]!!
                        }
                        tradePlan()
                    }
                }
            }
    }

    fun showBottom(v: View?, data: CustomRepoBean, child: BaseUStopProfitBean, currentPrice: String?) {
        mProfitBean = child
        // mProfitBean must be set before super.showBottom, because getRequestAllNum reads it
        // during setup.
        mData!!.toObtain(data, child)
        super.showBottom(v, mData, currentPrice)
        // Stop type, trigger price and order price are fixed when editing; only the amount can
        // change, so these inputs are disabled and dimmed.
        radioButton1.isEnabled = false
        radioButton2.isEnabled = false
        if (child.isStopProfit) {
            radioGroup.check(R.id.radioButton1)
        } else {
            radioGroup.check(R.id.radioButton2)
        }
        //触发价
        mCPopRateInputCheckView!!.setPrice(child.triggerPrice)
        mCPopRateInputCheckView!!.setEnable(false)
        mCPopRateInputCheckView!!.setAlpha(0.618f)
        //委托价
        mCPopPriceInputCheckView!!.setPrice(child.price, child.isMarketPrice)
        mCPopPriceInputCheckView!!.setEnable(false)
        mCPopPriceInputCheckView!!.setAlpha(0.618f)
        //预期盈亏
        windowView.findViewById<View>(R.id.ll_price_rate).visibility = View.INVISIBLE
    }
}
