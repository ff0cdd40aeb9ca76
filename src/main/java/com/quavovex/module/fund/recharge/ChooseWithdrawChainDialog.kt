package com.quavovex.module.fund.recharge

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2.ChainInfo
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Description:选择提现链的弹窗
 */
class ChooseWithdrawChainDialog() : ChooseRechargeChainDialog<ChainInfo>() {

    override fun onViewCreated(view: View?) {
        // The warning text is set before the base class runs, so the base sees the withdraw
        // wording in place of the recharge one.
        this.view!!.findViewById<TextView>(R.id.tv_warn).text = getString(R.string.lab_tip_choose_withdraw_chain)
        super.onViewCreated(view)
    }

    var symbol = ""

    inner class ChainAdapter(context: Context) :
        CommonAdapter<ChainInfo>(context, R.layout.bmf_item_dialog_chain_choose_withdraw, ArrayList()) {
        override fun convert(holder: ViewHolder, bean: ChainInfo, position: Int) {
            val detailBean =
                MarketDataManager.getInstance().getMarketDetail(symbol, "USDT")
            // 手续费折算成当前法币
            val usdtName = "(≈" + CurrencyUtils.getRoteMontyFromUSD(
                if (TextUtils.equals(symbol, "USDT")) {
                    bean.withdraw_fee
                } else {
                    // Without a market quote the converted amount is an empty string, so the label
                    // shows the currency name with no figure.
                    if (detailBean == null) {
                        ""
                    } else {
                        // For a non-USDT coin the fee is priced in USDT first: a fee of 0.001 at a
                        // last price of 30000 gives 30 USDT before the fiat conversion.
                        BigDecimalUtils.mulBigDecimalSafe(bean.withdraw_fee, detailBean.last)
                            .toPlainString()
                    }
                }
            ) + CurrencyUtils.getName() + ")"
            holder.setText(
                R.id.tv_tag,
                getString(R.string.withdraw_service) + " " + bean.withdraw_fee + AliasManager.getAliasSymbol(
                    symbol
                ) + usdtName
            )
            // The highlight depends only on chain type, so two chains sharing a type would both be
            // highlighted.
            if (mCurrentType == bean.type)
                holder.setBackgroundRes(R.id.item_ll_root, R.drawable.shape_bg_e_quaternary_2_theme_line)
            else
                holder.setBackgroundRes(R.id.item_ll_root, R.drawable.shape_bg_secondary_2)
            // A paused chain loses its click listener and fee tag; since holders are recycled, the
            // else branch must restore every one of these fields.
            if (bean.enable_withdraw == 0) {
                holder.setText(
                    R.id.tv_name,
                    bean.name + "(" + getString(R.string.btr_pause) + ")"
                )
                holder.setAlpha(R.id.item_ll_root, 0.6f)
                holder.itemView.setOnClickListener(null)
                holder.setVisible(R.id.tv_tag, false)
            } else {
                holder.setVisible(R.id.tv_tag, true)
                holder.setAlpha(R.id.item_ll_root, 1f)
                holder.setText(R.id.tv_name, bean.name)
                holder.itemView.setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        if (mOnItemClickListener != null) {
                            // The position is read at click time rather than captured from
                            // convert, so it stays right after the list changes.
                            val position: Int =
                                holder.getAdapterPosition()
                            mOnItemClickListener.onItemClick(
                                v,
                                holder,
                                position
                            )
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
            }
        }

    }

    override fun initAdapter(): MultiItemTypeAdapter<ChainInfo> {
        return ChainAdapter(requireContext())
    }
}
