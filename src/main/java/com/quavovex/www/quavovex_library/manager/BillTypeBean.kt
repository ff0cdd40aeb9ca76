package com.quavovex.www.quavovex_library.manager

/**
 * Entries may nest through list; toString returns value so adapters show the label.
 */
class BillTypeBean(var key: String, var value: String) {
    var list: List<BillTypeBean>? = null
    override fun toString(): String {
        return value
    }
}
