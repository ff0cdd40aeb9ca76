package com.quavovex.module.trade.contract_coin.widget

import com.quavovex.www.quavovex_library.model.ITypeModel

/**
 * Fixed option for a selectable type list: help, query and see-more features all report off or
 * zero.
 */
open class StopLimitBean(override var type: Int, override var name: String) : ITypeModel {
    override fun clickQuery() {
    }

    override val helpImgRes: Int
        get() = 0
    override val helpTextRes1: Int
        get() = 0
    override val helpTextRes2: Int
        get() = 0
    /**
     * The setter ignores its value, so this always reads false.
     */
    override var isShowQuery: Boolean
        get() = false
        set(queryStr) {}

    override val isNotShowHelpSeeMore get() = false
    override fun isShowHelpExampleTitle() = false
}
