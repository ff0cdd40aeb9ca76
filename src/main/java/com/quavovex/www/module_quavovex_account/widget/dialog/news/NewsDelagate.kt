package com.quavovex.www.module_quavovex_account.widget.dialog.news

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
import com.frank.www.base_library.utils.MyLog
import com.google.gson.JsonObject
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import rx.functions.Action0

/**
 * Renders one PushItemBean row in the news list. The lab text is shown on every row, and the UI
 * language flag is read once, when the delegate is built.
 */
class NewsDelagate(context: Context, lab:String) : ItemViewDelegate<Any>, View.OnClickListener{
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_notice_list_dialog
    }

    lateinit var context: Context
    private val lang: String
    var dissmissCallback:Action0?=null
    var callback:Action0? = null
    private val newStr:String

    init {
        this.context = context
        lang = LanguageUtils.getLanguageFlag()
        newStr=lab
    }

    /**
     * Only PushItemBean items use this layout. Other item types fall through to other delegates,
     * and convert returns early for them.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is PushItemBean
    }


    override fun convert(holder: ViewHolder, bean: Any, position: Int) {
        if (bean !is PushItemBean) {
            return
        }

        val itemTitle = holder.getView<TextView>(R.id.item_notice_list_dialog_title)
        val itemTime = holder.getView<TextView>(R.id.item_notice_list_dialog_time)
        holder.setText(R.id.item_notice_lab, newStr)
        val warn = holder.getView<View>(R.id.view_warn)


        var model = bean
        // Unread rows show the warn dot and the primary title color. Read rows hide the dot with
        // INVISIBLE, not GONE, so the row layout does not shift.
        if (model.isUnRead()) {
            warn.visibility = View.VISIBLE
            itemTitle.setTextColor(ContextCompat.getColor(context, R.color.tc_primary));


        } else {
            warn.visibility = View.INVISIBLE
            itemTitle.setTextColor(ContextCompat.getColor(context, R.color.tc_tertiary));
        }
        val content = model.content
        if (content != null) {
            itemTitle.text = content.context
        }

        // Example: a push time of 5 March, 14:07:09 is shown as "03-05 14:07:09". No year is
        // shown.
        itemTime.text = DateUtils.formatDateAndTime(model.push_time, "MM-dd HH:mm:ss")

        holder.itemView.setOnClickListener {
            val pushItemBean = bean
            // The read state is changed only on the first tap. After setReaded, later taps skip
            // the callback and browseID. A missing id is sent as 0.
            if (pushItemBean.isUnRead()) {

                pushItemBean.setReaded()
                if (null != callback) {
                    callback!!.call()
                }
                NewsUnreadManager.browseID(
                    pushItemBean.alert_type_one.toString(), pushItemBean.id
                        ?: 0
                )
            }



            // Tapping a row with an empty or null url still marks it read but opens nothing.
            if (TextUtils.isEmpty(pushItemBean.content?.url)) {
                // no link attached, nothing to open
            } else if (Patterns.WEB_URL.matcher(pushItemBean.content?.url).matches()) {
                JSBridgeWebActivity.registerHandler(
                    NewsDelagate::class.java.name,
                    "appPushPersonalPostAction"
                ) { msg, function ->
                    MyLog.info("appPushPersonalPostAction", msg)
                    // ("loginJump""BackToPreviousPage""JumpToAsset""share")
                    val type = GsonUtils.toBean(msg, JsonObject::class.java)["type"].asString
                    if (TextUtils.equals(type, "loginJump")) {
                        LoginActivity.start(context)
                    } else if (TextUtils.equals(type, "BackToPreviousPage")) {
                        ActivityStackHelper.getInstance().removeActivity(JSBridgeWebActivity::class.java)
                    } else if (TextUtils.equals(type, "JumpToAsset")) {
                        // The asset jump works only in professional mode. Otherwise a toast asks
                        // the user to switch instead of closing the page.
                        if (SharedStatusUtils.isProfession()) {
                            ActivityStackHelper.getInstance().removeActivity(JSBridgeWebActivity::class.java)
                            TradeUtils.switchFund(0)
                        } else {
                            ToastUtils.show(R.string.switch_to_pro_notify)
                        }
                    } else if (TextUtils.equals(type, "share")) {
                        val url = QuavovexUrl.getInviteLink()
                        val activity = ActivityUtils.getTopActivity()
                        val dialog = DrawerAppSharePop(activity, url)
                        dialog.show()
                    }
                }
                JSBridgeWebActivity.startActivity(
                        context,
                        pushItemBean.content?.url,
                        pushItemBean.content?.title,
                        NewsDelagate::class.java.name,
                        false
                )
                if (dissmissCallback!=null)
                    dissmissCallback!!.call()
            } else {
                // Any non-web url is handed to checkUrlAndGo. The list is dismissed only when that
                // call returns true, so an unhandled link keeps the dialog open.
                if (NewsUnreadManager.checkUrlAndGo(context, pushItemBean.content?.url!!)&&dissmissCallback!=null)
                    dissmissCallback!!.call()
            }
        }
    }

    fun getApplicationContext(): Context? {
        return if (context == null) {
            BaseApplication.getContext()
        } else {
            context.getApplicationContext()
        }
    }

    override fun onClick(v: View) {

    }
}
