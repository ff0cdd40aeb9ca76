package com.quavovex.www.module_quavovex_account.widget.dialog.news

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.PushItemBean
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity
import com.quavovex.www.module_quavovex_account.widget.dialog.DrawerAppSharePop
import com.blankj.utilcode.util.ActivityUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.helper.ActivityStackHelper
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import rx.functions.Action0

// 功能，显示列表中的一项，点击可进行关联操作
class SimpleNewsDelagate(context: Context, lab: String) : ItemViewDelegate<Any>, View.OnClickListener {
    lateinit var context: Context
    private var lang: String
    var dissmissCallback: Action0? = null
    private var newStr: String

    init {
        this.context = context
        this.lang = LanguageUtils.getLanguageFlag()
        this.newStr = lab
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_notice_list_dialog_simple
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is PushItemBean
    }

    /**
     * Binds one push message row; any item that is not a PushItemBean is left untouched, matching
     * isForViewType.
     */
    override fun convert(holder: ViewHolder, bean: Any, position: Int) {

        if (bean !is PushItemBean) {
            return
        }
        val newsTitle = holder.getView<TextView>(R.id.item_notice_list_dialog_title)
        val newsTime = holder.getView<TextView>(R.id.item_notice_list_dialog_time)
        // Every row shows the same label, the type name passed in at construction.
        holder.setText(R.id.item_notice_lab, newStr)

        newsTitle.setTextColor(ContextCompat.getColor(context, R.color.tc_primary))

        val itemBean = bean

        val content = itemBean.content
        if (content != null) {
            newsTitle.text = content.context
        }
        // Shows month, day and time only, with no year, e.g. "03-07 14:05:09".
        newsTime.text = DateUtils.formatDateAndTime(itemBean.push_time, "MM-dd HH:mm:ss")

        // The item is marked read before any URL check, so a row without a link still clears its
        // unread state on tap.
        holder.itemView.setOnClickListener { view ->
            if (itemBean.isUnRead()) {
                itemBean.setReaded()
                // A missing id is reported as 0 rather than skipped.
                NewsUnreadManager.browseID(itemBean.alert_type_one.toString(), itemBean.id ?: 0L)
            }
            // With no URL there is nothing to open; the tap is tracked and the dialog stays open.
            if (TextUtils.isEmpty(itemBean.content?.url)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Web URLs open in the JS bridge page; anything else goes through checkUrlAndGo.
            if (Patterns.WEB_URL.matcher(itemBean.content?.url).matches()) {
                // The handler is registered under this class name and the same name is passed to
                // startActivity below, which ties the page to these actions. It must be registered
                // before the page starts.
                JSBridgeWebActivity.registerHandler(SimpleNewsDelagate::class.java.name, "appPushPersonalPostAction") { data, function ->
                    //data是网页传递过来的，function是回调给网页的
                    val postData = GsonUtils.toBean(data, JsonObject::class.java)
                    // Each message from the page must carry a string "type"; only the four types
                    // below are handled and others do nothing.
                    val type = postData.get("type").asString
                    if (TextUtils.equals(type, "loginJump")) {
                        //跳转登录
                        LoginActivity.start(context)
                        return@registerHandler
                    }
                    if (TextUtils.equals(type, "BackToPreviousPage")) {
                        //info:在这里关闭当前页面
                        ActivityStackHelper.getInstance().removeActivity(JSBridgeWebActivity::class.java)
                        return@registerHandler
                    }
                    if (TextUtils.equals(type, "JumpToAsset")) {
                        // Asset jump only works in pro mode; otherwise the page stays open and a
                        // notice is shown.
                        if (SharedStatusUtils.isProfession()) {
                            //info:在这里关闭当前页面
                            ActivityStackHelper.getInstance().removeActivity(JSBridgeWebActivity::class.java)
                            TradeUtils.switchFund(0)
                        } else {
                            ToastUtils.show(R.string.switch_to_pro_notify)
                        }
                        return@registerHandler
                    }
                    if (TextUtils.equals(type, "share")) {
                        val url1: String = QuavovexUrl.getInviteLink()
                        // The share popup is attached to whatever activity is on top, which here
                        // is the web page.
                        val activity: Activity = ActivityUtils.getTopActivity()
                        val pop = DrawerAppSharePop(activity, url1)
                        pop.show()
                    }
                }
                JSBridgeWebActivity.startActivity(context, itemBean.content?.url, itemBean.content?.title, SimpleNewsDelagate::class.java.name, false)
                // The dialog closes right after the web page is launched.
                dissmissCallback?.call()
            } else {//一般统一跳转
                // The URL is known to be non-empty here. The dialog closes only if checkUrlAndGo
                // reports it handled the link.
                if (NewsUnreadManager.checkUrlAndGo(context, itemBean.content?.url!!)) {
                    dissmissCallback?.call()
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


    }


    override fun onClick(v: View) {
        v.tag
    }


    fun getApplicationContext(): Context? {
        if (context == null) return BaseApplication.getContext()
        return context.applicationContext
    }

}
