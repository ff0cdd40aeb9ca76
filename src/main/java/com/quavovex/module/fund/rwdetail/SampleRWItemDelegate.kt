package com.quavovex.module.fund.rwdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders one RWDetailsData row: a list of name/value lines in detail_group plus the header area,
 * which is filled by whichever header entries the data holds.
 */
class SampleRWItemDelegate(var context: Context) : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.sample_assets_detail
    }

    /**
     * Only RWDetailsData items are drawn by this delegate; null and any other type are left to
     * other delegates.
     */
    override fun isForViewType(item: Any?, position: Int): Boolean {
        return if (item == null){
            false
        }else{
            (item is RWDetailsData)
        }
    }

    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
        if (holder == null) {
            return
        }

        if (t == null) {
            return
        }

        if (t !is RWDetailsData) {
            return
        }

        if (t.data == null) {
            return
        }

        holder.setVisible(R.id.tv_rw_details_real_amount, false)

        val linearLayout = holder.getView<LinearLayoutCompat>(R.id.detail_group)
        val inflater = LayoutInflater.from(linearLayout.context)
        // The holder is recycled, so rows added by an earlier bind are cleared first, or lines
        // would pile up on each rebind.
        linearLayout.removeAllViews()

        for (data in t.data!!) {
            val view = inflater.inflate(R.layout.sample_bmf_item_rw_details, null)
            val tvRWDetailsItemName = view.findViewById<TextView>(R.id.tv_rw_details_item_name)
            val tvRWDetailsItemValue = view.findViewById<TextView>(R.id.tv_rw_details_item_value)

            // Only plain items add a row; headers write into the fixed top view instead, so
            // several headers in one list overwrite each other and the last wins.
            if (data is RWDetailsItem) {
                tvRWDetailsItemName.text = data.name
                tvRWDetailsItemValue.text = data.value
                linearLayout.addView(view)
            } else if (data is RWDetailsHeader) {
                val detailTopView = holder.getView<View>(R.id.detail_top_view)
                val ivRWDetailsCoinIcon =
                    detailTopView.findViewById<ImageView>(R.id.iv_rw_details_coin_icon)

                Glide.with(context)
                    .load(UrlUtils.getSymbolIconUrl(data.symbols))
                    .placeholder(context.resources.getDrawable(R.drawable.vector_token_placeholder))
                    .into(ivRWDetailsCoinIcon)

                // Type 0 is drawn as a recharge and type 1 as a withdraw; any other type leaves
                // the top view as the previous bind left it.
                if (data.type == 0) {
                    SAssetsDetailUtil.setRecharge(detailTopView, data)
                } else if (data.type == 1) {
                    SAssetsDetailUtil.setWithdraw(detailTopView, data)
                }
            } else if (data is ConciseRWDetailsHeader) {
                val detailTopView = holder.getView<View>(R.id.detail_top_view)
                SAssetsDetailUtil.setShandui(detailTopView, data)
            }
        }
    }
}
