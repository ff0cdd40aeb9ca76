package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.frank.www.base_library.base_interface.BaseReturnCallback
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.net.bean.ResponseError
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal

class GridConfirmationDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    // 确认回调
    var onConfirm: ((Map<String, Any>) -> Unit)? = null
    var onConfirmNew: ((String) -> Unit)? = null
    val mProgressBar: ProgressDialog by lazy {
        return@lazy ProgressDialog(mContext)
    }
    // 自动交易
    var needAutoTrade = false
    // 自动交易返回的receipt_id
    var receipt_id: String? = null
    val content: String by lazy {
        return@lazy mContext.getString(R.string.btr_grid_order_conform_tip)
    }
    /**
     * Positional arguments let the template reorder its four values.
     */
    var contentCoin: String = "%3\$s %1\$s\n %4\$s %2\$s\n"
    lateinit var mData: TestBackBean
    lateinit var tv_ok:TextView
    init {
        setLayout(R.layout.btr_grid_confirmation_dialog)
        initBuilder()
        val space_280dp = mContext.getResources().getDimensionPixelSize(R.dimen.space_280dp)
        setParams(space_280dp, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    fun getParam(bean: TestBackBean):Map<String,Any>{
        // The shared map is cleared and refilled, so it always holds only the current bean's
        // parameters; the non-null asserts throw if any required field is missing.
        requestMap.clear().apply {
            requestMap.put("slot", bean.slot!!)
            requestMap.put("min_price", bean.minPrice!!)
            requestMap.put("max_price", bean.maxPrice!!)
            requestMap.put("pair", bean.assetManager!!.requestPiar)
            requestMap.put("quoteNum", bean.balanceCur!!)
            requestMap.put("baseNum", bean.balanceSym!!)
            requestMap.put("percent", bean.percent)
            requestMap.put("stop_mode", bean.stop_mode)
            requestMap.put("account_type", bean.account_type)
        }
        return requestMap
    }

    val tv_price_range: TextView by lazy {
        return@lazy mRoot.findViewById(R.id.tv_price_range)
    }
    val tv_buy_amount: TextView by lazy {
        return@lazy mRoot.findViewById(R.id.tv_buy_amount)
    }
    val tv_sell_amount: TextView by lazy {
        return@lazy mRoot.findViewById(R.id.tv_sell_amount)
    }
    val tv_order_num: TextView by lazy {
        return@lazy mRoot.findViewById(R.id.tv_order_num)
    }
    val progress_back_test: ProgressBar by lazy {
        return@lazy mRoot.findViewById(R.id.progress_back_test)
    }

    val strategyGridAutoAsk by lazy(GridConfirmationDialogStrategyGridAutoAskClosure2(context))

    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        tv_ok = mRoot.findViewById(R.id.tv_ok)
        tv_ok.setOnClickListener(this)
    }

    /**
     * 请求自动交易测算，成功后更新金额并显示弹窗
     */
    private fun autoTradeView(bean: TestBackBean,callback: BaseReturnCallback<ResponseError>) {
        mProgressBar.show()
        progress_back_test.visibility = View.VISIBLE
        // The request reads requestMap, so getParam must have filled it first; show(bean, ...)
        // calls getParam before this runs.
        strategyGridAutoAsk.request(requestMap,object :NetCallbackSimple<MutableMap<String, Any>>{
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<MutableMap<String, Any>>) {
                mProgressBar.dismiss()
                progress_back_test.visibility = View.GONE
                tv_ok.setEnabled(true)

                r.result.let {
                    // A missing or non-string receipt_id leaves this null, and onClick then sends
                    // nothing to onConfirmNew.
                    receipt_id = it["receipt_id"] as? String
                    val postUse = it["amount"].toString()

                    val postUseSave = BigDecimalUtils.getBigDecimalSafe(postUse)
                    val postUseSaveDisplay:String=postUseSave.toPlainString()
                    val coinSymbol = it["coin_symbol"] as String
                    val coinSymbolName = AliasManager.getAliasSymbol(mData.getSymbol())
                    // When the returned coin is the quote currency, that amount is added to the
                    // quote side and its base equivalent is taken off the base side; otherwise the
                    // base side gains it and its quote value is taken off.
                    val postUseAll = if (TextUtils.equals(coinSymbol, mData.getCurency())) {
                        val content = mContext.getString(R.string.tip_need_sell_coin_toopen, postUseSaveDisplay, coinSymbol, mData.getSymbol())
                        val curBget = BigDecimalUtils.getBigDecimalSafe(postUse).add(mData.inputCur)
                        tv_buy_amount.text = mData.getCurAmount(curBget, BigDecimal(mData.buyNum)).toString() + " " + mData.getCurency()
                        // Rounded up to the base digits so the base side never keeps more than it
                        // can. Example: amount 10, ticker 3, 2 digits gives 3.34.
                        val odirect = BigDecimalUtils.getBigDecimalSafe(postUse).divide(BigDecimalUtils.getBigDecimalSafe(mData.tickerPrice), mData.mSymDigit, BigDecimal.ROUND_UP)
                        val symAmount = mData.inputSym!!.subtract(odirect)
                        tv_sell_amount.text = mData.getCurAmount(symAmount, BigDecimal(mData.sellNum)).toString() + " " + coinSymbolName

                        content
                    } else {
                        val content = mContext.getString(R.string.tip_need_buy_coin_toopen, postUseSaveDisplay, coinSymbol)
                        // Quote value of the base amount. Example: amount 2 at ticker 3 takes 6
                        // off the quote input.
                        val buyParm = BigDecimalUtils.getBigDecimalSafe(postUse).multiply(BigDecimalUtils.getBigDecimalSafe(mData.tickerPrice))
                        val buyBget = mData.inputCur!!.subtract(buyParm)
                        tv_buy_amount.text = mData.getCurAmount(buyBget, BigDecimal(mData.buyNum)).toString() + " " + mData.getCurency()
                        val symBget = BigDecimalUtils.getBigDecimalSafe(postUse).add(mData.inputSym)
                        tv_sell_amount.text = mData.getCurAmount(symBget, BigDecimal(mData.sellNum)).toString() + " " + coinSymbolName
                        content
                    }

                    // A zero amount means no conversion is needed, so the generic tip replaces the
                    // computed sentence.
                    if (postUseSave.compareTo(BigDecimal.ZERO) == 0) {
                        tv_content.setText(mContext.getString(R.string.tip_click_ok_will_up))
                    } else {
                        tv_content.text = postUseAll
                    }

                    var bid_funds = it["bid_funds"]?.toString()
                    var ask_funds = it["ask_funds"]?.toString()
                    // Funds fields replace the input amounts set in show only when present and
                    // non-empty.
                    if (!TextUtils.isEmpty(bid_funds)) {
                        tv_coin_current.text = bid_funds
                    }
                    if (!TextUtils.isEmpty(ask_funds)) {
                        tv_coin_symbol.text = ask_funds
                    }
                }

                // The dialog is shown only on success; on failure it stays hidden and the caller's
                // callback decides the result.
                show()
            }

            override fun onFail(err: ResponseError?): Boolean {
                mProgressBar.dismiss()
                progress_back_test.visibility = View.GONE

                // The caller's return value is passed back as whether the failure was handled.
                return callback.callback(err)
            }

            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }

        })



        // Runs right after the request is queued, before any reply: the content is blanked and OK
        // disabled until onSuc re-enables it, so confirming cannot use a stale receipt_id.
        tv_content!!.text = ""
        tv_ok.setEnabled(false)
    }

    private fun autoTradeViewNull() {
        tv_ok.setEnabled(true)
        tv_content!!.setText(mContext.getString(R.string.tip_click_ok_will_up))
        progress_back_test.visibility = View.GONE
    }

    /**
     * 自动交易测算的请求参数
     */
    var requestMap:MutableMap<String, Any> = mutableMapOf()


    override fun onClick(v: View) {
        when (v.id) {
            // Cancel fires no callback.
            R.id.tv_cancel -> dismiss()
            R.id.tv_ok -> {
                // Auto-trade confirms with the receipt id only; otherwise the raw request
                // parameters go to onConfirm.
                if (needAutoTrade) {
                    // receipt_id starts as "" in show, so a non-null empty id can reach
                    // onConfirmNew.
                    receipt_id?.let {
                        onConfirmNew?.invoke(it)
                    }

                }else {
                    onConfirm?.invoke(requestMap)
                }
                dismiss()
            }
        }
    }

    val lab_coin_symbol: TextView by lazy {
        return@lazy mRoot.findViewById(R.id.lab_coin_symbol)
    } //投入币
    val tv_content: TextView by lazy {
        return@lazy mRoot.findViewById(R.id.tv_content)
    }

    val tv_coin_symbol: TextView by lazy {
        return@lazy mRoot.findViewById(R.id.tv_coin_symbol)
    }

    val tv_coin_current: TextView by lazy {
        return@lazy mRoot.findViewById(R.id.tv_coin_current)
    }

    val lab_coin_current: TextView by lazy {
        return@lazy mRoot.findViewById(R.id.lab_coin_current)
    }

    val labInput: String by lazy(GridConfirmationDialogLabInputClosure2(context))

    /**
     * isAutoTrade 为 true 时先请求自动交易测算，成功后再显示
     */
    public fun show(bean: TestBackBean, isAutoTrade: Boolean,callback: BaseReturnCallback<ResponseError>) {
        mData = bean
        // Reset so a receipt from an earlier show is not reused.
        receipt_id = ""
        getParam(bean)

        val coinSymbolName = AliasManager.getAliasSymbol(bean.getSymbol())

        lab_coin_symbol.setText(labInput+coinSymbolName)

        tv_coin_symbol.text = bean.inputSym?.toPlainString() + ' ' + coinSymbolName
        tv_coin_current.text = bean.inputCur?.toPlainString() + ' ' + bean.getCurency()
        lab_coin_current.text=labInput+bean.getCurency()
        // 价格范围
        tv_price_range.text = "" + bean.minPrice + "\n - " + bean.maxPrice + " " + bean.getCurency()+""
        // 买单数量
        val curPriceSafe = BigDecimalUtils.getBigDecimalSafe(bean.tickerPrice)
        val minPriceSafe = BigDecimalUtils.getBigDecimalSafe(bean.minPrice)
        val maxPriceSafe = BigDecimalUtils.getBigDecimalSafe(bean.maxPrice)
        val splotSafe = BigDecimalUtils.getBigDecimalSafe(bean.slot)
        // Buy and sell counts are stored on mData because the success handler reads them later to
        // spread amounts over orders.
        mData.buyNum = TestBackBean.getBuyNum(curPriceSafe, minPriceSafe, maxPriceSafe, splotSafe);
        //卖单数量
        mData.sellNum = TestBackBean.getSellNum(curPriceSafe, minPriceSafe, maxPriceSafe, splotSafe);
        // 总单数
        tv_order_num.text = "" + (mData.buyNum + mData.sellNum)

        // Must be set before the request so onClick picks the right callback.
        needAutoTrade = isAutoTrade
        if (isAutoTrade) {
            autoTradeView(bean,callback)
            // Placeholders until the estimate answers; set after the call, they are overwritten in
            // onSuc.
            tv_buy_amount.text = "--"
            tv_sell_amount.text = "--"
        } else {
            autoTradeViewNull()
            tv_buy_amount.text = bean.getCurAmount(BigDecimal(mData.buyNum)).toString() + " " + bean.getCurency()
            tv_sell_amount.text = bean.getSymAmount(BigDecimal(mData.sellNum)).toString() + " " + coinSymbolName
            show()
        }
    }

    // 空实现
    public fun show(bean: TestBackBean) {}
}
