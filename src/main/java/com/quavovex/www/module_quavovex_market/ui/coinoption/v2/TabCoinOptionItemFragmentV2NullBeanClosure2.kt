package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import com.quavovex.www.quavovex_library.model.NullItem

/**
 * 每次调用都创建一个新的空占位项
 * */
object TabCoinOptionItemFragmentV2NullBeanClosure2 : ()->NullItem {
    /**
     * Returns a fresh NullItem on every call, so no placeholder instance is shared between lists.
     */
    override fun invoke(): NullItem {
        return  NullItem()
    }
}
