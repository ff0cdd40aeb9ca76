package com.quavovex.www.module_kline.widget.comparison

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.bean.SharePictureBean
import com.quavovex.www.quavovex_library.widget.share.BitmapBuilder
import com.quavovex.www.quavovex_library.widget.share.SharedImagePop
import com.quavovex.www.module_kline.R

/**
 * Popup that shows a snapshot of a kline view with the pair name as its title, using the
 * shared-image popup layout.
 */
class KlineSharePop(activity: Activity) : SharedImagePop(activity, SharePictureBean(R.drawable.shape_pop_gallery_bg, R.drawable.shape_pop_gallery_bg, "")) {

    override fun getShareLayoutResId(): Int {
        return R.layout.btr_kline_share
    }

    fun show(pair:String,klineView:View) {
        mRootView.findViewById<TextView>(R.id.tv_title).text = pair
        // The bitmap is captured before the popup is shown, so it holds the view as currently
        // drawn.
        mRootView.findViewById<ImageView>(R.id.iv_kline).setImageBitmap(BitmapBuilder.getBitmap(klineView))
        showAtBottom(mActivity.window.decorView)
        // Layout and redraw are requested after capture so the source view refreshes once the
        // snapshot is taken.
        klineView.requestLayout()
        klineView.postInvalidate()
    }

}
