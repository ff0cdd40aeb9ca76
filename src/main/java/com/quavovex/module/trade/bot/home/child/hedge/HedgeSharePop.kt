package com.quavovex.module.trade.bot.home.child.hedge

import android.app.Activity
import android.widget.ImageView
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
import com.frank.www.base_library.view.SuperTextView

/**
 * The share picture embeds the bot-register invite link, built with the FROM_MOVE source.
 */
class HedgeSharePop(activity: Activity) : SharedImagePop(activity,
        SharePictureBean(
                R.drawable.shape_pop_gallery_bg,
                R.drawable.shape_pop_gallery_bg,
                QuavovexUrl.getInviteLinkBotRegister(QuavovexUrl.FROM_MOVE)
        )
) {

    private fun setView(totalProfit: String, yearProfit: String,runingTime:String) {
        // Colour follows only the "-" character in the passed text, the same rule the detail
        // screen uses, so callers must pass the signed string.
        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate).setTextColor(
            if (totalProfit.contains("-"))
                KResManager.tcFallColor
            else
                KResManager.tcRiseColor
        )
        mRootView.findViewById<SuperTextView>(R.id.tv_contract_share_rate).setSuperText(totalProfit)

        mRootView.findViewById<SuperTextView>(R.id.tv_rate_year).setSuperText(yearProfit)

        mRootView.findViewById<TextView>(R.id.tv_contract_share_current).text = runingTime

        mRootView.findViewById<TextView>(R.id.tv_contract_share_describe).text = mActivity.getString(R.string.share_slogan_hedge)

        mRootView.findViewById<ImageView>(R.id.iv_constraint_share_expression).setImageDrawable(mActivity.getDrawable(R.mipmap.img_share_maker))
    }

    override fun getShareLayoutResId(): Int {
        return R.layout.btr_share_one_key_hedge
    }

    override fun initView() {
        super.initView()
        // When logged out, the profile fields keep their layout defaults instead of being filled
        // with empty account data.
        if (!AccountManager.getInstance().isLogin)
            return
        val account: Account = AccountManager.getInstance().account
        mRootView!!.findViewById<TextView>(R.id.tv_nick_name).text = account.nick_name
        mRootView!!.findViewById<TextView>(R.id.tv_user_desc).text = account.user_desc
        // The first character of the nickname fills a text badge that sits alongside the avatar
        // image, which Glide loads asynchronously.
        mRootView!!.findViewById<TextView>(R.id.img_account_tv).text = StringUtil.getFirstText(account.nick_name)
        Glide.with(mActivity).load(account.avatar).into(mRootView!!.findViewById<ImageView>(R.id.img_account))
    }


    fun show(
        totalProfit: String,
        yearProfit: String,
        runTime: String
    ) {
        // Views are filled before the popup is shown, so its first frame already carries the
        // passed values.
        setView(totalProfit, yearProfit,runTime)
        showAtBottom(mActivity.window.decorView)
    }

}
