package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import android.view.View

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.BankFinancialCardBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DigitUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

class ProductBCardDelegate(
    val mContext: Context,
    private val nClickGet: BaseCallback<BankFinancialCardBean>
) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int = R.layout.bmf_item_product_bcard

    override fun isForViewType(item: Any, position: Int): Boolean = item is BankFinancialCardBean

    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        if (item !is BankFinancialCardBean) return
        // Clears any listener left on a recycled row, because only the button handles taps.
        holder.itemView.setOnClickListener(null)
        val aliasSymbol = AliasManager.getAliasSymbol(item.coin_symbol)
        // item标题
        holder.setText(R.id.tv_item_title, OrderUtils.getCardTitle(item.card_type.toInt()))
        // 总额
        holder.setText(R.id.funds_item_balance, "${item.face_value} $aliasSymbol")
        // 预期收益
        val precision = DigitUtils.digitByCoin(item.coin_symbol)
        // Expected profit = face_value × rate × period / 365, truncated to the coin's precision;
        // e.g. 1000 × 0.1 × 30 / 365 at 4 digits gives 8.2191.
        val earnings = BigDecimalUtils.mulBigDecimalSafe(item.face_value, item.rate)
            .multiply(BigDecimalUtils.getBigDecimalSafe(item.period)).divide(
                BigDecimal(365),
                precision,
                BigDecimal.ROUND_DOWN
            )
        holder.setText(
            R.id.tv_expect_profit, "${earnings.toPlainString()} $aliasSymbol"
        )
        // 年化收益率
        holder.setText(
            R.id.tv_item_rate, NumberFormatUtils.percent(item.rate, 2)
        )
        // 计息周期
        holder.setText(
            R.id.tv_interest_cycle, "${item.period} ${mContext.getString(R.string.cbb_details_day)}"
        )
        // 领取状态
        val bt_get = R.id.bt_get
        // Shown again on every bind, because the isOut branch may hide it on a recycled row.
        holder.setVisible(bt_get, true)
        val btnGet: EnableAlphaButton = holder.getView(bt_get)
        if (item.isGet) {
            btnGet.isEnabled = false
            btnGet.text = mContext.getString(R.string.lab_already_receive)
        } else {
            btnGet.isEnabled = true
            btnGet.text = mContext.getString(R.string.lab_immediately_to_receive)
        }
        val tv_tag = R.id.tv_tag
        // Hidden by default so a recycled row does not keep the tag from an earlier item.
        holder.setVisible(tv_tag, false)
        // An out card shows its tag, and if it has not been received yet, the receive button is
        // hidden.
        if (item.isOut) {
            holder.setVisible(tv_tag, true)
            if (!item.isGet) {
                holder.setVisible(bt_get, false)
            }
        }
        // The bound item is stored on the button so the shared onClick can tell which card was
        // tapped.
        holder.setTag(bt_get, item)
        holder.setOnClickListener(bt_get, this)
    }

    override fun onClick(v: View) {
        // Relies on the tag set in convert; the cast fails if the view carries no
        // BankFinancialCardBean.
        nClickGet.callback(v.tag as BankFinancialCardBean)
    }

}
