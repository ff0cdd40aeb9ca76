package com.quavovex.module.trade.activity.borrow

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.LoanOrderListBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

/**
 * Binds one borrowed loan order row and passes the clicked order to listener; the delegate itself
 * is the shared click handler for every row's refund button.
 */
class BorrowedItemDelagate(var mContext: Context, var listener: (LoanOrderListBean.ResultBean.ItemsBean) -> Unit) :
     ItemViewDelegate<Any>, View.OnClickListener {

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item !is LoanOrderListBean.ResultBean.ItemsBean) {
            return
        }

        val bean = item

        val digit = DigitUtils.digitByCurrency(bean.coin_symbol)

        val alias = AliasManager.getAliasSymbol(bean.coin_symbol)


        holder.setText(R.id.tv_item_loan_payment_num, BaseApplication.context.getString(R.string.loan_history_item_number,bean.id.toString()))
        holder.setText(R.id.tv_item_loan_payment_symbol, alias)
        holder.setText(R.id.tv_item_loan_payment_time, DateUtils.formatDateAndTime(bean.createdAt, "yyyy-MM-dd HH:mm"))
        // The borrowed total is shown as amount plus amount_refund, while the refund figure below
        // uses amount plus interest.
        holder.setText(R.id.tv_item_loan_payment_loan_num, NumberFormatUtils.thousandNoZero(bean.amount + bean.amount_refund,digit))
        holder.setText(R.id.tv_item_loan_payment_interest, getInterest(bean.interest + bean.interest_refund,alias))
        // interest_rate_hour times 24 gives a daily rate; for example 0.0001 per hour becomes
        // 0.0024 per day, shown as 0.24%.
        holder.setText(R.id.tv_item_loan_payment_rate, getRate((bean.interest_rate_hour*24)))

        holder.setText(R.id.tv_item_loan_payment_payment_time,
                mContext.getString(R.string.loan_refund_item_refund_time, DateUtils.formatDateAndTime(bean.expireAt)))
        holder.setText(R.id.tv_item_loan_payment_refund, NumberFormatUtils.thousandNoZero(bean.amount + bean.interest,digit))


        val icon = holder.getView<ImageView>(R.id.iv_item_loan_payment_icon)

        Glide.with(BaseApplication.context).load(UrlUtils.getSymbolIconUrl(bean.coin_symbol)).placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder)).into(icon)

        val btn = holder.getView<View>(R.id.tv_item_loan_payment_btn)
        // The bean is stored on the button so onClick can recover the row's order without a
        // position lookup.
        btn.tag = item

        btn.setOnClickListener(this)


    }

    override fun getItemViewLayoutId(): Int  = R.layout.item_loan_order_history_unpaid

    override fun isForViewType(item: Any?, position: Int): Boolean  = item is LoanOrderListBean.ResultBean.ItemsBean

    /**
     * A zero interest returns "0" directly. Any other value is rounded up to the coin's digit
     * count, so even a tiny interest never shows as zero.
     */
    private fun getInterest(interest: Double, coinSymbol: String):String {
        return if(interest == 0.0){
            "0"
        }else{
            // For example, 0.000012 at 4 digits rounds up to 0.0001.
            BigDecimal.valueOf(interest).setScale(DigitUtils.digitByCurrency(coinSymbol), BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString()
        }
    }

    private fun getRate(rate: Double): String {
        // Converts the fraction to a percent with at most 6 decimals and trailing zeros removed;
        // 0.0024 gives "0.24%".
        return BigDecimal.valueOf(rate).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()+"%"
    }

    override fun onClick(v: View) {

        // Views whose tag is not an order bean are ignored, so the listener only receives a real
        // order.
        if (v.tag !is LoanOrderListBean.ResultBean.ItemsBean) {
            return
        }

        val bean = v.tag as LoanOrderListBean.ResultBean.ItemsBean
        listener(bean)
    }
}
