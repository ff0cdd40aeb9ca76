package com.quavovex.module.trade.spot.grid.griddetail.gridshare

import androidx.fragment.app.FragmentActivity
import com.quavovex.www.quavovex_library.widget.share.ShareGalleryPop

class GridSharePop(val activity: FragmentActivity,private val page_:String) {
   
    

    /**
     * Builds two pages from the same bean: type 0 shows total profit from mEarn, type 1 shows grid
     * profit from gridEarn; list order must match the page titles 0 and 1.
     */
    fun show(bean: GridSharePopBean) { 
        val list = ArrayList<GridSharedBean>()
        val total = bean.copyToGridSharedBean()
        total.type = 0
        list.add(total)
        val gridProfit = bean.copyToGridSharedBean()
        gridProfit.type = 1
        list.add(gridProfit)

        val shareAdapter = GridSharedAdapter(activity)
        shareAdapter.refresh(list)
        ShareGalleryPop(
            shareAdapter, activity,page_)
            .showAtBottom(activity.window.decorView)


    }
}
