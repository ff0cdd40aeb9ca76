package com.quavovex.module.trade.bot.widget.share

import androidx.fragment.app.FragmentActivity
import com.quavovex.www.quavovex_library.widget.share.ShareGalleryPop

/**
 *describe: 分享主页面的pop
 *
 */
class CGridSharePop {
    val activity: FragmentActivity
    val page_: String
    constructor(activity: FragmentActivity, page_: String) {
        this.activity = activity
        this.page_ = page_
    }

    /**
     * The same data is copied into two pages, type 0 and type 1, which the adapter shows as
     * separate share layouts.
     */
    fun show(bean: CGridSharePopBean) {
        val shareItemList: ArrayList<CGridSharedBean> = ArrayList<CGridSharedBean>()
        val mGridShareBean1 = bean.copyToGridSharedBean()
        mGridShareBean1.type = 0
        shareItemList.add(mGridShareBean1)

        val mGridShareBean2 = bean.copyToGridSharedBean()
        mGridShareBean2.type = 1
        shareItemList.add(mGridShareBean2)

        val adapter = CGridSharedAdapter(activity)
        adapter.refresh(shareItemList)
        val popup = ShareGalleryPop(adapter, activity, page_)
        popup.showAtBottom(activity.window.decorView)
    }
}
