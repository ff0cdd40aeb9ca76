package com.quavovex.module.fund.sydavan.v2

import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.quavovex_library.widget.fragment.RefresChildFragmeng

/**
 * 页面功能：理财  -  二级级页面
 */
class ProductChildFragment : RefresChildFragmeng() {

    private val productAdapter by lazy { ProductChildAdapter(activity, ArrayList()).also {
        it.addItemViewDelegate(EmptyDelegate())
    } }

    /**
     * The range starts at position + 2, which puts the children after the group row and one more
     * row. When collapsing, the removed children are added back to itemCount so the change range
     * covers the list as it was before removal. For example, position 3, 5 children and 10 items
     * left: remove 5 from 5, then change 6 rows from 4.
     */
    override fun moveTo(position: Int) {
        var itemCount = adapter.itemCount
        val indexEntity = productAdapter.getIndexEntity(position)
        if (indexEntity != null) {
            if (indexEntity.isExpand) {
                adapter.notifyItemRangeInserted(position + 1 + 1, indexEntity.childCount)
            } else {
                itemCount += indexEntity.childCount
                adapter.notifyItemRangeRemoved(position + 1 + 1, indexEntity.childCount)
            }
            val changeStart = position + 1
            var changeCount = itemCount - changeStart
            // The change count is kept at least 1 so the tapped row always rebinds and its arrow
            // icon updates.
            if (changeCount < 1) {
                changeCount = 1
            }
            adapter.notifyItemRangeChanged(changeStart, changeCount)
        }
    }

    /**
     * The second-level children are the last secondSize entries of the group's childCount. For
     * example, childCount 6 and secondSize 2 give start 4, so the range begins at start + position
     * + 2.
     */
    override fun moveToSecond(position: Int) {
        var itemCount = adapter.itemCount
        val indexEntity = productAdapter.getIndexEntity(position)
        if (indexEntity != null) {
            val secondSize = indexEntity.getmItem().getmChildListSecondCount()
            val start = indexEntity.childCount - secondSize
            if (indexEntity.getmItem().ismExpandSecond()) {
                adapter.notifyItemRangeInserted(start + position + 1 + 1, secondSize)
            } else {
                itemCount += secondSize
                adapter.notifyItemRangeRemoved(start + position + 1 + 1, secondSize)
            }
            val changeStart = start + position
            var changeCount = itemCount - changeStart
            if (changeCount < 1) {
                changeCount = 1
            }
            adapter.notifyItemRangeChanged(changeStart, changeCount)
        }
    }

    override val adapter: MultiItemTypeAdapter<Any>
        get() = productAdapter

    companion object {

        fun newInstance(bean: BaseChildFragmengModel<*>): RefresChildFragmeng {
            val fragmeng = ProductChildFragment()
            fragmeng.setModel(bean)
            return fragmeng
        }

    }
}
