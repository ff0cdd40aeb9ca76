package com.quavovex.module.fund.child.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FundDecimalManager
import com.quavovex.module.fund.bean.FundHideManager
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2.ResultBean
import com.quavovex.www.quavovex_library.proxy.FundCoinProxy
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.MyLog
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

/**
 * Binds one asset row for a ResultBean in a multi-type list. mAccount 1 reads the tag level from
 * the bound coin itself; any other value looks it up in WalletAssetsManager.
 */
class WalletItemDelagate(val mAccount: Int, val mFundHideManager: FundHideManager) : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_funds_asset
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is ResultBean
    }

    private fun setViewAlpha(holder: ViewHolder, alhpa: Float) {
        holder.setAlpha(R.id.funds_item_icon, alhpa)
        holder.setAlpha(R.id.funds_item_symbol, alhpa)
        holder.setAlpha(R.id.funds_item_symbol_name, alhpa)
        holder.setAlpha(R.id.ll_item_usable, alhpa)
        holder.setAlpha(R.id.ll_item_value, alhpa)
    }

    override fun convert(holder: ViewHolder, bean: Any, position: Int) {
        // Non-ResultBean items are skipped, so convert never writes to a row it does not own.
        if (bean !is ResultBean) return
        val context = holder.itemView.context
        // The adapter position is stored on the row view so click handlers can recover which item
        // was tapped.
        holder.itemView.tag = position
        val coinBean = bean
        val aliasSymbol = AliasManager.getAliasSymbol(coinBean.symbol)
        val fundCoinProxy = FundCoinProxy(coinBean)
        // 充值和提现 状态
        val stateView = holder.getView<TextView>(R.id.coinStateView)
        val rechargeAndWithdrawState = fundCoinProxy.getRechargeAndWithdrawState(context)
        if (TextUtils.isEmpty(rechargeAndWithdrawState)) {
            stateView.visibility = View.GONE
        } else {
            stateView.visibility = View.VISIBLE
            stateView.text = rechargeAndWithdrawState
            holder.itemView.alpha = 0.7f
        }
        holder.setText(R.id.funds_item_symbol, aliasSymbol)
        holder.setText(R.id.funds_item_symbol_name, coinBean.name)
        val decimal = FundDecimalManager.getDecimal()
        //计算折合金额数量
        var calValueTotal = mFundHideManager.curFundCOINChooseBean!!.calValueTotal(coinBean, decimal)
        holder.setText(R.id.tv_money, calValueTotal)
        val placeholderDrawable = context.resources.getDrawable(R.drawable.vector_token_placeholder)
        // Only one leading slash is stripped before it is appended to the CDN base path. The bean
        // itself is rewritten, so a later bind of the same bean finds no slash to remove.
        if (coinBean.icon_url.startsWith("/")) {
            val iconUrl = coinBean.icon_url.substring(1, coinBean.icon_url.length)
            coinBean.icon_url = iconUrl
        }
        //加载图标
        Glide.with(holder.itemView.context)
                .load(String.format("https://img.cdn.example/%s", coinBean.icon_url))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholderDrawable)
                .into(holder.getView<ImageView>(R.id.funds_item_icon))
        //标签处理
        val tv_tag = holder.getView<TextView>(R.id.tv_item_tag)
        // Views are recycled, so alpha is reset to full before the tag switch. Otherwise a row
        // dimmed by level 3 (0.382) would stay dimmed when reused.
        setViewAlpha(holder, 1f)
        var indexCoin: ResultBean? = coinBean
        // The lookup can return null. In that case the tag view keeps whatever visibility and text
        // the recycled row last had.
        if (mAccount != 1) indexCoin = WalletAssetsManager.getInstance().getCoinBean(coinBean.symbol)
        if (null != indexCoin) {
            tv_tag.visibility = View.VISIBLE
            val tagLevel = indexCoin.getTagLevel()
            when (tagLevel) {
                1 -> {
                    tv_tag.text = context.getString(R.string.tag_level_hot)
                    tv_tag.setTextColor(ContextCompat.getColor(context, R.color.warn))
                    tv_tag.setBackgroundResource(R.drawable.bmf_ic_tag_wallet_coin)
                }
                2 -> {
                    tv_tag.text = context.getString(R.string.main_coin)
                    tv_tag.setTextColor(ContextCompat.getColor(context, R.color.success))
                    tv_tag.setBackgroundResource(R.drawable.bmf_ic_tag_wallet_coin_1)
                }
                3 -> {
                    setViewAlpha(holder, 0.382f)
                    tv_tag.text = context.getString(R.string.tag_level_remove)
                    tv_tag.setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
                    tv_tag.setBackgroundResource(R.drawable.bmf_ic_tag_wallet_coin_2)
                }
                4 -> {
                    tv_tag.text = context.getString(R.string.tv_risk_hight)
                    tv_tag.setTextColor(ContextCompat.getColor(context, KResManager.errorColor))
                    tv_tag.setBackgroundResource(R.drawable.bmf_ic_tag_wallet_coin_3)
                }
                else -> tv_tag.visibility = View.GONE
            }
            // A tag bean overrides only the text chosen by the level. Colour, background and
            // visibility still come from tagLevel, so with an unknown level the tag stays hidden.
            val tagBean = indexCoin.getTagBean()
            if (null != tagBean) {
                tv_tag.text = tagBean.getText()
            }
        }
        //计算余额和冻结
        try {
            // BigDecimal throws on null or non-numeric strings. The catch below then logs it and
            // leaves the balance and freeze views with stale text.
            val balance = BigDecimal(bean.getBalance())
            val freeze = BigDecimal(bean.getFreeze())
            val c = holder.getConvertView().context
            // Comparing as double treats "0", "0.00" and "0E-8" all as zero, where
            // BigDecimal.equals would not.
            if (freeze.toDouble() == 0.0) {
                holder.setText(R.id.usableTitleView, c.getString(R.string.funds_usable))
                holder.setVisible(R.id.funds_item_freeze, false)
            } else {
                holder.setText(R.id.usableTitleView, c.getString(R.string.funds_usable_freeze))
                holder.setVisible(R.id.funds_item_freeze, true)
                // A true status shows the real figure; false shows the default hidden placeholder.
                if (SharedStatusUtils.getMoneyHideStatus(context)) {
                    // 冻结
                    holder.setText(R.id.funds_item_freeze, DataUtils.formatThousandNoZero(bean.getFreeze(), decimal, false))
                } else {
                    holder.setText(R.id.funds_item_freeze, defutTxt)
                }
            }
            val isHide = SharedStatusUtils.getMoneyHideStatus(context)
            // When both balance and freeze are zero the balance shows "0", or the placeholder when
            // hidden. The return skips the spacer logic.
            if (balance.toDouble() == 0.0 && freeze.toDouble() == 0.0) {
                // 可用
                if (isHide) {
                    holder.setText(R.id.funds_item_balance, "0")
                } else {
                    holder.setText(R.id.funds_item_balance, defutTxt)
                    holder.setText(R.id.tv_money, defutTxt)
                }
                return
            } else {
                // 可用
                val spacer = if (freeze.toDouble() == 0.0) "" else " / "
                if (isHide) {
                    holder.setText(R.id.funds_item_balance, DataUtils.formatThousandNoZero(bean.getBalance(), decimal, false) + spacer)
                } else {
                    holder.setText(R.id.funds_item_balance, defutTxt + spacer)
                    holder.setText(R.id.tv_money, defutTxt)
                }
            }
        } catch (e: Exception) {
            MyLog.error(e)
        }

    }

    /**
     * Resolved once on first use from the application context, so it does not depend on any row's
     * context.
     */
    val defutTxt: String by lazy { BaseApplication.getContext().resources.getString(R.string.hide_money_default) }
}
