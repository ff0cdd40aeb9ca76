package com.quavovex.module.trade.contract.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract_coin.model.CoinPositionsManager
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class CoinReposAdapter(val mContext: Context) : ItemViewDelegate<Any>, View.OnClickListener {
    override fun getItemViewLayoutId(): Int = R.layout.c_coin_fragment_repos_item

    override fun isForViewType(item: Any, position: Int): Boolean {
        // Only group rows are handled here. Rows with a childIndex other than -1 go to another
        // delegate.
        return item is ExpandGroupIndexEntity && item.childIndex == -1
    }

    /**
     * The bean is stored in the view tag so onClick can hand it to the listener. Disabled views
     * are dimmed to 60% alpha and lose their listener, but their old tag stays.
     */
    private fun setClickable(
        view: View,
        bean: Any,
        click: Boolean
    ){
        if (click) {
            view.setAlpha(1f)
            view.tag = bean
            view.setOnClickListener(this)
        } else {
            view.setAlpha(0.6f)
            view.setOnClickListener(null)
        }
    }
    override fun convert(holder: ViewHolder, item: Any, position: Int) {
        if (item !is ExpandGroupIndexEntity)
            return
        // The group entity's parent is expected to be a CustomRepoBean, and the cast throws
        // otherwise.
        val bean = item.mItem.parent as CustomRepoBean
        val aliasSymbol = AliasManager.getAliasSymbol(bean.getSymbol())
        val unit = bean.unit
        holder.setText(R.id.tv1_num, mContext.getString(R.string.c_repo_account_item) + "(" + unit + ")")
        holder.setText(
            R.id.tv3_base_money,
            mContext.getString(R.string.btr_bot_income, aliasSymbol)
        )
        holder.setText(R.id.tv1_deal, mContext.getString(R.string.btr_lab_can_close_repos) + "(" + unit + ")")
        holder.setText(R.id.pending_pair, bean.pair)
        holder.setText(R.id.tv_mark_price, bean.indextPrice)
        if (bean.isBuy) {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.contract_type_in))
            KResManager.setBackgroundRiseColor(holder.getView(R.id.pending_type_tv))
            holder.setTextColor(R.id.pending_time_tv, KResManager.tcRiseColor)
        } else {
            holder.setText(R.id.pending_type_tv, mContext.getString(R.string.contract_type_out))
            KResManager.setBackgroundFallColor(holder.getView(R.id.pending_type_tv))
            holder.setTextColor(R.id.pending_time_tv, KResManager.tcFallColor)
        }
        holder.setText(R.id.repo_profit_num, bean.prefix)
        val tvRate: TextView = holder.getView<AppCompatTextView>(R.id.c_tv_yield_rate)
        val imgShare = holder.getView<View>(R.id.img_c_share)
        tvRate.visibility = View.VISIBLE
        imgShare.visibility = View.VISIBLE
        setClickable(tvRate, bean, true)
        setClickable(imgShare, bean, true)
        tvRate.text = bean.rate.toString()
        if (bean.isLose) {
            holder.setTextColor(R.id.repo_profit_num, KResManager.tcFallColor)
            holder.setTextColor(R.id.c_tv_yield_rate, KResManager.tcFallColor)
        } else {
            holder.setTextColor(R.id.repo_profit_num, KResManager.tcRiseColor)
            holder.setTextColor(R.id.c_tv_yield_rate, KResManager.tcRiseColor)
        }
        holder.setText(R.id.pending_time_tv, bean.getLever(mContext))
        holder.setText(R.id.repo_over_price_tv, bean.price_force)
        holder.setText(R.id.pending_price_tv, bean.price)
        val aliasMargin = AliasManager.getAliasSymbol(bean.getMarginCoin())
        holder.setText(R.id.lab_base_money, mContext.getString(R.string.contract_deposit, aliasMargin))
        holder.setText(R.id.repo_base_money_tv, bean.margin)
        holder.setText(R.id.pending_amoun_tv, bean.contract) //张数
        holder.setText(R.id.tv_margin_rate, bean.marginRatePersent) //保证金率
        holder.setText(R.id.tv_item_index, bean.canSellNum) //可平仓数量
        // Shows placeholder text when the index price is empty.
        if (TextUtils.isEmpty(bean.getIndextPrice())) {
            holder.setText(R.id.pending_deal_amount_tv, txtDefault) //指数价格
        } else {
            holder.setText(R.id.pending_deal_amount_tv, bean.indextPrice) //指数价格
        }
        // Keeps the tag's position in step with the row currently being bound.
        if (bean.tag != null)
            bean.tag.position = position

        // A row counts as busy when its tag has a nonzero request time and a pending request. A
        // row with no tag counts as idle.
        val hasRequestTime = bean.tag == null || bean.tag.requestTime == 0L || !bean.tag.hasRequest()
        // Rows are also locked while a one-key close of all positions is running. Locked rows show
        // the executing label and the progress bar.
        val clickAble = hasRequestTime && !CoinPositionsManager.isOneKeyClose()
        holder.setVisible(R.id.lab_executing, !clickAble)
        holder.setVisible(R.id.pb_progress, !clickAble)
        // Trade actions follow the lock, while the pair, type and kline views always stay
        // clickable.
        setClickable(holder.getView(R.id.bt_margin), bean, clickAble)
        setClickable(holder.getView(R.id.bt_sell), bean, clickAble)
        setClickable(holder.getView(R.id.pending_type_tv), bean, true)
        setClickable(holder.getView(R.id.pending_pair), bean, true)
        setClickable(holder.getView(R.id.pending_kline_iv), bean, true)
        setClickable(holder.getView(R.id.bt_stop_profit), bean, clickAble)
        setClickable(holder.getView(R.id.bt_open_reverse), bean, clickAble)
        setClickable(holder.getView(R.id.bt_control), bean, clickAble)
        val textView: TextView = holder.getView(R.id.repo_base_money_tv)
        // Only unlocked isolated positions get the plus icon and a click handler for margin. Every
        // other case clears both explicitly, because recycled views keep the state of their
        // previous row.
        if (clickAble && !bean.isCross) {
            val drawable =
                mContext.getDrawable(R.drawable.ic_plus_circle)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            textView.setCompoundDrawables(null, null, drawable, null)
            textView.tag = bean
            textView.setOnClickListener(this)
        } else {
            textView.setCompoundDrawables(null, null, null, null)
            textView.setOnClickListener(null)
        }
    }

    private var onClickListener: PendingOnClickListener? = null

    fun setOnClickListener(onClickListener: PendingOnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * Clicks are ignored when no listener has been set.
     */
    override fun onClick(v: View) {
        if (onClickListener != null) {
            onClickListener!!.onClick(v, v.tag)
        }
    }

    /**
     * Lazy, so the string resource is looked up once and only after the context is available.
     */
    private val txtDefault: String by lazy { mContext.getString(R.string.default_show_text) }

}
