package com.quavovex.www.quavovex_library.utils.adapter

import android.text.Editable
import android.text.TextWatcher

/**
 * Open TextWatcher that forwards each callback to an optional lambda; a null lambda silently drops
 * the event, and subclasses may override any method.
 */
open class CommTextWatcher : TextWatcher {
    var beforeTextChanged: ((s: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? =
        null
    var onTextChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null
    /**
     * Receives the Editable itself, so edits made here fire the watcher again and must stop on
     * their own.
     */
    var afterTextChanged: ((s: Editable?) -> Unit)? = null

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged?.invoke(s, start, before, count)
    }

}
