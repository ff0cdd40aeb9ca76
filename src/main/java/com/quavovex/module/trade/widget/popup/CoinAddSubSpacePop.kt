package com.quavovex.module.trade.widget.popup

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.EditNumPercentView2
import com.quavovex.module.trade.contract_coin.model.CoinPositionsManager
import com.quavovex.module.trade.contract_coin.model.PositionsManager
import com.quavovex.module.trade.widget.LimitMarketInputView2
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.OpenContractModelBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.utils.rxutils.getProfitSign
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog
import com.quavovex.www.quavovex_library.widget.EnableGrayButton
import com.quavovex.www.quavovex_library.widget.view.BuySellTextView
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.dialog.FullWidthDialog
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import okhttp3.RequestBody
import org.apache.commons.lang.math.NumberUtils

open class CoinAddSubSpacePop(activity: Activity) : FullWidthDialog() {

    private lateinit var mPairTv: TextView
    private lateinit var orderSideView: BuySellTextView
    private lateinit var mOrderTypeTv: TextView
    private lateinit var mROITv: TextView
    public lateinit var mPriceLM: LimitMarketInputView2  // 限价或市价  输入框
    private lateinit var mBtn: EnableGrayButton
    private lateinit var mAvailSheet: TextView

    var pair = ""

    private var float_rate = ""
    private var capitalPassword: String = ""
    private var orderType = "--"
    private var order_side = 1
    private var mPrice: String = ""
    private var isPriceEmpty = true
    private var isAmountEmpty = true

    private lateinit var tv_dialog_title: TextView
    private lateinit var tv_leverage: TextView
    public lateinit var mEditNumPercentView: EditNumPercentView2
    public lateinit var tv_expected_profit: TextView
    var mListener: OnOrderChangeListener? = null
    var mProDialog: ProgressDialog? = null

    private var capitalPasswordDialog: CapitalPasswordDialog? = null
    private var availAmount = BigDecimal.ZERO // 当前仓位可平的量
    var mData: CustomRepoBean = CustomRepoBean()
    val mParams: HashMap<String, Any> = HashMap()
    var volDigit = 4

    var priceDigit = 4

    private fun showToast(msg: Int) {
        ToastUtils.showShort(activity, activity?.getString(msg))
    }

    /**
     * Multiplier for a buy position's reference price, so the suggested close price sits 0.2%
     * below the ticker. For example, ticker 100 with priceDigit 2 gives 99.80.
     */
    val big098 = BigDecimal("0.998")

