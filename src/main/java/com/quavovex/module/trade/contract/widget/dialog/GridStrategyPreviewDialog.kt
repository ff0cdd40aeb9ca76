package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.spot.bean.TestBackBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils.getBigDecimalSafe
import com.frank.www.base_library.dialog.BaseDialogUtils

//网格策略预览对话框
class GridStrategyPreviewDialog(context: Context) : BaseDialogUtils(context),View.OnClickListener {
    
    init {
        setLayout(R.layout.btr_grid_strategy_preview_dialog)
        initBuilder()
        setParams(mContext.resources.getDimensionPixelSize(R.dimen.space_280dp), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val tv_price_range:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_price_range)
    }//价格区间
    val tv_back_test:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_back_test)
    }//回测策略

    val tv_buy_amount:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_buy_amount)
    }//买入数量

    val tv_sell_amount:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_sell_amount)
    }//卖出数量

    val tv_order_num:TextView by lazy{
        mRoot.findViewById<TextView>(R.id.tv_order_num)
    }//订单数量

    var onConfirm:((Map<String,Any?>?) -> Unit)?=null




    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    var mDigit:Int = 4
    override fun onClick(v: View) {
       when(v.id){
           R.id.tv_cancel -> { dismiss()}
           R.id.tv_ok -> {
               // Confirmation carries no parameters here; the caller receives null.
               onConfirm?.invoke(null  )
               dismiss()
           }
       }
    }

    fun show( bean:TestBackBean){

        // Lazy views resolve through mRoot, so they are only valid after the init block has called
        // setLayout.
        tv_price_range.text = bean.minPrice+"\n - "+bean?.maxPrice+" "+bean?.getCurency()

        tv_back_test.text = bean?.backTest


        // getBigDecimalSafe turns each string into a BigDecimal before the grid counts are
        // computed.
        val price = getBigDecimalSafe(bean.tickerPrice)
        val minPrice = getBigDecimalSafe(bean.minPrice)
        val maxPrice = getBigDecimalSafe(bean.maxPrice)
        val slot = getBigDecimalSafe(bean.slot)
        //买入数量
        val buyNum = TestBackBean.getBuyNum(price,minPrice,maxPrice,slot)
        //卖出数量
        val sellNum = TestBackBean.getSellNum(price,minPrice,maxPrice,slot)

        // Buy amount is shown in the quote currency and sell amount in the symbol, so each uses
        // its own formatter on its own count.
        tv_buy_amount.text = bean.getCurAmount(buyNum.toBigDecimal())
        tv_sell_amount.text = bean.getSymAmount(sellNum.toBigDecimal())

        // Total orders is buy count plus sell count; for example, 6 buys and 4 sells show 10.
        tv_order_num.text = (buyNum+sellNum).toString()
        // Fields are filled before the base show(), so the dialog never appears with empty text.
        show()
    }
}
