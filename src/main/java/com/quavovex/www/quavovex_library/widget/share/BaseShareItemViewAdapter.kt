package com.quavovex.www.quavovex_library.widget.share

import android.view.ViewGroup

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.ArrayList

/**
 * Supplies pages for ShareGalleryPop; pages are indexed from 0 to itemCount - 1.
 */
abstract class BaseShareItemViewAdapter {
    val noList = arrayOf("Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ")
    val viewList: MutableList<ViewHolder> = ArrayList()
    var bottomInfo: String? = null

    open fun getInviteLink():String{
         return QuavovexUrl.getInviteLinkBotRegister("")
    }

    abstract fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder

    abstract fun onBindViewHolder(holder: ViewHolder, position: Int)

    abstract fun getItemCount(): Int

    open fun getPageTitle(position: Int): String {

        // Only the first five pages get a numbered poster title; later positions fall back to the
        // plain index, e.g. position 7 gives "7".
        if (position < noList.size) {
            return BaseApplication.getContext().getString(R.string.lab_posters_, noList[position])
        }
        return position.toString()
    }

    fun notifyDataSetChanged() {

    }
}
