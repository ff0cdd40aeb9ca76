package com.quavovex.www.module_kline.widget

import android.content.Context
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.module_kline.R
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class KlineGRDialog(context: Context) : BaseDialogUtils(context) {
    val TAG = "KlineGRDialog"

    private var mGoL: (() -> Unit)? = null
    private var mClickL: (() -> Unit)? = null

    init {
        setLayout(R.layout.kl_dialog_kline_gr)
        initBuilder()
    }

    override fun initData() {
        setParams(mContext.resources.getDimensionPixelSize(R.dimen.kl_kline_gr_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT)

        mRoot.findViewById<ImageView>(R.id.iv_kline_gr_des).setImageResource(KResManager.getKLineThumbnail())
        mRoot.findViewById<View>(R.id.btn_kline_gr_set).setOnClickListener {
            SharedStatusUtils.setShowKlineGuide(false)
            mGoL?.invoke()
            dismiss()
            mClickL?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mRoot.findViewById<View>(R.id.btn_kline_gr_cancel).setOnClickListener {
            SharedStatusUtils.setShowKlineGuide(false)
            dismiss()
            mClickL?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mRoot.findViewById<TextView>(R.id.tv_kline_gr_content).text = Html.fromHtml(mContext.getString(R.string.kline_content))
    }

    fun setClickListener(l : () -> Unit) {
        mClickL = l
    }

    fun setGoListener(l : () -> Unit) {
        mGoL = l
    }
}
