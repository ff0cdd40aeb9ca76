package com.quavovex.module.fund.bill.v2

import com.quavovex.www.quavovex_library.widget.EmptyDelegate

/**
 * Each invocation builds a new NullItem rather than sharing one instance.
 */
object BillV2FragmentNullBeanClosure2 :()-> EmptyDelegate.NullItem{
    override fun invoke(): EmptyDelegate.NullItem {
        return EmptyDelegate.NullItem()
    }
}
