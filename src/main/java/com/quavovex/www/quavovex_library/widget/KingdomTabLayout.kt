package com.quavovex.www.quavovex_library.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * Tabs of the market kingdoms (spot, margin, contract...): one tab per [ItemBean]. Selecting a tab
 * reports its position and its item's type.
 */
class KingdomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    data class ItemBean(val name: String?, val type: Int, val data: Any?)

    private var mList: List<ItemBean> = emptyList()
    private var mSelectedChangeListener: ((position: Int, type: Int) -> Unit)? = null

    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                val item = mList.getOrNull(tab.position) ?: return
                mSelectedChangeListener?.invoke(tab.position, item.type)
            }

            override fun onTabUnselected(tab: Tab) {}
            override fun onTabReselected(tab: Tab) {}
        })
    }

    fun setSelectedChangeListener(listener: (position: Int, type: Int) -> Unit) {
        mSelectedChangeListener = listener
    }

    /** Replaces the tabs; the first one is selected. */
    fun setList(list: List<ItemBean>) {
        mList = list
        removeAllTabs()
        list.forEach { addTab(newTab().setText(it.name)) }
    }
}
