package com.quavovex.www.module_quavovex_account.widget.dialog.news

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.module_quavovex_account.R
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken

import java.util.HashMap

/**
 * Dropdown menu with two actions: mark every message read, or open the help category page.
 */
class NewsMenuPopup(private val mContext: FragmentActivity?): BasePopupWindow(mContext) {
    lateinit var txt_more: TextView
    lateinit var txt_read: TextView
    private val mProDialog: ProgressDialog by lazy {
        ProgressDialog(mActivity)
    }

    val paddleft: Int
    init {
        val width = BaseApplication.getContext().resources.getDimensionPixelSize(R.dimen.space_131dp)
        // The popup width is fixed at the space_131dp dimension, and its height wraps its content.
        builderPopupWindow(R.layout.pop_news_coin_option,width, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        initView()
        initDatas()
        // paddleft is set after initView. It is read only in show, so it has a value before any
        // click handler uses it.
        paddleft = BaseApplication.getContext().resources.getDimensionPixelSize(R.dimen.space_2dp)
    }

    private var isTop = false
    /**
     * Marks all messages read on the server with an empty parameter map. The progress dialog
     * closes in doFinally whether the call succeeds or fails.
     */
    private fun readAll() {
        mProDialog?.show()
        val params = HashMap<String, Any>()
        RxHttpV3.publicPostV3("messageCenter/mark/read/all", params).map<BaseModelBeanV3<String>> { jsonObject ->
            val json = jsonObject
            val gson = GsonUtils.getGson()
            gson.fromJson(
                json,
                object :TypeToken<BaseModelBeanV3<String>>(){}.type
            )
        }
            .doFinally{
                mProDialog?.dismiss()
            }
            .doOnError { it.printStackTrace() }
            .subscribe {
                // The unread counts are fetched again only after the call succeeds.
                NewsUnreadManager.request()
            }
    }

    override fun initDatas() {
    }
    override fun initView() {
        txt_more = mRootView.findViewById(R.id.txt_more)
        txt_read = mRootView.findViewById(R.id.tv_onekey_read)
        txt_read.setOnClickListener {
            readAll()
            // The menu closes right away, without waiting for the request. onDismiss also closes
            // the progress dialog.
            dismmis()
        }

        txt_more.setOnClickListener {
            QuavovexRouter.getQuavovexAccount().startWebActivity(
                mContext,
                String.format("https://support.example/hc/%s/categories/115000449314",
                        LanguageUtils.getLanguageFlag()
                ), mContext?.getString(R.string.web_title),true
            )
                dismmis()
        }
    }

    fun show(view:View){
        initDatas()
        // Shifts the popup left by half the anchor's width plus paddleft, so it sits roughly
        // centered on the anchor.
        mPopupWindow.showAsDropDown(view,-view.width/2-paddleft,0)
    }

    override fun onDismiss() {
        super.onDismiss()
        mProDialog?.dismiss()
    }

}
