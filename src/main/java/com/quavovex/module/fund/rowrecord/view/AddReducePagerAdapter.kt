package com.quavovex.module.fund.rowrecord.view

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel

class AddReducePagerAdapter : FragmentPagerAdapter {
    var mData: List<BaseChildFragmengModel<*>>
    var fm:FragmentManager

    constructor(fm: FragmentManager, mData: List<BaseChildFragmengModel<*>>) : super(fm){
        this.mData=mData
        this.fm=fm
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItem(position: Int): Fragment {
        // Every model must carry a fragment, or this throws.
        return mData.get(position).mFragment!!
    }

    override fun getItemId(position: Int): Long {
        // The id is the model's hash rather than the position, so a reordered list maps each page
        // to its own fragment tag instead of a stale one.
        return mData.get(position).hashCode().toLong()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (mData.isNotEmpty())
            mData[position].title
        else
            ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var fragment = super.instantiateItem(container, position) as Fragment
        val fragmentTag = fragment.tag
        // When the manager restores a different instance under this tag, it is swapped for the
        // list's own fragment while keeping the old tag, so pages always show what mData holds.
        if(fragment !== getItem(position)){
            val oldFragment=fragment
            val fragmentTransaction = fm.beginTransaction()
            fragmentTransaction.remove(oldFragment)
            fragment = getItem(position)
            fragmentTransaction.add(container.id,fragment, fragmentTag)
            fragmentTransaction.attach(fragment)
            // Allows the swap to commit even after state is saved, at the cost of possibly losing
            // it on restore.
            fragmentTransaction.commitAllowingStateLoss()
        }
        return fragment
    }
}
