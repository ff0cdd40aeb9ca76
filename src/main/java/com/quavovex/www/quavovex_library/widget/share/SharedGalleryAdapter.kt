package com.quavovex.www.quavovex_library.widget.share

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.bean.SharePictureBean
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.frank.www.base_library.application.BaseApplication

class SharedGalleryAdapter : BaseShareItemViewAdapter() {

    var inviteCode: String? = null

    /**
     * An empty or null invite code falls back to the generic invite link.
     */
    override fun getInviteLink(): String {
        return if(TextUtils.isEmpty(inviteCode)){
            QuavovexUrl.getInviteLink()
        }else{
            QuavovexUrl.getInviteLink(inviteCode)
        }
    }

    var data = ArrayList<Any>()

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataItem:Any = data[position]
        val ivWidgetSharedGalleryItem = holder.getView<ImageView>(R.id.iv_widget_shared_gallery_item)
        // Items may be a picture bean, a drawable resource id, a bitmap or an image path; any
        // other type leaves the view as it was.
        if(dataItem is SharePictureBean){
            Glide.with(holder.itemView.context).load(dataItem.shareImage).placeholder(dataItem.showResId).into(ivWidgetSharedGalleryItem)
            holder.setText(R.id.tv_invite_code,dataItem.inviteCode)
        }else if(dataItem is Int){
            ivWidgetSharedGalleryItem.setImageResource(dataItem)
        }else if(dataItem is Bitmap){
            ivWidgetSharedGalleryItem.setImageBitmap(dataItem)
        }else if(dataItem is String){
            // A plain string is treated as a path relative to the image host and is prefixed
            // before loading.
            val realUrl = String.format("https://img.cdn.example/%s", dataItem)
            Glide.with(BaseApplication.getContext()).load(realUrl).into(ivWidgetSharedGalleryItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        // Holders are cached in viewList by the value passed as viewType, so each value gets its
        // holder inflated once and the same instance is returned afterwards.
        return  if (position > viewList.size -1) {
            val vh = ViewHolder(parent.context, LayoutInflater.from(parent.context)
                    .inflate(R.layout.widget_if_share_gallery_item, parent, false))
            viewList.add(vh)
            vh
        } else {
            viewList[position]
        }
    }

    /**
     * The list is copied in, so later changes to the caller's list do not affect the adapter until
     * refresh is called again.
     */
    fun refresh(list: List<Any>){
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }
}
