@file:JvmName("ProfitDetailFragmentKt")

package com.quavovex.module.fund.sydavan.profitdetail

import android.widget.TextView

/**
 * A null TextView is skipped silently, so a missing view id leaves the text unset instead of
 * crashing.
 */
internal fun String.into(textView: TextView?) {
    textView?.text = this
}
