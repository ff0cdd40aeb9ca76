package com.quavovex.module.trade.bot.widget

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.bean.SharePictureBean
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.share.SharedImagePop
import com.bumptech.glide.Glide

/**
 * Share card for a CTA bot, carrying an invite link tagged with the CTA source.
 */
open class CTASharePop (activity: Activity) : SharedImagePop(
    activity, SharePictureBean(
    R.drawable.shape_pop_gallery_bg,
    R.drawable.shape_pop_gallery_bg,
    QuavovexUrl.getInviteLinkBotRegister(QuavovexUrl.FROM_CTA))) {

    override fun getShareLayoutResId(): Int {
        return R.layout.btr_bot_cta_share
    }

    /**
     * Logged-out users skip the account header, leaving the layout's default name and avatar.
     */
    override fun initView() {
        super.initView()
        if (!AccountManager.getInstance().isLogin) {
            return
        }
        val account = AccountManager.getInstance().account
        mRootView.findViewById<TextView>(R.id.tv_nick_name).text = account.nick_name
        mRootView.findViewById<TextView>(R.id.tv_user_desc).text = account.user_desc
        // Text badge from the first character of the nickname, next to the avatar image.
        mRootView.findViewById<TextView>(R.id.img_account_tv).text = StringUtil.getFirstText(account.nick_name)
        Glide.with(mActivity).load(account.avatar)
            .into(mRootView.findViewById<ImageView>(R.id.img_account))
    }

    /**
     * pair is accepted but not displayed; the pair text view shows the bot name instead.
     */
    private fun setView(
        name: String,
        floatPro: String,
        pair: String,
        runTime: String,
        profitRate: String
    ) {
        // Sign is read from the text: any "-" counts as a loss and gets the fall color, otherwise
        // the rise color.
        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate).setTextColor(
            if (floatPro.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor
        )
        // Positive values get a leading "+", so "12.5%" shows as "+12.5%" while "-3%" stays
        // unchanged.
        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate).text =
            if (floatPro.contains("-")) floatPro else "+$floatPro"
        mRootView.findViewById<TextView>(R.id.iv_contract_share_token_icon).text =
            mActivity.getString(R.string.btr_cta_share_bot_name)
        mRootView.findViewById<TextView>(R.id.tv_contract_share_pair).text = name
        mRootView.findViewById<TextView>(R.id.tv_contract_share_current).text = runTime
        mRootView.findViewById<TextView>(R.id.tv_rate_year).text = profitRate
    }

    fun show(
        name: String,
        floatProfit: String,
        pair: String,
        runTime: String,
        profitRate: String
    ) {
        // Fields are filled before the pop is shown, so the card never appears with empty values.
        setView(name, floatProfit, pair, runTime, profitRate)
        showAtBottom(mActivity.window.decorView)
    }
}
