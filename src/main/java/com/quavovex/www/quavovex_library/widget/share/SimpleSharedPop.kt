package com.quavovex.www.quavovex_library.widget.share

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.quavovex.www.quavovex_library.R

abstract class SimpleSharedPop(activity: Activity) : BaseSharePop(activity) {

    lateinit var mLlContent: View

    override fun getLayout(): Int {
        return R.layout.pop_share_simple
    }

    override fun initShareBottomView(): ShareBottomView {
        return mRootView.findViewById(R.id.spv_pop_share_img_platform)
    }

    init {
        initView()
    }

    /**
     * Final so subclasses supply content only through getShareLayoutResId, which is called during
     * construction.
     */
    final override fun initView() {
        mLlContent = mRootView.findViewById(R.id.ll_content)
        val realContainer = LayoutInflater.from(mActivity).inflate(getShareLayoutResId(), null)
        mRootView.findViewById<FrameLayout>(R.id.fl_content).addView(realContainer)
    }

    abstract fun getShareLayoutResId():Int
    /**
     * Shares a snapshot of mLlContent rendered as a bitmap, not the subclass view alone.
     */
    override fun share() {
        val realViewBg = BitmapBuilder.getBitmap(mLlContent)
        ShareUtils.instance.shareBitmap(realViewBg)
    }

    override fun showAtBottom(parent: View?) {
        super.showAtBottom(parent)
    }
}
