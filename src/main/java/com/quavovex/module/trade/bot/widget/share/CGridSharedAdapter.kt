package com.quavovex.module.trade.bot.widget.share

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.share.BaseShareItemViewAdapter
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ViewHolder

class CGridSharedAdapter(var mActivity: Context) : BaseShareItemViewAdapter() {

    var data: ArrayList<CGridSharedBean> = ArrayList()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        // Holders are cached in viewList by position, so a page created once is reused rather than
        // inflated again. This assumes positions are first requested in order 0, 1, 2…; a jump
        // past the end would append at the wrong index.
        return if (position > viewList.size - 1) {
            val holder = ViewHolder(parent.context, LayoutInflater.from(parent.context).inflate(R.layout.btr_bot_cta_share, parent, false))
            viewList.add(holder)
            holder
        } else {
            viewList[position]
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // When logged out the account fields are left unset, so a reused holder keeps whatever it
        // showed before.
        if (AccountManager.getInstance().isLogin) {
            val account = AccountManager.getInstance().account
            holder.setText(R.id.tv_nick_name, account.nick_name)
            holder.setText(R.id.tv_user_desc, account.user_desc)

            holder.setText(R.id.img_account_tv, StringUtil.getFirstText(account.nick_name))

            Glide.with(mActivity).load(account.avatar).into(holder.getView<View>(R.id.img_account) as ImageView)
        }

        val aliasPair = AliasManager.getAliasPair(bean.coinPairName, "/")
        holder.setText(R.id.tv_contract_share_pair, aliasPair)
        holder.setText(R.id.tv_contract_share_current, bean.runTime)

        holder.setText(R.id.tv_contract_share_describe, getDescribe(bean))
        holder.setImageResource(R.id.iv_constraint_share_expression, R.mipmap.img_share_grid)
        // A value is treated as negative only if it contains "-"; anything else gets a "+" prefix,
        // so "0" shows as "+0" in the rise colour.
        if (bean.rateYear.contains("-")) holder.setText(R.id.tv_rate_year, bean.rateYear) else holder.setText(R.id.tv_rate_year, "+" + bean.rateYear)
        if (bean.rateYear.contains("-")) (holder.getView<View>(R.id.tv_rate_year) as TextView).setTextColor(KResManager.tcFallColor) else (holder.getView<View>(R.id.tv_rate_year) as TextView).setTextColor(KResManager.tcRiseColor)
        if (bean.rate.contains("-")) (holder.getView<View>(R.id.tv_contract_share_rate) as TextView).setTextColor(KResManager.tcFallColor) else (holder.getView<View>(R.id.tv_contract_share_rate) as TextView).setTextColor(KResManager.tcRiseColor)
        val tvUnit = holder.getView<View>(R.id.tv_unit) as TextView
        // type 0 shows the total rate with no unit; any other type shows profit followed by the
        // unit coin, always in the rise colour even when profit is negative.
        if (bean.type == 0) {
            if (bean.rate.contains("-")) holder.setText(R.id.tv_contract_share_rate, bean.rate) else holder.setText(R.id.tv_contract_share_rate, "+" + bean.rate)
            (holder.getView<View>(R.id.tv_contract_share_rate_name) as TextView).text = mActivity.getString(R.string.btr_bot_tatol_rate)
            tvUnit.visibility = View.GONE
        } else {
            if (bean.profit.contains("-")) holder.setText(R.id.tv_contract_share_rate, bean.profit) else holder.setText(R.id.tv_contract_share_rate, "+" + bean.profit)
            (holder.getView<View>(R.id.tv_contract_share_rate_name) as TextView).text = mActivity.getString(R.string.share_total_profit)
            tvUnit.visibility = View.VISIBLE
            tvUnit.text = AliasManager.getAliasSymbol(bean.unitCoinName)
            tvUnit.setTextColor(KResManager.tcRiseColor)
        }
    }

    private fun getDescribe(bean: CGridSharedBean): String {
        // A non-empty desc overrides the generated text. A loss (profit containing "-") is checked
        // before isUp, so a losing bot never gets a rise or fall message.
        return if (!TextUtils.isEmpty(bean.desc)) {
            bean.desc
        } else {
            if (bean.profit.contains("-")) {
                mActivity.getString(R.string.btr_cgrid_desc_loss)
            } else if (bean.isUp) {
                mActivity.getString(R.string.btr_cgrid_desc_profit_rose)
            } else {
                mActivity.getString(R.string.btr_cgrid_desc_profit_fall)
            }
        }
    }

    /**
     * Replaces the list wholesale; the cached holders in viewList are not cleared.
     */
    fun refresh(list: List<CGridSharedBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Titles match the two pages built per share, with type 0 first and type 1 second. Page 1 uses
     * a different string from the one bound in onBindViewHolder.
     */
    override fun getPageTitle(position: Int): String {
        return when (position) {
            0 -> {
                mActivity.getString(R.string.btr_bot_tatol_rate)
            }
            1 -> {
                mActivity.getString(R.string.btr_bot_total_profit)
            }
            else -> {
                super.getPageTitle(position)
            }
        }
    }

    override fun getInviteLink(): String {
        return QuavovexUrl.getInviteLinkBotRegister(QuavovexUrl.FROM_GRID)
    }


}
