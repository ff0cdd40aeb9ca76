/*
 * Renders one notice row: a fixed label, a title parsed from the item's url, and its creation time
 * as "MM-dd HH:mm:ss". Tapping the row opens the parsed url in a web screen. The language flag and
 * the label are read once in init and shared by every row the delegate binds. If parsing without a
 * language fails, it retries with the language flag.
 */
package com.quavovex.www.module_quavovex_account.widget.dialog.news

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.WebBannerBean
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.quavovex.www.module_quavovex_account.R
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class NoticesDelagate(context: Context) : ItemViewDelegate<Any> {
    /**
     * Can be changed by convert, so its value depends on which rows were bound before.
     */
    private var lang: String
    lateinit var context: Context
    private var newStr: String
    init {
        this.context = context
        lang = LanguageUtils.getLanguageFlag()
        newStr = context.getString(R.string.web_title)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_notice_list_dialog
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is WebBannerBean.ResultBeanX.ResultBean.ItemsBean
    }

    fun getApplicationContext(): Context? {
        return if (context == null) BaseApplication.getContext() else context.getApplicationContext()
    }

    override fun convert(holder: ViewHolder, bean: Any, position: Int) {
        if (bean !is WebBannerBean.ResultBeanX.ResultBean.ItemsBean) return
        val title = holder.getView<TextView>(R.id.item_notice_list_dialog_title)
        val time = holder.getView<TextView>(R.id.item_notice_list_dialog_time)

        holder.setText(R.id.item_notice_lab, newStr)
        var item = WebUrlBeanParseUtils.parseWebUrlBean(bean.url)
        var titleText = ""
        if (item == null) {
            // The replacement is stored in the field, so after one such fallback every later row
            // also uses "en-ww".
            if (TextUtils.equals(lang, "ko-kr")) {
                lang = "en-ww"
            }
            item = WebUrlBeanParseUtils.parseWebUrlBean(bean.url, lang)
            if (item != null) {
                titleText = item.title
                title.text = titleText
                time.text = DateUtils.formatDateAndTime(bean.createdAt, "MM-dd HH:mm:ss")
            } else {
                // The time view is not written in this branch, so a reused row view keeps whatever
                // time it showed before.
                title.text = ""
            }
        } else {
            titleText = item.title
            title.text = titleText
            time.text = DateUtils.formatDateAndTime(bean.createdAt, "MM-dd HH:mm:ss")
        }

        // Holds the title for the click handler; it stays "" when neither parse produced an item.
        val finalTitleText = titleText
        holder.itemView.setOnClickListener {
            // The url is parsed again on each tap, separately from the title parsing above.
            val url = WebUrlBeanParseUtils.parseUrl(bean.url)
            QuavovexRouter.getQuavovexAccount().startWebActivity(context, url, finalTitleText, true)
        }

    }
}
