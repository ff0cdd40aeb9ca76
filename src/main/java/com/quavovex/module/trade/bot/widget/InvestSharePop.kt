package com.quavovex.module.trade.bot.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.bean.SharePictureBean
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.share.SharedImagePop
import com.bumptech.glide.Glide

class InvestSharePop(activity: Activity) :
        SharedImagePop(activity,
                SharePictureBean(R.drawable.shape_pop_gallery_bg, R.drawable.shape_pop_gallery_bg, QuavovexUrl.getInviteLinkBotRegister(QuavovexUrl.FROM_TBC))
        ) {

    /**
     * A rate is treated as negative when it contains a minus sign; for example "-3.2%" shows in
     * the fall colour and "3.2%" becomes "+3.2%" in the rise colour.
     */
    private fun setView(profitRate: String, investCoin: String, runTime: String) {

        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate).setTextColor(
                if (profitRate.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate).text =
                if (!profitRate.contains("-")) "+$profitRate" else profitRate
        mRootView.findViewById<TextView>(R.id.tv_contract_share_pair).text = AliasManager.getAliasSymbol(investCoin)
        mRootView.findViewById<TextView>(R.id.tv_contract_share_current).text = runTime

        // The middle block and its divider in the shared layout are hidden for this share card.
        mRootView.findViewById<LinearLayout>(R.id.ll_middle).visibility = View.GONE
        mRootView.findViewById<View>(R.id.view_line).visibility = View.GONE

        mRootView.findViewById<TextView>(R.id.tv_contract_share_describe).text = mActivity.getString(R.string.btr_invest_share_text_1)
        mRootView.findViewById<TextView>(R.id.iv_contract_share_token_icon).text = mActivity.getString(R.string.btr_invest_share_text_3)
        mRootView.findViewById<ImageView>(R.id.iv_constraint_share_expression).setImageDrawable(mActivity.getDrawable(R.mipmap.img_share_invest))
    }

    override fun getShareLayoutResId(): Int {
        return R.layout.btr_bot_cta_share
    }

    /**
     * Account fields are filled only when logged in; otherwise the layout keeps its placeholders.
     */
    override fun initView() {
        super.initView()
        if (!AccountManager.getInstance().isLogin()) return

        val account = AccountManager.getInstance().account
        mRootView.findViewById<TextView>(R.id.tv_nick_name).setText(account.nick_name)
        mRootView.findViewById<TextView>(R.id.tv_user_desc).setText(account.user_desc)
        // The avatar text view shows the first character of the nickname, behind the image loaded
        // by Glide.
        mRootView.findViewById<TextView>(R.id.img_account_tv).setText(StringUtil.getFirstText(account.nick_name))
        Glide.with(mActivity).load(account.avatar).into(mRootView.findViewById<ImageView>(R.id.img_account))
    }

    /**
     * The views must be filled before the popup is shown so the snapshot has the values.
     */
    fun show(profitRate: String, investCoin: String, runTime: String) {
        setView(profitRate, investCoin, runTime)
        showAtBottom(mActivity.window.decorView)
    }

}
