package com.quavovex.www.module_quavovex_account.ui.telnevik.holder

import android.content.Context
import android.widget.ImageView

import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ActivityEndBean
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.frank.www.base_library.view.DateTextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Same row layout as ActivityesDelegate, but for ActivityEndBean, and it marks the row as
 * finished.
 */
class ActivityesEndDelegate(val context: Context) : ItemViewDelegate<Any> {

    override fun getItemViewLayoutId(): Int = R.layout.bac_item_live_activity

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is ActivityEndBean
    }

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item !is ActivityEndBean) return
        // If parsing fails, the image and click listener are skipped, so a recycled view may keep
        // those from its previous row.
        val webBean = WebUrlBeanParseUtils.parseWebUrlBeanDefault(item.url)
        if (webBean != null) {
            // The image url is built from the CDN base plus the relative imgUrl, and the corners
            // are rounded by 20 pixels.
            Glide.with(context)
                    .load("https://img.cdn.example/" + webBean.imgUrl)
                    .transform(RoundedCorners(20))
                    .placeholder(R.drawable.banner_placeholder_home)
                    .dontAnimate()
                    .into(holder.getView<ImageView>(R.id.bannerImageView))

            holder.itemView.setOnClickListener {
                // Opens WebActivity only when checkUrlAndGo returns false, meaning nothing else
                // handled the url.
                if (!NewsUnreadManager.checkUrlAndGo(context, webBean.url)) {
                    WebActivity.startActivity(context, webBean.url, item.name)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        holder.getView<DateTextView>(R.id.startDateTextView).setDateText(item.start_time)
        holder.getView<DateTextView>(R.id.endDateTextView).setDateText(item.expire_time)
        // Ended items are faded to half opacity and get the finished flag. This layout is shared
        // with ActivityesDelegate, which never resets these, so a recycled view could carry them
        // over.
        holder.setAlpha(R.id.bannerImageView,0.5f)
        holder.setVisible(R.id.finishedFlagTextView,true)
    }


}
