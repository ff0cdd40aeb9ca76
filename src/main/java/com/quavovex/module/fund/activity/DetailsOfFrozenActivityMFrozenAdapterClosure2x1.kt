package com.quavovex.module.fund.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.DetailsOfFrozenBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter
import com.frank.www.base_library.widget.ViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Adapter for the frozen balance entries; trade-order entries link to the pair and can be cancelled.
 */
class DetailsOfFrozenActivityMFrozenAdapterClosure2x1(private val activity: DetailsOfFrozenActivity, context: Context, dataList: ArrayList<DetailsOfFrozenBean>) : BaseHeaderRecyclerAdapter<DetailsOfFrozenBean>(context, dataList), View.OnClickListener {
    private var context: Context
    fun getItem(postion: Int): DetailsOfFrozenBean {
        return mDatas[postion]
    }

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_frozen_detail)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows from a different holder type are skipped entirely, so only ViewHolder rows get text
        // and listeners.
        if (holder !is ViewHolder) {
            return
        }
        val bean: DetailsOfFrozenBean = getItem(position)
        holder.getView<View>(R.id.tv_name)
        val tv_cancel = holder.getView<TextView>(R.id.tv_cancel)
        val pair: String?
        val paires: String?
        if (bean.getType() == 6) {
            //交易委托中的冻结
            tv_cancel.tag = bean.id
            tv_cancel.setOnClickListener(this)
            tv_cancel.visibility = View.VISIBLE
            pair = bean.pair
            if (pair != null) {
                // Underscores become slashes, e.g. "BTC_USDT" becomes "BTC/USDT", and that form is
                // what goTrade receives.
                paires = pair.replace("_", "/")
                val tv_name = holder.getView<TextView>(R.id.tv_name)
                tv_name.tag = paires
                tv_name.setOnClickListener(this)
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's own minimum size.
                val drawable2 = mContext.resources.getDrawable(R.drawable.vector_right_small)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                tv_name.setCompoundDrawables(null, null, drawable2, null)
                val coins: String = AliasManager.getAliasPair(pair, "/")
                // Order side 1 is labelled buy; every other value falls through to the sell label.
                if (bean.order_side == 1) {
                    holder.setText(R.id.tv_name, coins + " " + getContext().getString(R.string.bmf_lab_frozen_buy))
                } else {
                    holder.setText(R.id.tv_name, coins + " " + getContext().getString(R.string.bmf_lab_frozen_sell))
                }
            }
        } else {
            //他种方式的冻结
            val holders = holder.getView<TextView>(R.id.tv_name)
            holders.text = getTypeName(bean.getType())
            holders.setCompoundDrawables(null, null, null, null)
            holders.setOnClickListener(null)
            tv_cancel.visibility = View.GONE
        }
        holder.setText(R.id.tv_time, DateUtils.formatDateAndTime(bean.getCreatedAt()))
        holder.setText(R.id.tv_amount, NumberFormatUtils.clearNumberZero(bean.getAmount()))
    }

    /**
     * Unknown types, including 7 to 9, yield an empty name instead of throwing.
     */
    fun getTypeName(type: Int): String {
        return when (type) {
            1 -> context.getString(R.string.bmf_frozen_withdraw)
            2 -> context.getString(R.string.bmf_frozen_lend)
            3 -> context.getString(R.string.bmf_frozen_staking)
            4 -> context.getString(R.string.bmf_frozen_award)
            5 -> context.getString(R.string.bmf_frozen_quavovex)
            6 -> context.getString(R.string.bmf_frozen_token)
            10 -> context.getString(R.string.bmf_frozen_production)
            11 -> activity.getString(R.string.bmf_lab_freeze_dingtou)
            else -> ""
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The tags were set as strings during binding; a missing tag would make these casts throw
        // rather than reach the empty check.
        when (v.id) {
            R.id.tv_name -> {
                val pair = v.tag as String
                // Each early return still reports the click, so the tracking call runs on every
                // path.
                if (TextUtils.isEmpty(pair)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                goTrade(pair)
            }
            R.id.tv_cancel -> {
                val orderId = v.tag as String
                if (TextUtils.isEmpty(orderId)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                activity.cancelTrade(orderId)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    /**
     * The pair is saved as the selection and switched to before the main screen opens; this screen
     * is then closed so back does not return to it.
     */
    private fun goTrade(pair: String) {
        SharedStatusUtils.setPairSelect(mContext, pair)
        TradeUtils.switchCoin(TradeEnumType.AccountType.TOKEN, pair, true)
        QuavovexRouter.getQuavovexAppServe().startMainActivity(mContext)
        activity.finish()
    }

    /**
     * The init block runs after the property declaration, so context holds mContext before any
     * bind call reads it.
     */
    init {
        this.context = mContext
    }
}
