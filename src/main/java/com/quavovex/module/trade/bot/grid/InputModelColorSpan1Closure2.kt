package com.quavovex.module.trade.bot.grid

import android.text.style.ForegroundColorSpan
import com.quavovex.www.quavovex_library.manager.KResManager

/**
 * Same error-color span as InputModelColorSpanClosure2.
 */
object InputModelColorSpan1Closure2 : Function0<ForegroundColorSpan> {
    override fun invoke(): ForegroundColorSpan {
        return ForegroundColorSpan(KResManager.errorColor)
    }
}
