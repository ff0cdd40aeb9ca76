package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils.getBigDecimalSafe
import com.frank.www.base_library.dialog.BaseDialogUtils

//无限网格确认对话框
class InfiniteGridConfirmationDialog(context: Context) : BaseDialogUtils(context),View.OnClickListener {
    var onConfirm:((Map<String,Any?>?) -> Unit)?=null
    
    init {
        setLayout(R.layout.btr_infinite_grid_confirmation_dialog)
        initBuilder()
        setParams(mContext.resources.getDimensionPixelSize(R.dimen.space_280dp), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    var mBalance:String ="0"

    var mExponent:String ="0"
    val content:String by lazy {
        mContext.getString(R.string.btr_grid_order_conform_tip)
    }

    /**
     * Positional format with args (curency, symbol alias, inputCur, inputSym) gives "inputCur
     * curency" on the first line and "inputSym symbol" on the second.
     */
    var contentCoin = "%3\$s %1\$s\n %4\$s %2\$s\n"

    val tv_content:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_content)
    }

    val tv_input_coin:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_input_coin)
    }

    val tv_price_range:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_price_range)
    }//价格区间

    val tv_buy_amount:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_buy_amount)
    }//买入数量

    val tv_order_num:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_order_num)
    }

    /**
     * One map per dialog, reused; each getParam call overwrites the same keys rather than starting
     * fresh.
     */
    var requestMap = mutableMapOf<String,Any?>()


    /**
     * Must run before the OK click, because onClick hands over requestMap as it stands; without it
     * the callback gets an empty map. Each !! throws if that bean field is null.
     */
    fun getParam(bean:TestBackBean): Map<String, Any?> {
        requestMap?.put("slot",bean?.slot!!)
        requestMap?.put("min_price",bean?.minPrice!!)
        requestMap?.put("max_price",bean?.maxPrice!!)
        requestMap?.put("pair",bean?.assetManager!!.requestPiar)
        // Amounts go out through toPlainString so large or small values are never sent in exponent
        // notation.
        requestMap!!.put("quoteNum",bean?.inputCur?.toPlainString()!!)
        requestMap!!.put("baseNum",bean?.inputSym?.toPlainString()!!)

        return requestMap
    }


    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        mRoot.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
    }


    override fun onClick(v: View) {
       when(v.id){
           R.id.tv_cancel -> {  dismiss()}
           R.id.tv_ok->{
               onConfirm?.invoke(requestMap)
               dismiss()
           }
       }
    }


    fun show( bean:TestBackBean){
        // Despite its name, slot holds the display alias of the symbol, not the grid slot count;
        // the real count is slot2.
        var slot = AliasManager.getAliasSymbol(bean?.getSymbol())
        var text = String.format(content,slot,bean?.getCurency())
        tv_content.text = text

            tv_input_coin.text = String.format(contentCoin,bean?.getCurency(),slot,bean?.inputCur?.toPlainString(),bean?.inputSym?.toPlainString())

        // Only the lower bound is shown, since an infinite grid has no upper price.
        tv_price_range.text = bean.minPrice+" "+bean.getCurency()

        val price = getBigDecimalSafe(bean.tickerPrice)
        val minPrice = getBigDecimalSafe(bean.minPrice)
        val maxPrice = getBigDecimalSafe(bean.maxPrice)
        val slot2 = getBigDecimalSafe(bean.slot)
        //买入数量
        val buyNum = TestBackBean.getBuyNum(price,minPrice,maxPrice,slot2)
        //卖出数量
        val sellNum = TestBackBean.getSellNum(price,minPrice,maxPrice,slot2)

        // With no buy orders the single amount line shows the sell quantity in the symbol instead
        // of a zero quote amount.
        if(buyNum==0){
            //仅显示卖出
            tv_buy_amount.text = bean.getSymAmount(sellNum.toBigDecimal())+" "+slot
        }else{
            tv_buy_amount.text = bean.getCurAmount(buyNum.toBigDecimal())+" "+bean.getCurency()
        }
        tv_order_num.text =  (buyNum+sellNum).toString()
        show()
    }




}
