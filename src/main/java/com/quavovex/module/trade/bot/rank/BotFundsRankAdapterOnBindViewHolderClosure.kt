package com.quavovex.module.trade.bot.rank

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.model.BotFundsRankBean
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target for one ranking row's avatar: it toggles between the loaded image and a text
 * fallback, so both views must be set on every outcome to undo a recycled row's state.
 */
class BotFundsRankAdapterOnBindViewHolderClosure(
    private val vh: BotFundsRankAdapter.ViewHolder,
    private val d: BotFundsRankBean
) : CustomTarget<Drawable>() {

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    // Without an avatar, show the first character of the nickname instead
    override fun onLoadFailed(errorDrawable: Drawable?) {
        vh.tvUserIcon?.visibility = TextView.VISIBLE
        vh.ivUserIcon?.visibility = ImageView.GONE

        vh.tvUserIcon?.text = StringUtil.getFirstText(d.nick_name)
    }

    /**
     * Hides the initial-letter text so only the loaded drawable shows.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        vh.tvUserIcon?.visibility = TextView.GONE
        vh.ivUserIcon?.visibility = ImageView.VISIBLE
        vh.ivUserIcon?.setImageDrawable(resource)
    }
}
