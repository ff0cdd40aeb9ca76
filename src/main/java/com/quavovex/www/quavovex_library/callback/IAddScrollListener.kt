package com.quavovex.www.quavovex_library.callback

import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a host take a RecyclerView scroll listener.
 */
interface IAddScrollListener {

    fun addScrollListstener(scrl: RecyclerView.OnScrollListener)
}
