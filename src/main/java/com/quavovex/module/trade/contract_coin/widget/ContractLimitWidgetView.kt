package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.adapter.PendSelectPopAdapter
import com.quavovex.module.trade.contract.widget.popwindow.PendSelectPopup
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.dialog.CommUserConfirmTipDialog
import com.quavovex.www.quavovex_library.eventbus.UContractUnitChangeMsg
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.ITypeModel
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar
import com.quavovex.www.quavovex_library.view.seekbar.OnSeekChangeListener
import com.quavovex.www.quavovex_library.view.seekbar.SeekParams
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils

import java.math.BigDecimal

import kotlinx.android.synthetic.main.btr_c_fragment_delegate_limit.view.*

import org.apache.commons.lang.math.NumberUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ContractLimitWidgetView : ContractBaseStrategy {

    private var mMaxAmount: Double = 0.toDouble()
    var coinValue: Int = 0
    var mSymbol: String? = null
    var mCurrency: String? = null
    var firstTicker: Boolean = true
    var mStopLimitCheckListener: BaseCallback<Boolean>? = null
    var showed = false
    val mPercentConfirmationDialog: CommUserConfirmTipDialog by lazy(ContractLimitWidgetViewMPercentConfirmationDialogClosure2(this))
    override val triggerPrice: String = "0"
    val mCommConfirmTipDialog: CommConfirmTipDialog by lazy(ContractLimitWidgetViewMCommConfirmTipDialogClosure2(this))
    lateinit var currentStopLimitBean: ITypeModel
    lateinit var stopLimtTypeList: MutableList<ITypeModel>
    private val mStopLimitelectPopAdapter: PendSelectPopAdapter<ITypeModel> by lazy(ContractLimitWidgetViewMStopLimitelectPopAdapterClosure2(this))
    internal var mPendSelectPopup: PendSelectPopup? = null

    val pay_Flag = "≈ %1\$s %2\$s"

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun clearInputPercent() {
        edit_num.visibility = View.VISIBLE
        tv_percent.visibility = View.GONE
        // The listener is detached so that resetting the progress to 0 does not fire onSeeking and
        // write into edit_num.
        seekbar_limit.setOnSeekChangeListener(null)
        seekbar_limit.setProgress(0f)
        tv_percent.text = ""
        edit_num.setText("")
        seekbar_limit.setOnSeekChangeListener(mOnSeekChangeListener)
        setPercent(false)
        mNumChange?.callback(null)
    }

    override fun clearForm() {
        orderOnSuc()
    }

    private fun clickLimitInfor() {
        mCommConfirmTipDialog.show(context.getString(R.string.dialog_title_limit_stop_profit), context.getString(R.string.tip_limit_stop_profit))
    }


    override fun clickDepth(price: String) {
        setText(edit_price, price)
    }

    /**
     * An empty amount is reported as "0" and never as an empty string.
     */
    override val count: String
        get() {
            val str = edit_num.getText().toString()
            if (TextUtils.isEmpty(str)) {
                return "0"
            }
            return str
        }
    override fun getPercent(): Double = seekbar_limit.getProgress() / 100.0

    override val price: String
        get() {
            // In BBO mode the live ticker price is used and the price box is ignored.
            return if (mIsCompetitors) tickerPrice
            else edit_price.getText().toString()
        }

    open val stopLoss: String?
        get() = edit_stop_loss?.getText()?.toString()

    open val stopLossPend: String?
        get() = edit_stop_loss_pend?.getText()?.toString()

    open val stopProfit: String?
        get() = edit_stop_profit?.getText()?.toString()

    open val stopProfitPend: String?
        get() = edit_stop_profit_pend?.getText()?.toString()

    val tatalCoin: String
        get() = TradeUtils.calCoin(price, count, volDigit)

    override val tatalMoney: String get() {
        return TradeUtils.calTotal(price, count, 0, false)
    }

    fun hasStopLimit(): Boolean {
        return cb_ignor.isChecked
    }

    open fun initStopTypeList() {
        stopLimtTypeList = ArrayList<ITypeModel>()
        val contractLimit = resources.getString(R.string.contract_limit)
        stopLimtTypeList.add(StopLimitBean(2, contractLimit))
        val bbo = resources.getString(R.string.btr_txt_bbo)
        stopLimtTypeList.add(StopLimitBean(1, bbo))
    }

    override fun initView() {
        orientation = LinearLayout.VERTICAL
        val layoutId = R.layout.btr_c_fragment_delegate_limit
        LayoutInflater.from(context).inflate(layoutId, this, true)
        numCommTextWatcher = CommTextWatcher()
        numCommTextWatcher.afterTextChanged = { edit: Editable? ->
            updateMoneyView()
            // When closing a position, the seek bar holds a percentage and is not tied to the
            // typed amount, so typing never moves it.
            if (!mIsClosePosition) {
                // The seek bar listener is detached while its progress is set from the typed
                // amount. Otherwise onSeeking would rewrite edit_num and loop back into this
                // watcher.
                seekbar_limit.setOnSeekChangeListener(null)
                if (!(NumberUtils.isNumber(edit?.toString()))) {
                    seekbar_limit.setProgress(0.0f)
                } else {
                    // A max of zero would divide by zero, so the seek bar is left unchanged until
                    // setMaxAmount supplies a nonzero value.
                    if (mMaxAmount != 0.0) {
                        var pros = edit.toString().toDouble() / mMaxAmount
                        // Progress is capped at 100%. Worked example: typing 1500 against a max of
                        // 1000 gives 1.5, which is shown as 100.
                        if (pros >= 1) {
                            pros = 1.0
                        }
                        seekbar_limit.setProgress((pros * 100).toFloat())
                        showPercentRisk((pros * 100).toFloat().toInt())
                    }
                }
                seekbar_limit.setOnSeekChangeListener(mOnSeekChangeListener)
            }
            mNumChange?.callback(null)
        }
        edit_num.addTextChangedListener(numCommTextWatcher)


        val priceTextWatcher = CommTextWatcher()
        priceTextWatcher.afterTextChanged = { _: Editable? ->
            updateMoneyView()
            mPriceChange?.callback(null)
        }
        edit_price.addTextChangedListener(priceTextWatcher)

        edit_num.setCustomKeyboard(true)
        edit_price.setCustomKeyboard(true)
        edit_stop_loss.setCustomKeyboard(true)
        edit_stop_profit.setCustomKeyboard(true)
        edit_stop_loss_pend.setCustomKeyboard(true)
        edit_stop_profit_pend.setCustomKeyboard(true)
        cb_bbo.isChecked = false
        tv_percent.setOnClickListener { view ->
            edit_num.visibility = View.VISIBLE
            tv_percent.visibility = View.GONE
            edit_num.requestFocus()
            c_trade_tv_pay.visibility = View.GONE
            seekbar_limit.setOnSeekChangeListener(null)
            seekbar_limit.setProgress(0f)
            tv_percent.text = ""
            edit_num.setText("")
            seekbar_limit.setOnSeekChangeListener(mOnSeekChangeListener)
            setPercent(false)
            mNumChange?.callback(null)


        }

        edit_price.setLinkView(trade_input_root_view)
        edit_stop_loss.setLinkView(ll_stop_loss)
        edit_stop_profit.setLinkView(ll_stop_profit)
        edit_stop_loss_pend.setLinkView(ll_stop_loss_pend)
        edit_stop_profit_pend.setLinkView(ll_stop_profit_pend)
        edit_num.setLinkView(ll_num)
        seekbar_limit.setIndicatorTextFormat("\${PROGRESS}%")
        mOnSeekChangeListener = object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onSeeking(seekParams: SeekParams) {
                // When closing a position, the seek value is taken as a percent (isPercent) and
                // shown in tv_percent in place of edit_num. The risk prompt is skipped in this
                // mode.
                if (mIsClosePosition) {
                    setPercent(true)
                } else {
                    showPercentRisk(seekParams.progress)
                }
                updateInputPercent()
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        }
        seekbar_limit.setOnSeekChangeListener(mOnSeekChangeListener)

        cb_bbo.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked && SharedStatusUtils.isShowConfirmDialog(context, "key_show_contract_bbo")) {
                SharedStatusUtils.setShowConfirmDialog(context, "key_show_contract_bbo", false)
                val dialog = CommConfirmTipDialog(context)
                dialog.setBtnTxt(context.getString(R.string.got_it))
                dialog.show(context.getString(R.string.title_about_bbo), context.getString(R.string.title_about_bbo_info))
            }
            setCompetitors(isChecked)
        }

        cb_ignor.setOnCheckedChangeListener({ compoundButton, isChecked ->
            if (isChecked && mIsClosePosition) {
                cb_ignor.isChecked = false
                ToastUtils.showShort(getContext().getString(R.string.toast_close_not_sport_stop_limit))
            } else {
                if (isChecked && cb_bbo.isChecked) {
                    cb_ignor.isChecked = false
                    ToastUtils.showShort(getContext().getString(R.string.lab_bbo_not_sport_stop_limit))
                } else {
                    updateStopLimitView(isChecked)
                }
            }
        })

        initStopTypeList()
        // This index refers to the order set in initStopTypeList, which is limit and then BBO. By
        // default it picks the type-1 (BBO) entry. Subclasses that override the list must keep at
        // least two entries.
        setCurrentStopType(stopLimtTypeList.get(1))

        tv_stop_limit_type.setOnClickListener({ view -> showPendSelectPop(view) })


        img_limit_infor.setOnClickListener({ view -> clickLimitInfor() })
        tv_lab_unit.setOnClickListener { view ->
            UContractUnit.checkUnit(context, mSymbol!!, mCurrency!!, tickerPrice,
                    object : BaseCallback<Any> {
                        override fun callback(data: Any) {
                            handleOnUContractUnitChanged()
                        }
                    })
        }
    }

    /**
     * Type 2 is the "contract limit" entry from initStopTypeList. Only that entry shows the
     * pending stop price fields.
     */
    open fun isLimitStop(): Boolean {
        return currentStopLimitBean.type == 2
    }

    override fun orderOnSuc() {
        showed = false
        edit_num.setText("")
        edit_num.clearFocus()
        edit_stop_loss.setText("")
        edit_stop_profit.setText("")
        edit_stop_loss_pend.setText("")
        edit_stop_profit_pend.setText("")

    }

    override fun registChannel(symbol: String, currency: String) {
        mSymbol = symbol
        mCurrency = currency
        edit_price.setText("")
        edit_stop_profit.setText("")
        edit_stop_loss.setText("")
        edit_stop_profit_pend.setText("")
        edit_stop_loss_pend.setText("")
        firstTicker = true
        // In USDT unit coinValue is 0, which turns off the whole-multiple rounding in
        // updateInputPercent. The key is "4" followed by symbol_currency.
        coinValue = if (UContractUnit.isUSDTUnit()) 0 else UContractUnit.getCoinValue("4${mSymbol}_${mCurrency}")
        // This requires mSymbol and mCurrency to be non-null, which they are after the assignments
        // above.
        tv_lab_unit.text = UContractUnit.getUnit(mSymbol!!, mCurrency!!)
    }

    fun setCompetitors(isCompetitors: Boolean) {
        mIsCompetitors = isCompetitors
        if (!mIsCompetitors) {
            updateMoneyView()
            edit_price.visibility = View.VISIBLE
            c_tv_price_market.visibility = View.GONE
        } else {
            c_tv_price_market.visibility = View.VISIBLE
            edit_price.visibility = View.GONE
            updateMoneyView()
            // BBO pricing cannot be combined with stop-limit, so turning it on unchecks the
            // stop-limit box. That hides and clears the stop fields.
            cb_ignor.isChecked = false
        }
        showPercentRisk(seekbar_limit.getProgress())
        mPriceChange?.callback(null)
    }

    override fun setDigit(priceDigit: Int, volDigit: Int, unitDigit: Int) {
        super.setDigit(priceDigit, volDigit, unitDigit)
        edit_price.setmDigit(priceDigit)
        edit_stop_profit.setmDigit(priceDigit)
        edit_stop_loss.setmDigit(priceDigit)
        edit_stop_profit_pend.setmDigit(priceDigit)
        edit_stop_loss_pend.setmDigit(priceDigit)
        updateEditNumDigit()
    }

    override fun setIsClosePosition(isClosePosition: Boolean) {
        super.setIsClosePosition(isClosePosition)
        if (mIsClosePosition) {
            cb_ignor.isChecked = false
            cb_ignor.visibility = View.GONE
        } else {
            cb_ignor.visibility = View.VISIBLE
        }
        clearInputPercent()
    }

    override fun setMaxAmount(mMaxAmount: Double) {
        this.mMaxAmount = mMaxAmount
    }

    fun setNoBBo() {
        cb_bbo.setClickable(false)
    }

    fun setsKeyboardShowListener(keyl: KeyboardShowListener) {
        edit_num.setmKeyboardChangeListener(keyl)
        edit_price.setmKeyboardChangeListener(keyl)
        edit_stop_loss.setmKeyboardChangeListener(keyl)
        edit_stop_profit.setmKeyboardChangeListener(keyl)
        edit_stop_loss_pend.setmKeyboardChangeListener(keyl)
        edit_stop_profit_pend.setmKeyboardChangeListener(keyl)
    }

    fun showPendSelectPop(v: View) {
        // The popup is created once and then reused. Its X offset comes from the width of the
        // first view it is shown for.
        if (mPendSelectPopup == null) {
            mPendSelectPopup = PendSelectPopup(context, mStopLimitelectPopAdapter)
            mPendSelectPopup!!.setOffsetX(v.width)
        }
        mStopLimitelectPopAdapter.notifyDataSetChanged()
        mPendSelectPopup!!.showPopupWindow(v)
    }

    override fun tickerPrice(price: String) {
        super.tickerPrice(price)
        // Only the first ticker after registChannel fills the price box. Later ticks leave the
        // user's price alone.
        if (firstTicker) {
            firstTicker = false
            setText(edit_price, price)
        }
    }

    override fun updateAsset() {

    }

    override fun updateTradeType() {
        updateAsset()
    }

    open fun updateEditNumDigit() {
        // In USDT unit the amount is entered as a whole number (0 decimals). Otherwise it uses
        // valueDigit.
        if (UContractUnit.isUSDTUnit()) {
            edit_num.setmDigit(0)

        } else {
            edit_num.setmDigit(valueDigit)
        }
    }

    private fun updateInputPercent() {
        if (!mIsClosePosition) {
            // The watcher is removed before setText so that writing the computed amount does not
            // run the seek bar update again. It is added back once the text is set.
            edit_num.removeTextChangedListener(numCommTextWatcher)
            var num: BigDecimal? = null
            num = BigDecimal(seekbar_limit.getProgress() * 1.0 / 100 * mMaxAmount)
            // Rounding runs only when coinValue is above 1. In USDT unit coinValue is 0, so the
            // raw product, fraction included, is written as it is.
            if (coinValue > 1) {
                // round the amount down to a whole multiple of the coin value
                val value = num.toLong()
                val multiple = value % coinValue
                num = BigDecimal(java.lang.String.valueOf(value - multiple))
            }
            edit_num.setText(num?.toPlainString())
            edit_num.addTextChangedListener(numCommTextWatcher)
            mNumChange?.callback(null)
        } else {
            if (edit_num.getVisibility() == View.VISIBLE) {
                edit_num.visibility = View.GONE
                tv_percent.visibility = View.VISIBLE
                c_trade_tv_pay.visibility = View.GONE
            }
            mNumChange?.callback(null)
            tv_percent.setText(seekbar_limit.getProgress().toString() + "%")
        }

    }

    open fun updateMoneyView(){
        // In USDT unit the hint shows the coin quantity in the alias symbol. Otherwise it shows
        // the total money in mCurrency.
        if (UContractUnit.isUSDTUnit()) {
            val tempUSDTSymbol = AliasManager.getAliasSymbol(mSymbol)
            c_trade_tv_pay.setText(String.format(pay_Flag, tatalCoin, tempUSDTSymbol))
        }else{
            c_trade_tv_pay.setText(String.format(pay_Flag, tatalMoney, mCurrency))
        }
    }

    private fun updateStopLimitView(isChecked: Boolean) {
        if (mStopLimitCheckListener != null) {
            mStopLimitCheckListener!!.callback(isChecked)
        }
        if (isChecked) {
            tv_stop_limit_type.visibility = View.VISIBLE
            if (isLimitStop()) {
                img_limit_infor.visibility = View.VISIBLE
            } else {
                img_limit_infor.visibility = View.GONE
            }
        } else {
            edit_stop_loss.setText("")
            edit_stop_profit.setText("")
            edit_stop_loss_pend.setText("")
            edit_stop_profit_pend.setText("")
            tv_stop_limit_type.visibility = View.GONE
            img_limit_infor.visibility = View.GONE
        }
        ll_stop_limit.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    internal fun setCurrentStopType(bean: ITypeModel) {
        currentStopLimitBean = bean
        tv_stop_limit_type.text = bean.name
        if (isLimitStop()) {
            ll_stop_limit_pend?.visibility = View.VISIBLE
            img_limit_infor?.visibility = View.VISIBLE
            tradeTypeInfoView?.visibility = View.GONE
            // The explanation dialog opens automatically the first time the limit type is chosen.
            // Later choices show it only from the info icon.
            if (SharedStatusUtils.isShowConfirmDialog(context, "KEY_dialog_stop_profit_limit")) {
                SharedStatusUtils.setShowConfirmDialog(context, "KEY_dialog_stop_profit_limit", false)
                clickLimitInfor()
            }
        } else {
            // Switching away from the limit type clears the pending prices, so hidden values are
            // not sent along with the order.
            ll_stop_limit_pend?.visibility = View.GONE
            img_limit_infor?.visibility = View.GONE
            edit_stop_loss_pend?.setText("")
            edit_stop_profit_pend?.setText("")
        }
        if (mStopLimitCheckListener != null) {
            mStopLimitCheckListener!!.callback(cb_ignor.isChecked)
        }
    }

    private fun showPercentRisk(progress: Int) {
        if (!AccountManager.getInstance().isLogin) {
            return
        }
        // The risk dialog appears only in BBO mode, when not closing a position, at 85% or more,
        // and only once until `showed` is reset by orderOnSuc.
        if (!mIsClosePosition && mIsCompetitors && progress >= 85 && !showed) {
            showed = true
            mPercentConfirmationDialog.show("contract_order_bbo_percent_confirm",
                    resources.getString(R.string.dialog_risk_title_txt),
                    resources.getString(R.string.tip_bbo_pecent_warn))
        }
    }


    lateinit var numCommTextWatcher: CommTextWatcher
    lateinit var mOnSeekChangeListener: OnSeekChangeListener

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onUContractUnitChanged(msg:UContractUnitChangeMsg?){
        handleOnUContractUnitChanged()
    }

    /**
     * The view subscribes only while attached to a window. This pairs with the unregister in
     * onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A unit change clears the amount and resets the seek bar, because the old number was in the
     * previous unit.
     */
    private fun handleOnUContractUnitChanged(){
        coinValue = if (UContractUnit.isUSDTUnit())0 else UContractUnit.getCoinValue("4${mSymbol}_${mCurrency}")
        tv_lab_unit.text = UContractUnit.getUnit(mSymbol!!,mCurrency!!)
        edit_num.setText("")
        seekbar_limit.setProgress(0f)
        updateEditNumDigit()
        updateMoneyView()
    }


}
