package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.widget.ImageView

import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ActivityBean
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.frank.www.base_library.view.DateTextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Binds ActivityBean rows; the list adapter picks this delegate through isForViewType.
 */
open class ActivityesDelegate(val context: Context) : ItemViewDelegate<Any> {

    override fun getItemViewLayoutId(): Int = R.layout.bac_item_live_activity

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is ActivityBean
    }

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item !is ActivityBean) return
        // If parsing fails, no image is loaded and no click listener is set, but the dates are
        // still bound. A recycled view may keep the image and listener from an earlier row.
        val webBean = WebUrlBeanParseUtils.parseWebUrlBeanDefault(item.url)
        if (webBean != null) {
            // imgUrl is relative and is appended to the CDN base. RoundedCorners(20) is measured
            // in pixels.
            Glide.with(context)
                    .load("https://img.cdn.example/" + webBean.imgUrl)
                    .transform(RoundedCorners(20))
                    .placeholder(R.drawable.banner_placeholder_home)
                    .dontAnimate()
                    .into(holder.getView<ImageView>(R.id.bannerImageView))

            holder.itemView.setOnClickListener {
                // If checkUrlAndGo returns false, nothing handled the url, so it falls back to
                // opening it in WebActivity.
                if (!NewsUnreadManager.checkUrlAndGo(context, webBean.url)) {
                    WebActivity.startActivity(context, webBean.url, item.name)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        holder.getView<DateTextView>(R.id.startDateTextView).setDateText(item.start_time)
        holder.getView<DateTextView>(R.id.endDateTextView).setDateText(item.expire_time)
    }


}
