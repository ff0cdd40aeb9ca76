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
 * Class: [BotMakerSharePop]
 * Description: maker bot 分享
 */
public class BotMakerSharePop(activity: Activity) :
    SharedImagePop(activity, SharePictureBean(R.drawable.shape_pop_gallery_bg, R.drawable.shape_pop_gallery_bg, QuavovexUrl.getInviteLinkBotRegister(QuavovexUrl.FROM_MOVE))) {
    override fun getShareLayoutResId(): Int = R.layout.btr_bot_cta_share

    override fun initView() {
        super.initView()
        // Logged out, only the base layout from super.initView is set up and the user fields stay
        // at their layout defaults.
        if (!AccountManager.getInstance().isLogin()) {
            return
        }
        val account = AccountManager.getInstance().account
        mRootView.findViewById<TextView>(R.id.tv_nick_name).text = account.nick_name
        mRootView.findViewById<TextView>(R.id.tv_user_desc).text = account.user_desc
        mRootView.findViewById<TextView>(R.id.img_account_tv).text = StringUtil.getFirstText(account.nick_name)
        // Glide is bound to mActivity, so the avatar load ends along with that activity.
        Glide.with(mActivity).load(account.avatar).into(mRootView.findViewById<ImageView>(R.id.img_account))
    }

    /**
     * Every field must be filled before the pop is shown, which is why show calls this first.
     */
    private fun setView(floatProfit: String, coinPair: String, tradeNum: String, runTime: String) {
        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate).setTextColor(
            if (floatProfit.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor
        )
        mRootView.findViewById<TextView>(R.id.tv_contract_share_rate).text = floatProfit
        mRootView.findViewById<TextView>(R.id.tv_contract_share_pair).text = coinPair
        // The trade count goes into the field named tv_rate_year, and line 189 labels that field
        // with the trade count string.
        mRootView.findViewById<TextView>(R.id.tv_rate_year).text = tradeNum
        mRootView.findViewById<TextView>(R.id.tv_contract_share_current).text = runTime
        mRootView.findViewById<TextView>(R.id.tv_contract_share_open_name).text = mActivity.getString(R.string.trade_count)
        mRootView.findViewById<TextView>(R.id.tv_contract_share_describe).text = mActivity.getString(R.string.share_bot_maker_msg)
        mRootView.findViewById<ImageView>(R.id.iv_constraint_share_expression).setImageDrawable(mActivity.getDrawable(R.mipmap.img_share_maker))
    }

    public fun show(floatProfit: String, coinPair: String, tradeNum: String, runTime: String) {
        setView(floatProfit, coinPair, tradeNum, runTime)
        // Anchored to the window's decor view, so the pop is placed relative to the whole activity
        // window.
        showAtBottom(mActivity.window.decorView)
    }
}
