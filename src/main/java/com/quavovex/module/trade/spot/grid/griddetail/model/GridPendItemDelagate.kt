package com.quavovex.module.trade.spot.grid.griddetail.model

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

class GridPendItemDelagate(
    var mContext: Context,
    var listener: (detailBean: LoanOrderListBean.ResultBean.ItemsBean) -> Unit
) : ItemViewDelegate<Any>, View.OnClickListener {

    private fun getInterest(interest: Double, coinSymbol: String): String {
        // Exactly zero short-circuits to "0", so setScale and stripTrailingZeros never see zero;
        // on some older JDKs stripping a zero value leaves a form like "0.000".
        return if (interest == 0.0) {
            "0"
        } else {
            // ROUND_UP rounds away from zero, so a tiny nonzero interest shows as at least one
            // unit of the coin's last digit instead of vanishing, e.g. 0.0000001 at 4 digits gives
            // "0.0001".
            BigDecimal.valueOf(interest)
                .setScale(DigitUtils.digitByCurrency(coinSymbol), BigDecimal.ROUND_UP)
                .stripTrailingZeros()
                .toPlainString()
        }
    }

    private fun getRate(rate: Double):String{
        // The rate is a fraction per hour shown as a percentage, e.g. 0.000125 becomes "0.0125%";
        // six decimals are kept before trailing zeros are stripped.
        return BigDecimal.valueOf(rate)
            .multiply(BigDecimal.valueOf(100))
            .setScale(6, BigDecimal.ROUND_HALF_UP)
            .stripTrailingZeros()
            .toPlainString()+"%"
    }

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        // Only loan order items are rendered; any other row type leaves the holder untouched.
        if (item !is LoanOrderListBean.ResultBean.ItemsBean) return
        val bean = item

        val coinSymbol = bean.coin_symbol

        val aliasSymbol = AliasManager.getAliasSymbol(coinSymbol)
        val digitByCurrency = DigitUtils.digitByCurrency(coinSymbol)
        holder.setText(
            R.id.tv_item_loan_payment_num,
            BaseApplication.getContext()
                .getString(R.string.loan_history_item_number, bean.id.toString())
        )
        holder.setText(R.id.tv_item_loan_payment_symbol, aliasSymbol)
        holder.setText(
            R.id.tv_item_loan_payment_time,
            DateUtils.formatDateAndTime(bean.getCreatedAt(), "yyyy-MM-dd HH:mm")
        )
        // The loan amount shown is the outstanding amount plus what was already refunded.
        holder.setText(
            R.id.tv_item_loan_payment_loan_num,
            NumberFormatUtils.thousandNoZero(
                bean.getAmount() + bean.amount_refund,
                digitByCurrency
            )
        )
        holder.setText(
            R.id.tv_item_loan_payment_interest, getInterest(bean.interest + bean.interest_refund, coinSymbol)
        )
        holder.setText(
            R.id.tv_item_loan_payment_rate, getRate(bean.interest_rate_hour)
        )

        holder.setText(
            R.id.tv_item_loan_payment_payment_time,
            mContext.getString(
                R.string.loan_refund_item_refund_time,
                DateUtils.formatDateAndTime(bean.getExpireAt())
            )
        )
        // The refund figure is the outstanding amount plus interest, without the refunded parts.
        holder.setText(
            R.id.tv_item_loan_payment_refund,
            NumberFormatUtils.thousandNoZero(
                bean.getAmount() + bean.getInterest(),
                digitByCurrency
            )
        )
        val imageView: ImageView = holder.getView(R.id.iv_item_loan_payment_icon)
        Glide.with(BaseApplication.getContext())
            .load(UrlUtils.getSymbolIconUrl(coinSymbol))
            .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(imageView)

        val payment: View = holder.getView(R.id.tv_item_loan_payment_btn)
        // The bound item rides on the view's tag so one shared click listener can serve every
        // recycled row.
        payment.tag = item
        payment.setOnClickListener(this)


    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_loan_order_history_unpaid
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is LoanOrderListBean.ResultBean.ItemsBean
    }

    override fun onClick(v: View) {
        val tag = v.tag

        // The tag is checked again because a view may be clicked before it is bound or after it is
        // rebound to another type.
        if (tag !is LoanOrderListBean.ResultBean.ItemsBean) return

        val detailBean = tag

        listener.invoke(detailBean)

    }
}