    /**
     * Multiplier for a sell position's reference price, so the suggested close price sits 0.2%
     * above the ticker. For example, ticker 100 with priceDigit 2 gives 100.20.
     */
    val big102 = BigDecimal("1.002")

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_add_or_sub_space
    }

    public fun setOnOrderChangeListener(listener: OnOrderChangeListener) {
        mListener = listener
    }

    override fun onResume() {
        super.onResume()
        // Every resume re-applies the stored price and data. This also rebuilds the price field
        // and resets the amount input.
        setData(mPrice, mData)

    }

    override fun onViewCreated(mRootView: View) {
        tv_dialog_title = mRootView.findViewById(R.id.tv_dialog_title)
        mPairTv = mRootView.findViewById(R.id.tv_pop_ass_pair)
        orderSideView = mRootView.findViewById(R.id.orderSideView)
        tv_leverage = mRootView.findViewById(R.id.tv_leverage)
        mOrderTypeTv = mRootView.findViewById(R.id.tv_pop_ass_order_type)
        mROITv = mRootView.findViewById(R.id.tv_pop_ass_roi)
        mPriceLM = mRootView.findViewById(R.id.lminput_pop_ass_price)
        mEditNumPercentView = mRootView.findViewById(R.id.civ_pop_ass_amount)
        mBtn = mRootView.findViewById(R.id.btn_pop_ass)
        mAvailSheet = mRootView.findViewById(R.id.tv_pop_ass_valid)
        tv_expected_profit = mRootView.findViewById(R.id.tv_expected_profit)

        mPriceLM.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit, including one made in code, stops setDefaultPrice from later
                // overwriting the price.
                firstTicker = false
                // Market mode always counts as having a price, since none is typed.
                isPriceEmpty = if (mPriceLM.getPriceType() == 1) { // 市价
                    false
                } else {
                    TextUtils.isEmpty(mPriceLM.text)
                }
                mBtn.isEnabled = !isPriceEmpty && !isAmountEmpty
                if (mPriceLM.getPriceType() == 1) { // 市价
                } else {
                }
                updateProfit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        mEditNumPercentView?.mNumChange = {
            // The amount counts as empty when the input, read against the current available
            // amount, yields no text. The button needs both a price and an amount.
            isAmountEmpty = TextUtils.isEmpty(mEditNumPercentView.getNum(availAmount.toString()))
            mBtn.isEnabled = !isPriceEmpty && !isAmountEmpty
            updateProfit()
        }
        mPriceLM.setOntypeChangeListener(object : LimitMarketInputView2.OnTypeChangeListener {
            override fun change(type: Int) {
                if(type==2) {

                    tv_dialog_title.setText(BaseApplication.getContext().getString(R.string.title_close_limit_positions))
                    var currency  = mData.currency
                    mPriceLM.setUnit(currency)
                    // Re-arms the default price when switching to limit. setDefaultPrice still
                    // fills the field only if it is empty and a ticker price exists.
                    firstTicker = true
                    setDefaultPrice()
                } else {
                    tv_dialog_title.setText(BaseApplication.getContext().getString(R.string.title_close_bbo_positions))
                }
                updateProfit()
            }

        })

        mBtn.setOnClickListener {
            openOrder()

        }
    }

    var firstTicker = true

    private fun setDefaultPrice() {
        // The default is applied once per arming, and never over text already in the field.
        if (!firstTicker) {
            return
        }
        if (!TextUtils.isEmpty(mPriceLM.text)) {
            return
        }
        val price = getTickerPrice()
        if (TextUtils.isEmpty(price)) {
            return
        }
        mPriceLM.text = price

    }

    fun updateProfit () {
        var price =
            if (mPriceLM.getPriceType() == 2) { //限价
                BigDecimalUtils.getBigDecimalSafe(mPriceLM.text)
            } else {
                // In market mode the expected profit uses the adjusted ticker price, not the text
                // in the price field.
                BigDecimalUtils.getBigDecimalSafe(getTickerPrice())
            }
        setProfit(price.toPlainString(), mData.isBuy)
    }
    fun getTickerPrice(): String {
        var factor = if (mData.isBuy) {
            big098
        } else {
            big102
        }
        return BigDecimalUtils.getBigDecimalSafe(mData.tickerPrice)
            .multiply(factor)
            .setScale(priceDigit, BigDecimal.ROUND_HALF_UP)?.toPlainString().toString()
    }

    fun getOrderSide(): Int {
        // Order side 3 closes a buy position and 4 closes a sell position.
        return if (mData.isBuy) {
            3
        } else {
            4
        }
    }

    open fun getRequestNum (): String  {
        val bean: BaseCoinReposBean = mData.tag
        var amount = ""
        // When "all" is selected, canClose is sent as it stands, so the ratio arithmetic below
        // cannot shave anything off through rounding.
        amount = if (mEditNumPercentView.isAllNum()) bean.canClose else {
          if (BcContractUnit.isUSDTUnit()) {
                mEditNumPercentView.getNum()
            }
            else {
              var per = mEditNumPercentView.allNum
              // If the full amount is zero, the divisor would be zero and divide would throw, so
              // "0" is returned instead.
              if (per.compareTo(BigDecimal.ZERO) == 0) {
                  "0"
               } else {
                  var curNum = BigDecimalUtils.getBigDecimalSafe(mEditNumPercentView.getNum())
                  var tmp = BigDecimalUtils.getBigDecimalSafe(bean.canClose)
                  // Converts the typed amount into a share of canClose when the unit is not USDT.
                  // For example, per 2.5, typed 1 and canClose 100 give 0.4 × 100 = 40. The
                  // 12-digit ROUND_DOWN keeps the ratio from rounding up past the position.
                  var result = curNum.divide(per, 12, BigDecimal.ROUND_DOWN)
                      .multiply(tmp)

                  // The result is truncated to a whole number, so a fraction of a unit is never
                  // requested. 39.9 becomes 39.
                  result.setScale(0, BigDecimal.ROUND_DOWN).toPlainString()
                }
            }
        }
        return amount
    }

    open fun getUnit(data: CustomRepoBean): String {
        return BaseCoinContractUtils.getUnit(data.symbol, data.currency)
    }

    fun isAvailableAmount(amount: String): Boolean {
        if (TextUtils.isEmpty(amount)) {
            showToast(R.string.cbb_details_amount_null)
            return false
        }
        if (!NumberUtils.isNumber(amount)) {
            showToast(R.string.pop_transfer_input_error)
            return false
        }
        // Only amounts strictly greater than zero pass. Zero and negative values are rejected.
        if (BigDecimal(amount).compareTo(BigDecimal.ZERO) != 1) {
            showToast(R.string.toast_amount_null)
            return false
        }
        // An amount above the closable quantity read from canSellNum in setData is rejected.
        if (BigDecimal(amount).compareTo(availAmount) == 1) {
            showToast(R.string.toast_amount_than_available_close)
            return false
        }
        return true
    }

    fun isAvailablePrice(price: String): Boolean {
        if (mPriceLM.getPriceType() == 2) {
            if (TextUtils.isEmpty(price)) {
                showToast(R.string.note_price_hint)
                return false
            }
            if (!NumberUtils.isNumber(price)) {
                showToast(R.string.pop_transfer_input_error)
                return false
            }
        }
        return true
    }

    open fun openOrder() {
        // Market closes take the quick-close path and skip price validation entirely.
        if (mPriceLM.getPriceType() == 1) {
            ShenCeUtils.trackFuture(
                activity, mData.origin_pair.toString(), "仓位平仓",
                false, mData.getLever(activity), mData.id
            )
            requestQuickClose()
            return
        }
        if (!isAvailablePrice(mPriceLM.text)) {
            return
        }
        val num = mEditNumPercentView.getNum()
        if (!isAvailableAmount(num)) {
            return
        }
        UmengUtils.OnEvent("ymtj_contract_close_space")

        if (!checkAmount(num)) {
            return
        }
        // getRequestNum is read only after both checks above have passed.
        var amount = getRequestNum ()
        mParams.clear()
        mParams["pair"] = pair
        mParams["order_side"] = getOrderSide()
        // For a market order the price is sent as "0". For a limit order the typed text is sent.
        mParams["price"] = if(mPriceLM.getPriceType() == 2) { mPriceLM.text } else { "0" }
        mParams["amount"] = amount
        mParams["position_id"] = mData.tag.id
        if (mPriceLM.getPriceType() == 1) {
            mParams["order_type"] = 1
            mParams["order_from"] = "2"
        } else {
            mParams["order_type"] = 2
            mParams["order_from"] = "2"
        }
        RequestParms.dealMapV3(mParams)
        query(mParams)

        ShenCeUtils.trackFuture(
            activity, mData.origin_pair.toString(), "仓位平仓",
            true, mData.getLever(activity), mData.id
        )
    }


    open fun query(params: HashMap<String, Any>) {
        val positionsManager: PositionsManager = CoinPositionsManager
        // The position pair is registered before the request. It is removed again on an error or a
        // failed response, and stays registered only on success.
        positionsManager.addPair(mData.tag)
        showProgressDialog()
        val requestBody: RequestBody = RequestParms.build_V3(params)

        NetworkUtils.getNoRetryService("33185")
            .baseCoinContract(requestBody)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on success and on error alike, so the progress dialog opened in openOrder
                // or requestQuickClose is always closed.
                mProDialog?.dismiss()
            }
            .doOnError {
                val positionsManager: PositionsManager = CoinPositionsManager
                positionsManager.removePair(mData.tag)
                ToastUtils.show(R.string.toast_server_busy)
            }
            .subscribe { v: OpenContractModelBean<*> ->
                if (v.isSucc) {
                    // The result can arrive after the host activity has gone. In that case
                    // listener, dismiss and toast are all skipped.
                    if (activity != null && !activity!!.isFinishing) {
                        mListener?.changed()
                        this@CoinAddSubSpacePop.dismiss()
                        if (v.isSomeDeal) {
                            ToastUtils.showShort(v.getDealToast("USD"))
                        } else {
                            ToastUtils.showShort(R.string.toast_trans_success)
                        }
                    }
                } else {
                    val positionsManager: PositionsManager = CoinPositionsManager
                    // The pair is removed before ErrPath runs, because a retry through query adds
                    // it again.
                    positionsManager.removePair(mData.tag)
                    // 错误处理完成后补充参数重新下单
                    ErrPath.handle(requireContext(), v) { parm ->
                        for ((key, value) in parm) {
                            // Extra parameters supplied by the error handler are merged into
                            // mParams, so the retry resends the original order plus them.
                            mParams[key] = value
                        }
                        query(mParams)
                    }
                }
            }
    }


    open fun queryQuick(params: HashMap<String, Any>) {
        val positionsManager: PositionsManager = CoinPositionsManager
        positionsManager.addPair(mData.tag)
        NetworkUtils.getNoRetryService("33060")
            .baseCoinContractQuick(params)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mProDialog?.dismiss()
            }
            .doOnError {
                val positionsManager: PositionsManager = CoinPositionsManager
                positionsManager.removePair(mData.tag)
                ToastUtils.show(R.string.toast_server_busy)
            }
            .subscribe { v: BaseModelBeanV3<*> ->
                if (v.isSucc) {
                    if (activity != null && !activity!!.isFinishing) {
                        mListener?.changed()
                        this@CoinAddSubSpacePop.dismiss()
                        ToastUtils.showShort(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.commit_suc))
                    }
                } else {
                    val positionsManager: PositionsManager = CoinPositionsManager
                    positionsManager.removePair(mData.tag)
                    // 错误处理完成后补充参数重新下单
                    ErrPath.handle(requireContext(), v) { parm ->
                        for ((key, value) in parm) {
                            // This writes into the map that was passed in, so a repeated retry
                            // keeps the parameters added by earlier retries.
                            params[key] = value
                        }
                        queryQuick(params)
                    }
                }
            }
    }


    open fun checkAmount(amount: String): Boolean {
        val bean: BaseCoinReposBean = mData.tag
        var closeAmount = ""
        if (mEditNumPercentView.isAllNum()) {
            closeAmount = bean.canClose
        }
        else {
            var per = mEditNumPercentView.allNum.toPlainString()
            closeAmount = BcContractUnit.getRequestValue2(amount, per, bean.canClose)
        }

        var bigDecimal = BigDecimalUtils.getBigDecimalSafe(closeAmount)
        // The close amount after unit conversion must be at least 1. Anything below 1, including
        // an unparsable value that becomes zero, is rejected.
        if (bigDecimal.compareTo(BigDecimal.ONE) == -1) { //不能小于1
            ToastUtils.showShort(R.string.err_c_coin_min_num)
            return false
        }
        return true
    }


    fun requestQuickClose() {
        val amount = mEditNumPercentView.getNum()
        if (!isAvailableAmount(amount)) {
            return
        }
        if(!checkAmount(amount)){
            return
        }
        var requestNum = getRequestNum ()
        val bean = mData.tag
        // An amount at or above canClose is sent as "0" instead of the number itself. Any other
        // amount is sent unchanged.
        requestNum = if (requestNum.toDouble() >= bean.canClose.toDouble()) {
            "0"
        } else {
            requestNum
        }
        val params = HashMap<String, Any>()
        params["pair"] = pair
        params["order_side"] = getOrderSide()
        params["amount"] = requestNum.toFloat()
        showProgressDialog()
        val map = RequestParms.dealMapV3(params)
        queryQuick(map)
    }

    open fun setData(current_price: String, data: CustomRepoBean) {
        mData.toObtain(data)
        pair = data.origin_pair  // pair
        orderType = data.getOrderType(context)
        order_side = data.order_side
        float_rate = data.rate

        availAmount = BigDecimalUtils.getBigDecimalSafe(data.canSellNum)// 当前仓位可平的量
        val availableAmount = availAmount.toPlainString()
        mAvailSheet.text = availableAmount // 可用

        // The percent view's full amount is tied to availAmount. getRequestNum then divides by it.
        mEditNumPercentView.allNum = availAmount


        mPairTv.text = AliasManager.getAliasPair(pair, "")
        orderSideView.setOrderSide(order_side)
        mOrderTypeTv.text = orderType
        tv_leverage.text = data.tagLever
        // Rates without a minus sign get an explicit "+" prefix. The color choice uses the same
        // minus test.
        mROITv.text = if (float_rate.contains("-")) {
            float_rate
        } else {
            "+" + float_rate
        }
        mOrderTypeTv.setTextColor(if (order_side == 1) KResManager.getTcRiseColor() else KResManager.getTcFallColor())
        mROITv.setTextColor(if (float_rate.contains("-")) KResManager.getTcFallColor() else KResManager.getTcRiseColor())
        volDigit = CoinContractDigitManager.getInstance().getVolDigit(data.origin_pair)

        priceDigit = CoinContractDigitManager.getInstance().getPriceDigit(data.origin_pair)
        mPriceLM.setDigit(priceDigit)

        mEditNumPercentView.setUnit(getUnit(data))
        var price = getTickerPrice()

        // This overwrites any typed price with the adjusted ticker price every time data is
        // applied.
        mPriceLM.text = price
        // Set after setText because the price watcher clears firstTicker on every change,
        // programmatic ones included.
        firstTicker = true
        mEditNumPercentView.resetNum()
        mEditNumPercentView.setDigit(BcContractUnit.getUnitDigit(data.origin_pair))

    }

    open fun setProfit(sellPrice: String, isBull: Boolean) {
        if (ContractTokenPairUtils.isContractU(pair)) {
            setProfitU(sellPrice, isBull)
        } else {
            val bean: BaseCoinReposBean = mData.tag
            var profit = BaseCoinContractUtils.calUnProfit(
                getRequestNum (),
                bean.getPrice(),
                sellPrice,
                isBull
            )
            tv_expected_profit.text =
                DataUtils.formatThousandDown(profit.toPlainString(), volDigit).getProfitSign() + " " + AliasManager.getAliasSymbol(mData.symbol)

            // Zero profit is shown in the fall color. Only a strictly positive value uses the rise
            // color.
            if (profit.compareTo(BigDecimal.ZERO) > 0) {
                tv_expected_profit.setTextColor(KResManager.getTcRiseColor())
            } else {
                tv_expected_profit.setTextColor(KResManager.getTcFallColor())
            }
        }
    }

    fun setProfitU(sellPrice: String, isBull: Boolean) {
        val bean: BaseCoinReposBean = mData.tag
        val profit = ContractUtils.calUnProfitUSDT(
            getRequestNum (),
            bean.getPrice(),
            sellPrice,
            isBull
        )
        tv_expected_profit.text = BigDecimalUtils.getStringFormat3Sign(profit.toPlainString(), volDigit) + " " + mData.currency
        if (profit.compareTo(BigDecimal.ZERO) > 0) {
            tv_expected_profit.setTextColor(KResManager.getTcRiseColor())
        } else {
            tv_expected_profit.setTextColor(KResManager.getTcFallColor())
        }
    }

    fun show(manager: FragmentManager, price: String, data: CustomRepoBean) {
        // The dialog is shown before mData and mPrice are assigned. This still works because
        // showing is committed asynchronously and onResume reads both fields later through
        // setData. Moving setData into this method would run it before the views exist.
        show(manager, "")
        mData = data
        mPrice = price
    }

    fun showProgressDialog() {
        if (mProDialog == null) {
            mProDialog = ProgressDialog(activity)
        }
        mProDialog?.show()
    }


    fun showTradePwdDia() {
        if (capitalPasswordDialog == null) {
            capitalPasswordDialog = CapitalPasswordDialog(activity)

            capitalPasswordDialog?.setConfirmClickListener(CapitalPasswordDialog.ConfirmClickListener { capitalPassword ->
                this.capitalPassword = capitalPassword
                // After the password is confirmed, the stored password is kept and the whole
                // openOrder flow, including every check, runs again.
                openOrder()
            })
        }

        capitalPasswordDialog?.showDialog()
    }



    interface OnOrderChangeListener {
        fun changed()
    }
}
