package com.quavovex.module.trade.borrow.child

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.LoanOrderListBean
import com.quavovex.module.trade.loan.orderchild.RefundPop
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

/**
 * This delegate claims every ItemsBean item. Each row's button opens one shared RefundPop, filled
 * from the row's tag.
 */
class CurRepayListAdapter(private val mContext: Context) :
    ItemViewDelegate<Any>, View.OnClickListener {

    /**
     * The popup is created on first click with placeholder data, and setData fills in the real
     * order. mContext must be an Activity here and a FragmentActivity in onClick, or the casts
     * throw.
     */
    val mRefundPop: RefundPop by lazy {
        RefundPop(
            mContext as Activity,
            "",
            "",
            -1,
            0.0
        ).setRefundSucCallBack {
            mCallBack?.callback("")
        }
    }

    //利息
    private fun getInterest(interest: Double, coinSymbol: String): String {
        // Zero short-circuits to "0" because stripTrailingZeros on a zero with scale can print
        // "0.000…". Rounding is up to the coin's digits, so 0.000123 at 4 digits shows 0.0002.
        return if (interest == 0.0) "0" else BigDecimal.valueOf(interest)
            .setScale(DigitUtils.digitByCurrency(coinSymbol), BigDecimal.ROUND_UP)
            .stripTrailingZeros().toPlainString()
    }

    //利率
    private fun getRate(rate: Double): String {
        // A fraction becomes a percentage with up to 6 decimals, so 0.0005 shows "0.05%".
        return BigDecimal.valueOf(rate)
            .multiply(BigDecimal.valueOf(100))
            .setScale(6, BigDecimal.ROUND_HALF_UP)
            .stripTrailingZeros()
            .toPlainString() + "%"
    }

    private fun setText(textView: TextView, value: String) {
        textView.text = value
    }

    override fun convert(holder: ViewHolder, any: Any, position: Int) {
        any as LoanOrderListBean.ResultBean.ItemsBean
        val symbol = AliasManager.getAliasSymbol(any.coin_symbol)
        val currencyDigit = DigitUtils.digitByCurrency(any.coin_symbol)
        var tradePair = any.pair
        // Pairs starting with "*" hide the pair label and its value entirely.
        if (tradePair.startsWith("*")){
            holder.setVisible(R.id.lab_tv_trade_pair,false)
            holder.setVisible(R.id.tv_trade_pair,false)
        }else{
            holder.setVisible(R.id.lab_tv_trade_pair,true)
            holder.setVisible(R.id.tv_trade_pair,true)
            holder.setText(R.id.tv_trade_pair,AliasManager.getAliasPair(any.pair,"/"))
        }
        holder.setText(
            R.id.tv_item_loan_payment_num,
            BaseApplication.getContext()
                .getString(R.string.loan_history_item_number, any.getId().toString())
        )
        holder.setText(
            R.id.tv_item_loan_payment_symbol,
            symbol
        )
        holder.setText(
            R.id.tv_item_loan_payment_time,
            DateUtils.formatDateAndTime(any.createdAt, "yyyy-MM-dd HH:mm")
        )
        // The borrowed amount shown is the outstanding amount plus what was already refunded.
        holder.setText(
            R.id.tv_item_loan_payment_loan_num,
            NumberFormatUtils.thousandNoZero(any.amount + any.amount_refund, currencyDigit)
        )

        //因为已偿还的loan里面有创建时和完结时的两种利息，不能直接用现在的，得加起来用
        val interest = any.interest + any.interest_refund
        val interestStr = getInterest(interest, any.coin_symbol)
        holder.setText(
            R.id.tv_item_loan_payment_interest,
            interestStr
        )
        holder.setText(
            R.id.tv_item_loan_payment_rate,
            getRate(any.interest_rate)
        )
        holder.setText(
            R.id.tv_item_loan_payment_payment_time,
            mContext.getString(
                R.string.loan_refund_item_refund_time,
                DateUtils.formatDateAndTime(any.expireAt)
            )
        )
        // The amount due is the outstanding principal plus the current interest. It excludes
        // interest_refund, unlike the interest shown above.
        holder.setText(
            R.id.tv_item_loan_payment_refund,
            NumberFormatUtils.thousandNoZero(
                any.amount + any.interest,
                currencyDigit
            )
        )

        Glide.with(BaseApplication.getContext())
            .load(UrlUtils.getSymbolIconUrl(any.coin_symbol))
            .placeholder(
                mContext.resources
                    .getDrawable(R.drawable.vector_token_placeholder)
            )
            .into(holder.getView<View>(R.id.iv_item_loan_payment_icon) as ImageView)
        // The bean is stored as the button's tag so the shared onClick can tell which row was
        // tapped.
        holder.setTag(R.id.tv_item_loan_payment_btn, any)
        holder.setOnClickListener(
            R.id.tv_item_loan_payment_btn,
            this
        )
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_loan_order_history_unpaid
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is LoanOrderListBean.ResultBean.ItemsBean
    }

    override fun onClick(view: View) {
        // The type check guards against views whose tag is not an order, in which case nothing
        // happens.
        if (view.tag is LoanOrderListBean.ResultBean.ItemsBean) {
            val bean = view.tag as LoanOrderListBean.ResultBean.ItemsBean
            mRefundPop.setData(
                bean.pair,
                bean.coin_symbol,
                bean.amount + bean.interest,
                bean.id
            )
            mRefundPop.show((mContext as FragmentActivity).window.decorView)
        }
    }

    internal var mCallBack: BaseCallback<Any>? = null

    fun setOnItemCallBack(callback: BaseCallback<Any>) {
        mCallBack = callback
    }
}
