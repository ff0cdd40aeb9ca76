package com.quavovex.module.trade.bot.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.bean.SharePictureBean
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.share.SharedImagePop
import com.bumptech.glide.Glide

/**
 * Share popup for an arbitrage bot result; both picture slots use the same gallery background and
 * the share link is the bot-register invite link.
 */
class ArbitrageSharePop(activity: Activity) : SharedImagePop(activity,
    SharePictureBean(R.drawable.shape_pop_gallery_bg,
        R.drawable.shape_pop_gallery_bg,QuavovexUrl.getInviteLinkBotRegister(
            QuavovexUrl.FROM_MOVE))) {

    /**
     * Fills the shared CTA share layout for arbitrage: hides the middle block and divider, shows
     * the unit label, and swaps in arbitrage texts and image.
     */
    private fun setView(income: String, incomeUnit: String, investCoin: String, runTime: String) {
        // Sign is detected by any "-" in the string, so "-0.5" gets the fall color and "0.5" the
        // rise color.
        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate)
            .setTextColor(if (income.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
        // Non-negative values get a "+" prefix, e.g. "12.3" shows as "+12.3"; negative ones keep
        // their own "-".
        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate).text =
            if (income.contains("-")) income else "+" + income
        mRootView.findViewById<TextView>(R.id.tv_contract_share_pair).text = investCoin
        mRootView.findViewById<TextView>(R.id.tv_contract_share_current).text = runTime
        mRootView.findViewById<LinearLayout>(R.id.ll_middle).visibility = View.GONE
        mRootView.findViewById<View>(R.id.view_line).visibility = View.GONE
        mRootView.findViewById<TextView>(R.id.tv_unit).apply {
            visibility = View.VISIBLE
            text = incomeUnit
        }
        mRootView.findViewById<TextView>(R.id.tv_contract_share_describe).text =
            mActivity.getString(R.string.btr_arbitrage_share_text_1)
        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate_name).text =
            mActivity.getString(R.string.btr_arbitrage_share_text_2)
        mRootView.findViewById<TextView>(R.id.iv_contract_share_token_icon).text =
            mActivity.getString(R.string.btr_arbitrage_share_text_3)
        mRootView.findViewById<ImageView>(R.id.iv_constraint_share_expression)
            .setImageDrawable(mActivity.getDrawable(R.mipmap.img_share_arbitrage))
    }

    override fun getShareLayoutResId(): Int {
        return R.layout.btr_bot_cta_share
    }

    override fun initView() {
        super.initView()
        // Without a login there is no account, so the profile fields keep their layout defaults.
        if (!AccountManager.getInstance().isLogin) return
        val account: Account = AccountManager.getInstance().account
        mRootView.findViewById<TextView>(R.id.tv_nick_name).text = account.nick_name
        mRootView.findViewById<TextView>(R.id.tv_user_desc).text = account.user_desc
        // Text fallback for the avatar, built from the nickname.
        mRootView.findViewById<TextView>(R.id.img_account_tv).text =
            StringUtil.getFirstText(account.nick_name)
        Glide
            .with(mActivity)
            .load(account.avatar)
            .into(mRootView.findViewById<ImageView>(R.id.img_account))
    }

    /**
     * The view must be filled before showing, so the popup appears with the given values.
     */
    fun show(income: String, incomeUnit: String, investCoin: String, runTime: String) {
        setView(income, incomeUnit, investCoin, runTime)
        showAtBottom(mActivity.window.decorView)
    }
}
