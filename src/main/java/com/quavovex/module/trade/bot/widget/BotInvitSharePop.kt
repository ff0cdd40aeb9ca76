package com.quavovex.module.trade.bot.widget

import android.app.Activity

import com.quavovex.module.trade.bot.widget.share.BotInviteShareAdapter
import com.quavovex.module.trade.bot.widget.share.InviteSharedBean
import com.quavovex.www.quavovex_library.widget.share.ShareGalleryPop

import java.util.ArrayList

class BotInvitSharePop(val activity: Activity) {

    /**
     * Builds two posters in order: type 0 with an empty profit, then type 1 carrying the given
     * profit.
     */
    fun showSelectPage(profit:String) {

        val datas = ArrayList<InviteSharedBean>()

        val poster1 = InviteSharedBean();
        poster1.type = 0;
        poster1.profit = ""
        datas.add(poster1)

        val poster2 = InviteSharedBean();
        poster2.type = 1;
        poster2.profit = profit;
        datas.add(poster2)

        val shareAdapter = BotInviteShareAdapter(activity)
        shareAdapter.refresh(datas)

        val sharePopup = ShareGalleryPop(shareAdapter, activity, "量化_收益")
        // Anchored to the decor view so the popup sits at the bottom of the whole window.
        sharePopup.showAtBottom(activity.window.decorView)

    }

}
