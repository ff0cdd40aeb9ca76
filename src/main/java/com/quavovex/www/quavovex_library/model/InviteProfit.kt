package com.quavovex.www.quavovex_library.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.math.BigDecimal

class InviteProfit : MultiItemEntity {
        var status: Int = 0
        var nick_name: String = ""
        var createdAt: String = ""
        var amount: String = ""
        var profit: String = ""
        var invite_profit: String = ""
        var avatar: String = ""
        override val itemType: Int get() {
                // BigDecimal equality also compares scale, so "0.00" is not equal to ZERO and
                // gives ITEM2. Amount must hold numeric text, since an empty or non-numeric string
                // throws NumberFormatException.
                return if (BigDecimal(amount) != BigDecimal.ZERO) {
                        ITEM2
                } else ITEM1
        }

        companion object {
                /**
                 * The JvmField fields let Java callers read these type codes as plain static
                 * fields.
                 */
                @JvmField
                val ITEM1 = 0
                @JvmField
                val ITEM2 = 1
        }
}
