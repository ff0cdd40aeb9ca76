package com.quavovex.module.trade.contract_coin.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.fragment.CTradeDelegateFragment.BBoOperationModel
import com.quavovex.module.trade.contract.widget.fragment.CTradeDelegateFragment.BBoSelectPopAdapter
import com.quavovex.module.trade.contract.widget.popwindow.BboSelectPopup
import com.quavovex.module.trade.widget.BaseTradeWidgetView
import com.quavovex.www.quavovex_library.type.TradeEnumType.TradeType
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.ui.DensityUtils

import java.math.BigDecimal

/**
 * Base view for a contract order form; subclasses supply the fields and react to trade type, depth
 * clicks and order results.
 */
abstract class ContractBaseStrategy : BaseTradeWidgetView{
    private var mPendSelectPopup: BboSelectPopup? = null
    private var mPendSelectPopAdapter: BBoSelectPopAdapter? = null//pop的data
    private lateinit var mDataList : MutableList<BBoOperationModel>
    var curBBoOperationModel : BBoOperationModel? = null
    private set
    //是否是平仓
    var mIsClosePosition = false
    //是否是对手方
    var mIsCompetitors = false
    var tickerPrice = "0" //最新价或者标记价
    var tradeType : TradeType? = null
        set(value) {
            field = value
            // Every assignment, even of the same value, calls updateTradeType.
            updateTradeType()
        }

    var priceDigit = 0          //选择的价格的digit
    var volDigit = 0            //选择的量的digit
    var valueDigit = 0          //用于计算的价值小数点
    val mAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.c_price_amount_anim) }
    var mPriceChange : BaseCallback<Any>? = null
    var mNumChange : BaseCallback<Any>? = null
    private var isLimitStyle:Boolean = true
    private var isPercent : Boolean? = false
    private set

    open val triggerPrice: String = ""
    open val price: String = ""
    open val count: String = ""
    open val tatalMoney: String = ""

    abstract fun updateAsset() //更新资产

    abstract fun orderOnSuc() //下单成功以后

    abstract fun clearForm() // 清楚表单内信息

    abstract fun clickDepth(price : String) //深度盘口点击填入信息

    abstract fun updateTradeType()

    abstract fun registChannel(symbol: String , currency: String)

    open fun setMaxAmount(amount:Double){}

    // 获取滑动条的百分比
    open fun getPercent():Double  {
        return 0.0
    }

    constructor(context: Context) : super(context){
        // Only the one-argument constructor opts out of state saving from the parent.
        setSaveFromParentEnabled(false)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Multiplies price by amount, truncates to 8 decimals, e.g. "1.5" x "0.333333333" gives
     * "0.4999999995" -> "0.49999999"; any parse failure gives "0".
     */
    fun calTotal(price: String, amount: String): String {
        return try {
            val priceValue = BigDecimal(price)
            val numValue = BigDecimal(amount)
            val result = priceValue.multiply(numValue).setScale(8, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
            // A zero product can come back as "0E-8"-style text after stripping, so zero is always
            // normalised to "0".
            if (BigDecimal(result).compareTo(BigDecimal("0")) == 0) "0" else result
        }catch (e:Exception){
            "0"
        }

    }

    //给text设置值 并且执行动画
    fun setText(tv: TextView, last:String){
        tv.setText(last)
        // Animates only while visible so hidden fields do not run the animation.
        if (tv.visibility == View.VISIBLE)  tv.startAnimation(mAnimation)
    }

    open fun setDigit(price:Int,vol:Int,value:Int){
        priceDigit=price
        volDigit=vol
        valueDigit=value
    }

    open fun setIsClosePosition(isClose:Boolean){
        mIsClosePosition = isClose
    }

    open fun setLimitStyle(limitStyle:Boolean){
        isLimitStyle=limitStyle
    }

    fun setPercent(isPercent:Boolean?){
        this.isPercent = isPercent
    }


    //弹出筛选类型的popup
    fun showPendSelectPop(v: View,callback: BaseCallback<BBoOperationModel>) {
        // The popup and adapter are built once and reused, so mDataList must already be filled by
        // initData.
        if(mPendSelectPopup == null ) {
            mPendSelectPopAdapter = BBoSelectPopAdapter(context,mDataList, BaseCallback {
                // The popup is assigned just below, before any item can be tapped, so it is set
                // when this runs.
                mPendSelectPopup!!.dismiss()
                curBBoOperationModel = it
                callback.callback(it)
            })
            mPendSelectPopup = BboSelectPopup(context,mPendSelectPopAdapter)
            mPendSelectPopup!!.setOffsetX(-DensityUtils.dp2px(12f))
        }
        // Re-syncs the highlighted choice on every show, since curBBoOperationModel may change
        // between shows.
        mPendSelectPopAdapter!!.setCurBBoOperationModel(curBBoOperationModel)
        mPendSelectPopup!!.showPopupWindow(v)
    }

    open fun tickerPrice(price:String){
        tickerPrice =price
    }

    override fun initData() {
        mDataList = ArrayList()
        // Entries at index 0 and 2 share the same label and differ only by their number; index 2
        // is the default.
        mDataList.add(BBoOperationModel(context!!.getString(R.string.btr_txt_bbo),0))
        mDataList.add(BBoOperationModel(context!!.getString(R.string.btr_optimal_5_gears),1))
        mDataList.add(BBoOperationModel(context!!.getString(R.string.btr_txt_bbo),2))
        curBBoOperationModel = mDataList[2]
    }

    /**
     * Inverse of calTotal: total divided by price, truncated to 4 decimals, e.g. 10 / 3 gives
     * "3.3333"; empty input gives "".
     */
    fun totalToNumber(price:String,total:String):String{
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(total)){
            return ""
        }
        return try {
            val priceValue = BigDecimal(price)
            val numValue = BigDecimal(total)
            // A zero price throws ArithmeticException and ends in "" through the catch.
            val result = numValue.divide(priceValue,4,BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
            if (BigDecimal(result).compareTo(BigDecimal("0")) == 0) "0" else result
        }catch (e:Exception){
            ""
        }
    }

    fun isLimitStyle(): Boolean {
        return isLimitStyle
    }

    fun isPercent(): Boolean? {
        return isPercent
    }

    fun isClosePosition(): Boolean {
        return mIsClosePosition
    }

}
