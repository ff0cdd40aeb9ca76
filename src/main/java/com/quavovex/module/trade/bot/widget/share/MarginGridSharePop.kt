package com.quavovex.module.trade.bot.widget.share

import androidx.fragment.app.FragmentActivity

import com.quavovex.www.quavovex_library.widget.share.ShareGalleryPop

class MarginGridSharePop(val activity: FragmentActivity, val page_: String) {

    /**
     * Builds two pages from one bean: type 0 for total rate first, then type 1 for total profit,
     * matching the page titles by position.
     */
    fun show(bean: MarginGridSharePopBean) {
        val data = ArrayList<MarginGridSharedBean>()

        // Each page gets its own copy so setting type on one does not change the other.
        val b1 = bean.copyToGridSharedBean()
        b1.type = 0
        data.add(b1)
        val b2 = bean.copyToGridSharedBean()
        b2.type = 1
        data.add(b2)

        val adapter = MarginGridSharedAdapter(activity)
        adapter.refresh(data)
        val pop = ShareGalleryPop(adapter, activity, page_)
        pop.showAtBottom(activity.window.decorView)
    }
}
