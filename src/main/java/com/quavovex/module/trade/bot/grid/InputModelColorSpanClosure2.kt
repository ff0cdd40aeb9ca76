package com.quavovex.module.trade.bot.grid

import android.text.style.ForegroundColorSpan
import com.quavovex.www.quavovex_library.manager.KResManager

/**
 * Span in the theme's error color, created anew on each call.
 */
object InputModelColorSpanClosure2 : Function0<ForegroundColorSpan> {
    override fun invoke(): ForegroundColorSpan {
        return ForegroundColorSpan(KResManager.errorColor)
    }
}
