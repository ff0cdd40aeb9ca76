package com.quavovex.module.trade.follow.share

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.follow.bean.MasterLeadInfoBean
import com.quavovex.module.trade.follow.bean.MyFollowOrder
import com.quavovex.www.quavovex_library.bean.SharePictureBean
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.share.SharedImagePop
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextViewOld
import com.bumptech.glide.Glide
import com.frank.www.base_library.view.SuperTextView

class TraderSharePop(activity: Activity) : SharedImagePop(activity, SharePictureBean(R.drawable.shape_pop_gallery_bg, R.drawable.shape_pop_gallery_bg, "")) {

    override fun getShareLayoutResId(): Int {
        return R.layout.btr_layout_trader_share
    }

    override fun initView() {
        super.initView()

        // When logged out the account header views are left unchanged.
        if (!AccountManager.getInstance().isLogin) {
            return
        }

        val account = AccountManager.getInstance().account
        mRootView.findViewById<TextView>(R.id.tv_nick_name).text = account.nick_name
        mRootView.findViewById<TextView>(R.id.img_account_tv).text = StringUtil.getFirstText(account.nick_name)
        Glide.with(mActivity).load(account.avatar).into(mRootView.findViewById<ImageView>(R.id.img_account))
    }

    /**
     * Reuses the trader layout for an order. The rate and count views are relabelled as pair, open
     * price and current price.
     */
    fun show(bean: MyFollowOrder.ResultBeanX.OrderList.OrderBean) {
        mRootView.findViewById<RiseFallTextViewOld>(R.id.profitRateTextView).setSuperText(bean.float_profit_rate)
        mRootView.findViewById<SuperTextView>(R.id.winningRateTextView).setSuperText(ContractUtils.getShowPair(bean.pair))
        mRootView.findViewById<SuperTextView>(R.id.followersTextView).setSuperText(NumberFormatUtils.format4Down(bean.price))
        mRootView.findViewById<SuperTextView>(R.id.followAmountTextView).setSuperText(NumberFormatUtils.format4Down(bean.index_price))

        val textViewOld = mRootView.findViewById<RiseFallTextViewOld>(R.id.orderSideTextView)
        textViewOld.visibility = View.VISIBLE
        // order_side 1 shows the long text; any other value shows the short text. The side is also
        // passed through to the view.
        textViewOld.setSuperText(if (bean.order_side == 1) mActivity.getString(R.string.contract_order_share_do_more_text) else mActivity.getString(R.string.contract_order_share_do_short_text),
                bean.order_side)
        mRootView.findViewById<TextView>(R.id.lab_pair).text = mActivity.getString(R.string.tv_trade_pair)
        mRootView.findViewById<TextView>(R.id.lab_mid).text = mActivity.getString(R.string.open_price_usdt)
        mRootView.findViewById<TextView>(R.id.lab_right).text = mActivity.getString(R.string.current_price_usdt)
        this.showAtBottom(mActivity.window.decorView)
    }

    /**
     * Lead-info variant. It does not reset the side view or the labels changed by the order
     * variant, so if the same popup instance is reused those values stay as the order variant left
     * them.
     */
    fun show(leadInfo: MasterLeadInfoBean.ResultBeanX.LeadInfo) {
        mRootView.findViewById<SuperTextView>(R.id.profitRateTextView).setSuperText(leadInfo.net_value_rate)
        mRootView.findViewById<SuperTextView>(R.id.winningRateTextView).setSuperText(leadInfo.win_rate)
        mRootView.findViewById<SuperTextView>(R.id.followersTextView).setSuperText(leadInfo.totalUser())
        mRootView.findViewById<SuperTextView>(R.id.followAmountTextView).setSuperText(leadInfo.in_follow_amount)

        this.showAtBottom(mActivity.window.decorView)
    }
}
