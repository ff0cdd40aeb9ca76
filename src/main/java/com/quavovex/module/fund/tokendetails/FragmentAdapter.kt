package com.quavovex.module.fund.tokendetails

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.quavovex.module.fund.inter.ITitleName
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel

/**
 * List entries may be Fragments, BaseChildFragmengModel wrappers or anything else; a null list
 * gives zero pages.
 */
class FragmentAdapter(ma: FragmentManager, var list: List<Any>?) : FragmentPagerAdapter(ma) {

    override fun getCount(): Int {
        return list?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        // An unknown entry type gets a blank Fragment so the pager always has something to show.
        val obj = list?.get(position) ?: Fragment()
        if (obj is Fragment){
            return obj
        }
        if (obj is BaseChildFragmengModel<*>){
            return obj.mFragment!!
        }
        return Fragment()
    }

    override fun getPageTitle(position: Int): CharSequence?{
        val obj = list?.get(position)
        if (obj is ITitleName){
            return obj.getTitleName()
        }
        if (obj is BaseChildFragmengModel<*>){
            return obj.title
        }
        // Entries with no title source get an empty title rather than null.
        return ""
    }
}
