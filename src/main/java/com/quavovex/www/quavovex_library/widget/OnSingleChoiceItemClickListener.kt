package com.quavovex.www.quavovex_library.widget

/**
 * Reports a tapped row together with the tag of the dialog it belongs to.
 */
interface OnSingleChoiceItemClickListener {
    /**
     * The tag can be null when the dialog has none.
     */
    fun OnSingleChoiceItemClick(tag: Int?, position: Int)
}
