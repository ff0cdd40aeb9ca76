package com.quavovex.www.module_quavovex_account.ui.sendred

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.share.BaseSharePop
import com.quavovex.www.quavovex_library.widget.share.BitmapBuilder
import com.quavovex.www.quavovex_library.widget.share.ShareBottomView
import com.quavovex.www.quavovex_library.widget.share.ShareUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.sendred.bean.GenerateRedBean
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.config.AppConfig
import com.frank.www.base_library.utils.CopyUtils
import com.frank.www.base_library.utils.QRCodeGenerate
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import app.network.urls.ApiUrls

/**
 * Popup for sharing a generated red packet: one on-screen preview plus an off-screen copy of the
 * same card that is rendered to a bitmap when a platform is picked.
 */
class RedSharePop(activity: Activity) : BaseSharePop(activity) {
    override fun initView() {}

    lateinit var mShareV: View
    lateinit var imgCoin: ImageView
    lateinit var imgCoinShare: ImageView
    lateinit var shareBitmap: Bitmap

    private val context: Context
        get() = BaseApplication.getContext()

    override fun getLayout(): Int {
        return R.layout.bma_pop_share_red
    }

    override fun initShareBottomView(): ShareBottomView {
        return mRootView.findViewById<ShareBottomView>(R.id.spv_pop_share_img_platform)
    }

    // Builds the off-screen view that is rendered into the shared image
    private fun initLayout(bean: GenerateRedBean) : View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.bma_bg_red_share, null)
        view.findViewById<TextView>(R.id.tv_user_name).text = bean.nickname
        view.findViewById<TextView>(R.id.tv_red_desc).text = bean.desc
        view.findViewById<TextView>(R.id.tv_coin_amount).text = NumberFormatUtils.formatLeast2dot(bean.amount.toString())
        view.findViewById<TextView>(R.id.tv_coin_symbol).text = AliasManager.getAliasSymbol(bean.coin_symbol)
        imgCoinShare = view.findViewById<ImageView>(R.id.img_coin)

        view.findViewById<ImageView>(R.id.iv_contract_share_qr)
            .setImageBitmap(
                QRCodeGenerate.generateQRCode(
                    getShareText(),
                    ScreenUtils.dp2Px(context, 72f).toInt(),
                    ScreenUtils.dp2Px(context, 72f).toInt()
                )
            )
        return view
    }

    fun show(bean: GenerateRedBean) {
        mRootView.findViewById<TextView>(R.id.tv_user_name).text = bean.nickname
        mRootView.findViewById<TextView>(R.id.tv_red_desc).text = bean.desc
        mRootView.findViewById<TextView>(R.id.tv_coin_amount).text = NumberFormatUtils.formatLeast2dot(bean.amount.toString())
        mRootView.findViewById<TextView>(R.id.tv_coin_symbol).text = AliasManager.getAliasSymbol(bean.coin_symbol)
        imgCoin = mRootView.findViewById<ImageView>(R.id.img_coin)
        Glide.with(context).load(UrlUtils.getSymbolIconUrl(bean.coin_symbol))
            .placeholder(context.resources.getDrawable(R.drawable.vector_token_placeholder)).into(imgCoin)

        // Must be set before the link text, the copy action and initLayout below, since all three
        // read getShareText() and the QR code would otherwise encode an empty token.
        mShareText = bean.random
        mRootView.findViewById<TextView>(R.id.tv_share_link).text = getShareText()
        mRootView.findViewById<LinearLayout>(R.id.ll_copy_link).setOnClickListener {
            CopyUtils.copy(context, getShareText())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The off-screen view is built after mShareText is set, so its QR code matches the link
        // shown on screen.
        mShareV = initLayout(bean)
        setScreenAlpha(0.4f)
        isScreenDark = false
        showAtBottom(mActivity.window.decorView)
    }

    private var mShareText: String = ""

    fun setShareText(shareText: String) {
        this.mShareText = shareText
    }

    /**
     * The link is base URL, share token, current user id and language, so each sharer gets a
     * distinct link; it reads the account on every call.
     */
    fun getShareText() : String {
        val baseUrl = if (AppConfig.TEST) "http://test.redpaper.example:5002/redPaper/" else ApiUrls.redPaperUrl()
        return "$baseUrl$mShareText/${AccountManager.getInstance().account.user_id}?lang=${LanguageUtils.getLangForJson()}"
    }

    /**
     * Fixed 480x810 dp size, because the off-screen view was never laid out in a window and has no
     * size of its own.
     */
    private fun getShareBitmap(shV: View) {
        shareBitmap = BitmapBuilder.getBitmapFromView(shV, ScreenUtils.dp2Px(context, 480f).toInt(), ScreenUtils.dp2Px(context, 810f).toInt())
    }

    /**
     * The off-screen icon is never loaded itself; it takes the drawable already loaded into the
     * preview, so the picture matches what the user sees (possibly still the placeholder).
     * Requires show() to have run first, or the lateinit fields throw.
     */
    override fun share() {
        imgCoinShare.setImageDrawable(imgCoin.drawable)
        getShareBitmap(mShareV)
        ShareUtils.instance.shareBitmap(shareBitmap)
    }

}
