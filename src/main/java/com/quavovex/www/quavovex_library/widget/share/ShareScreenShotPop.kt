package com.quavovex.www.quavovex_library.widget.share

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.bean.SharePictureBean
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.frank.www.base_library.utils.ScreenShotsUtils

class ShareScreenShotPop @SuppressLint("CheckResult")
/**
 * The gallery bean only satisfies the parent constructor; the displayed image is the live window
 * screenshot set in show.
 */
constructor(activity: Activity) : SharedImagePop(  activity   ,  SharePictureBean(R.drawable.shape_pop_gallery_bg, R.drawable.shape_pop_gallery_bg, "") )  {
    override fun getShareLayoutResId(): Int = R.layout.pop_share_screen_shot

    private var showBitmap: Bitmap?=null
    var shareContent = QuavovexUrl.getInviteLink()

    fun show(){
        showBitmap = ScreenShotsUtils.getBitmapByCurrentWindow(mActivity)
        // If the screenshot cannot be taken, the popup is not shown at all.
        if (showBitmap==null)return
        val sgvPopSharePic = mRootView!!.findViewById<ImageView>(R.id.sgv_pop_share_pic)
        sgvPopSharePic.setImageBitmap(showBitmap)
        showAtBottom(mActivity.window.decorView)
    }

}
