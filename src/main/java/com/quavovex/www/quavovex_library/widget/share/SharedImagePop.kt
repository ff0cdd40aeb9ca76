package com.quavovex.www.quavovex_library.widget.share

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.bean.SharePictureBean
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.QRCodeGenerate
import com.frank.www.base_library.utils.ui.ScreenUtils

abstract class SharedImagePop(activity: Activity, open var mSharePictureBean: SharePictureBean) : BaseSharePop(activity) {

    lateinit var mLlContent: View

    private fun getContext(): Context {
        return BaseApplication.getContext()
    }
    private var mShareUrl: String? = ""
    override fun getLayout(): Int {
        return R.layout.pop_share_picture
    }

    override fun initShareBottomView(): ShareBottomView {
        return mRootView.findViewById(R.id.spv_pop_share_img_platform)
    }

    /**
     * Runs during base construction order for this class, so mRootView must already be set up by
     * BaseSharePop.
     */
    init {
        initView()
    }
    override fun initView() {
        mLlContent = mRootView.findViewById(R.id.ll_content)
        // The subclass layout is shrunk to 80% and shifted left and up so it sits inside the
        // preview frame.
        val realContainer = LayoutInflater.from(mActivity).inflate(getShareLayoutResId(), null)
        realContainer.scaleX = 0.8f
        realContainer.scaleY = 0.8f
        realContainer.translationX = -ScreenUtils.dp2Px(mActivity, 30f)
        realContainer.translationY = -ScreenUtils.dp2Px(mActivity, 48f)
        mRootView.findViewById<FrameLayout>(R.id.fl_content).addView(realContainer)

        //生成二维码
        val dp56 = ScreenUtils.dp2Px(getContext(), 56f).toInt()
        mShareUrl = mSharePictureBean.qrContent
        // An empty QR content falls back to the generic invite link, so the QR code is never
        // generated from an empty string.
        if(TextUtils.isEmpty(mShareUrl)){
            mShareUrl = QuavovexUrl.getInviteLink()
        }
        val bitmap = QRCodeGenerate.generateQRCode(mShareUrl, dp56, dp56)
        mRootView.findViewById<ImageView>(R.id.qrCodeImageView).setImageBitmap(bitmap)
    }

    abstract fun getShareLayoutResId():Int
    /**
     * Captures mLlContent, which holds the visible content and QR code, as the image to share.
     */
    override fun share() {
        val realViewBg = BitmapBuilder.getBitmap(mLlContent)
        ShareUtils.instance.shareBitmap(realViewBg)
    }

    override fun showAtBottom(parent: View?) {
        var qrContent: String? = mSharePictureBean.qrContent
        if(TextUtils.isEmpty(qrContent)){
            qrContent = QuavovexUrl.getInviteLink()
        }
        // The bean may change between showings; the QR code is rebuilt only when its content
        // differs from the one already drawn.
        if(!TextUtils.equals(mShareUrl, qrContent)) {
            //重新设置二维码
            mShareUrl = qrContent
            //生成二维码
            val dp56 = ScreenUtils.dp2Px(getContext(), 56f).toInt()
            val bitmap = QRCodeGenerate.generateQRCode(qrContent, dp56, dp56)
            mRootView.findViewById<ImageView>(R.id.qrCodeImageView).setImageBitmap(bitmap)
        }
        super.showAtBottom(parent)
    }
}
