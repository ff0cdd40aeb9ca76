package com.quavovex.module.trade.spot.grid.griddetail.gridshare

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.share.BaseShareItemViewAdapter
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ViewHolder

class GridSharedAdapter(var mActivity: Context) : BaseShareItemViewAdapter() {
    var data = ArrayList<GridSharedBean>()
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        // Holders are cached per position in viewList and reused, so each page inflates its layout
        // only once.
        return if (position > viewList.size - 1) {
            var holder = ViewHolder(parent.context,
                LayoutInflater.from(parent.context).inflate(R.layout.btr_bot_cta_share, parent, false))
            viewList.add(holder)
            holder
        } else {
            viewList[position]
        }
    }

    override fun getItemCount(): Int = data.size
    override fun getPageTitle(position: Int): String {
        return when (position) {
            1->mActivity.getString(R.string.grid_share_earn)
            0->mActivity.getString(R.string.btr_bot_total_profit)
            else -> super.getPageTitle(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        if (AccountManager.getInstance().isLogin()) {
            val account = AccountManager.getInstance().account
            holder.setText(R.id.tv_nick_name, account.nick_name)
            holder.setText(R.id.tv_user_desc, account.user_desc)
            holder.setText(R.id.img_account_tv, StringUtil.getFirstText(account.nick_name))
            val imageView: ImageView = holder.getView(R.id.img_account)
            Glide.with(mActivity).load(account.avatar).into(imageView)
        }
        holder.setText(R.id.tv_contract_share_pair,
            AliasManager.getAliasPair(bean.coinPairName, "/"))
        holder.setText(R.id.tv_contract_share_current,
            mActivity.getString(R.string.btr_bot_running_time, bean.runDay.toInt(), bean.runHour.toInt(),
                bean.runMin.toInt()))
        holder.setText(R.id.tv_contract_share_describe,
            getDescribe(if (TextUtils.isEmpty(bean.mFloatProfit)) bean.gridEarn else bean.mFloatProfit, bean.isInifiate))
        holder.setImageResource(R.id.iv_constraint_share_expression, R.mipmap.img_share_grid)
        if (bean.type==0){
            setYearRate(holder, bean.mEarn, bean.allInput, bean.runTime)

            val tvRateName: TextView = holder.getView(R.id.tv_contract_share_rate_name)
            tvRateName.text  = mActivity.getString(R.string.btr_bot_tatol_rate)
        }else{
            setYearRate(holder, bean.gridEarn, bean.allInput, bean.runTime)
            val tvRateName: TextView = holder.getView(R.id.tv_contract_share_rate_name)
            tvRateName.text  = mActivity.getString(R.string.btr_grid_profit_rate_text)
        }
       

    }

    //isInifinite 是否为无限网格 floatProfit 当前浮盈
    private fun getDescribe(floatProfit: String, isInifinite: Boolean): String {
        // Infinite grids always get the unlimited text, whatever the profit sign.
        return if (isInifinite) {
            mActivity.getString(R.string.btr_grid_desc_unlimit)
        } else if (floatProfit.contains("-")) {
            mActivity.getString(R.string.btr_grid_desc_profit_fall)
        } else {
            mActivity.getString(R.string.btr_grid_desc_profit_rise)
        }
    }

    private fun setYearRate(holder: ViewHolder, rate: String, amount: String, runTime: Long) {
        // Runtime is milliseconds cut to whole hours, with a floor of 1 so the division never hits
        // zero; e.g. 30 minutes counts as 1 hour.
        var timeHourVal = runTime / (60 * 60 * 1000)
        if (timeHourVal < 1) {
            timeHourVal = 1
        }
        val period_rate = rate
        // Scales the period rate to a year by hours: 0.05 over 48 hours gives 8760 / 48 * 0.05 =
        // 9.125. rate must parse as a float or this throws; amount is not used.
        val year = (365 * 24f / timeHourVal * period_rate.toFloat()).toString()
        holder.setText(R.id.tv_contract_share_rate, NumberFormatUtils.percent(period_rate, 2))
        holder.setText(R.id.tv_rate_year, NumberFormatUtils.percent(year, 2))
        var color = KResManager.getTcRiseColor()
        // Both rate views share one colour, taken from the sign of the period rate.
        if (period_rate.contains("-")) {
            color = KResManager.getTcFallColor()
        }

        holder.getView<TextView>(R.id.tv_contract_share_rate).setTextColor(color)
        holder.getView<TextView>(R.id.tv_rate_year).setTextColor(color)

    }

    override fun getInviteLink(): String {
        return QuavovexUrl.getInviteLinkBotRegister(QuavovexUrl.FROM_GRID)
    }

    fun refresh(list: List<GridSharedBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }
}
