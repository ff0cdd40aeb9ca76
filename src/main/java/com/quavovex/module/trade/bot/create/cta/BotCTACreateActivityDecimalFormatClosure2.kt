package com.quavovex.module.trade.bot.create.cta

import com.quavovex.www.quavovex_library.utils.NumberFormatUtils

import java.text.DecimalFormat

/**
 * 数值格式器，最多保留4位小数
 */
object BotCTACreateActivityDecimalFormatClosure2 : () -> DecimalFormat {
    override fun invoke(): DecimalFormat {
        // The pattern "0.####" keeps at most four decimals and drops trailing zeros, so 1.50000
        // shows as 1.5 and 2.0 as 2.
        return NumberFormatUtils.createDecimalFormat("0.####")    //去掉结尾的0
    }

}
