package com.quavovex.module.trade.spot.item

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.apache.commons.lang.time.DateFormatUtils

/**
 * @Description: 条件委托
 */
class ConditionItemDelagate(private val mContext: Context, private val listener: PendingOnClickListener?) : ItemViewDelegate<Any>, View.OnClickListener {
    /**
     * This is false by default, so the tv_type_status badge stays hidden until setShowTag(true) is
     * called.
     */
    private var isShowTag: Boolean = false// true="全部"标识显示   false=标识不显示

    /**
     * The decimal places are taken from the content itself, so the formatted amount keeps its own
     * precision.
     */
    private fun getContent(content: String, unit: String): SpannableString {
        val digit = DataUtils.getNumberDigit(content)
        val amount = DataUtils.getDoubleString(content, digit)
        return getSpannableString(amount, unit)
    }

    private fun getSpannableString(amount: String, unit: String): SpannableString {
        val result = SpannableString(amount + unit)
        val big = RelativeSizeSpan(1.41f)
        val format_primary = ForegroundColorSpan(mContext.resources.getColor(R.color.tc_primary))
        val feature = ForegroundColorSpan(mContext.resources.getColor(R.color.tc_feature))
        // Spans end exclusive at amount.length, so the number gets 1.41x size and primary colour
        // while the unit gets only the feature colour.
        result.setSpan(big, 0, amount.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        result.setSpan(format_primary, 0, amount.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        result.setSpan(feature, amount.length, result.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return result
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_pending_item_condition
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        if (item is PendBean.ResultBeanX.ResultBean.ItemsBean) {
            // Only order types 4, 7 and 8 are bound by this delegate; other items must be matched
            // by another delegate.
            if (item.order_type == 4 || item.order_type == 8 || item.order_type == 7) {
                return true
            }
        }
        return false
    }

    override fun convert(holder: ViewHolder, content: Any, position: Int) {
        var bean = content as PendBean.ResultBeanX.ResultBean.ItemsBean
        // The time has no year, so orders from different years with the same month and day look
        // alike.
        holder.setText(R.id.item_pending_plan_time_tv, DateFormatUtils.format(bean.createdAt, "MM-dd HH:mm:ss"))
        // The pair must contain "_": without it, symbolPair[1] throws IndexOutOfBoundsException.
        // The split results are written back onto the bean.
        var symbolPair = bean.pair.split("_")
        bean.coin_symbol = symbolPair[0]
        bean.currency_symbol = symbolPair[1]
        var aliasSymbolPair = AliasManager.getAliasSymbol(bean.coin_symbol)
        holder.setText(R.id.item_pending_plan_pair_tv, aliasSymbolPair + "/" + bean.currency_symbol)
        var tvTotalSum = holder.getView<View>(R.id.item_pending_plan_total_sum_tv) as TextView
        tvTotalSum.setText(NumberFormatUtils.clearZero(bean.trigger_price))//触发价
        var tvPrice = holder.getView<View>(R.id.item_pending_plan_unit_price_tv) as TextView
        tvPrice.setText(NumberFormatUtils.clearZero(bean.price))//委托价

        var tvAmount = holder.getView<View>(R.id.item_pending_plan_pending_depth_tv) as TextView
        tvAmount.setText(NumberFormatUtils.clearZero(bean.amount))

        // An order_side other than 1 or 2 sets no text or background, so a recycled row keeps the
        // values of its previous item.
        if (bean.order_side == 1) {
            holder.setText(R.id.item_pending_plan_type_tv, mContext.resources.getString(R.string.pending_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.item_pending_plan_type_tv))
        } else if (bean.order_side == 2) {
            holder.setText(R.id.item_pending_plan_type_tv, mContext.resources.getString(R.string.pending_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.item_pending_plan_type_tv))
        }
        holder.setText(R.id.lab_price, mContext.getString(R.string.pending_trigger_price) + "(" + bean.currency_symbol + ")")
        holder.setText(R.id.lab_pend_num, mContext.getString(R.string.pending_history_price) + "(" + bean.currency_symbol + ")")
        holder.setText(R.id.lab_deal_rate, mContext.getString(R.string.pend_history_amount_hint) + "(" + aliasSymbolPair + ")")
        holder.setText(R.id.item_pending_plan_status_tv, TradeUtils.getPendStatus(bean.status))

        holder.setText(R.id.item_pending_plan_cancel_tv, mContext.resources.getString(R.string.pending_cancel))
        holder.setTextColor(R.id.item_pending_plan_cancel_tv, mContext.resources.getColor(R.color.tc_theme))
        holder.setBackgroundRes(R.id.item_pending_plan_cancel_tv, R.drawable.shape_pending_cancel)

        // The bean is stored as the tag so that onClick can hand the clicked order to the
        // listener.
        holder.setTag(R.id.item_pending_plan_cancel_tv, content)
        holder.getView<View>(R.id.item_pending_plan_cancel_tv).setOnClickListener(this)

        holder.getView<View>(R.id.item_pending_plan_pair_tv).setTag(bean)
        holder.getView<View>(R.id.item_pending_plan_pair_tv).setOnClickListener(this)

        // Visibility is reset on every bind, so a recycled row never keeps a stale badge state.
        holder.getView<View>(R.id.tv_type_status).visibility = if (isShowTag) View.VISIBLE else View.GONE
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Both tagged views forward their bean. The listener tells them apart by the view id.
        if (v.id == R.id.item_pending_plan_cancel_tv) {
            listener?.onClick(v, v.getTag())
        }
        if (v.id == R.id.item_pending_plan_pair_tv) {
            listener?.onClick(v, v.getTag())
        }
        // Tracking runs for every click, whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setShowTag(showTag: Boolean) {
        this.isShowTag = showTag
    }

}
