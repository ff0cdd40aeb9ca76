package com.quavovex.module.trade.follow.followinvite

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.follow.bean.FollowInvitePopBean
import com.quavovex.www.quavovex_library.bean.SharePictureBean
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.widget.share.SharedImagePop
import com.bumptech.glide.Glide

/**
 * Share pop for a follow invitation; both picture resources passed to the base are the same
 * gallery background drawable.
 */
class FollowInvitePop(val activity: FragmentActivity) : SharedImagePop(activity, SharePictureBean(R.drawable.shape_pop_gallery_bg, R.drawable.shape_pop_gallery_bg, "")) {

    override fun getShareLayoutResId(): Int {
        return R.layout.pop_follow_invite_share
    }

    override fun initView() {
        super.initView()
        // When logged out the account header views are left as the layout defines them.
        if (AccountManager.getInstance().isLogin) {
            val account: Account = AccountManager.getInstance().getAccount()
            mRootView.findViewById<TextView>(R.id.tv_nick_name).text = account.nick_name
            mRootView.findViewById<TextView>(R.id.img_account_tv).text = StringUtil.getFirstText(account.nick_name)
            Glide.with(mActivity).load(account.avatar).into(mRootView.findViewById<ImageView>(R.id.img_account))
        }
    }

    private fun renderPage(bean: FollowInvitePopBean) {
        // A null name would break the format string and the span bounds below, so it falls back to
        // empty.
        if (bean.name == null) {
            bean.name = ""
        }
        val inviteText = mActivity.getString(R.string.follow_invite_icon_content_2, bean.name)
        // Show the trader's name in bold inside the invitation text
        val spannable = SpannableString(inviteText)
        val span = StyleSpan(Typeface.BOLD)
        // The bold range is the first occurrence of the name in the formatted text. With an empty
        // name the span is zero-width at index 0.
        spannable.setSpan(span, inviteText.indexOf(bean.name), inviteText.indexOf(bean.name) + bean.name.length, 0)
        mRootView.findViewById<TextView>(R.id.follow_invite_icon_content_2).text = spannable

        mRootView.findViewById<TextView>(R.id.trader_profit_percent_value).run {
            // totalProfitRate must be non-null here; null throws. Negative values use the fall
            // colour, and positive values get an explicit "+" prefix, e.g. 0.12 is shown as "+"
            // followed by its percentage.
            if (bean.totalProfitRate!!.toFloat() < 0) {
                text = fmtPercentage(bean.totalProfitRate!!.toDouble())
                setTextColor(ContextCompat.getColor(activity, KResManager.tcFallColorRes))
            } else if (bean.totalProfitRate!!.toFloat() == 0f) {
                text = "0"
                setTextColor(ContextCompat.getColor(activity, KResManager.tcRiseColorRes))
            } else {
                text = "+" + fmtPercentage(bean.totalProfitRate!!.toDouble())
                setTextColor(ContextCompat.getColor(activity, KResManager.tcRiseColorRes))
            }
        }
        mRootView.findViewById<TextView>(R.id.left_value).text = NumberFormatUtils.percent(bean.shenglv, 2)
        // A null count or amount leaves the view blank rather than showing "null".
        mRootView.findViewById<TextView>(R.id.middle_value).text = bean.getFollowCountTotal() ?: ""
        mRootView.findViewById<TextView>(R.id.right_value).text = bean.getFollowTotalAmount() ?: ""
    }

    /**
     * The page is rendered before showing so the popup opens with the final values.
     */
    fun show(bean: FollowInvitePopBean) {
        renderPage(bean)

        // isScreenDark is set to false before this popup is shown.
        isScreenDark = false
        showAtBottom(mActivity.window.decorView)
    }
}
