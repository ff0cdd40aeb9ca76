package com.quavovex.module.fund.bill.v2

import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog

abstract class BillRecordPresenter(val title: String, val flag: Int) : BottomChooseDialog.IBean,
    IBillType {
    val mList = mutableListOf<BillV2Model>()
    var mBillTypeList: List<BillTypeV2Bean>? = null
    override fun getName(): String = title
    override fun getType(): Int = flag
    override fun getIcon(): String? = null

    /**
     * Searches every root type depth-first and returns the first match, or null when the list is
     * unset or nothing matches.
     */
    override fun getBillType(type: Int): BillTypeV2Bean? {
        mBillTypeList?.forEach {
            val billType = getBillType(type, it)
            if (billType != null) return billType
        }
        return null
    }

    fun getBillType(type: Int, bean: BillTypeV2Bean): BillTypeV2Bean? {
        if (bean.bill_type == type) return bean
        bean.children?.forEach {
            val billType = getBillType(type, it)
            if (billType != null) return billType
        }
        return null
    }

    /**
     * Models are built once and cached. Later calls return the same list even if mBillTypeList
     * changes.
     */
    fun getModelList(): List<BillV2Model> {
        if (mList.isNotEmpty()) {
            return mList
        } else {
            mBillTypeList?.forEachIndexed { index, bean ->
                val billV2Model = createModel(bean)
                // The first type gets in_or_out 0, the second gets 1, and all the rest get -1.
                billV2Model.in_or_out = if (index == 0) {
                    0
                } else if (index == 1) {
                    1
                } else {
                    -1
                }
                mList.add(billV2Model)
            }
            return mList
        }
    }

    abstract fun createModel(bean: BillTypeV2Bean): BillV2Model
}
