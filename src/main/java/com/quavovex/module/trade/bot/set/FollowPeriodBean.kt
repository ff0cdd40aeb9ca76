package com.quavovex.module.trade.bot.set

import com.quavovex.www.quavovex_library.widget.BottomChooseDialog

/**
 * A choice for a bottom dialog; type_ is the value read back when a period is picked.
 */
class FollowPeriodBean(
    val name_:String,
    val type_:Int
): BottomChooseDialog.IBean {

    override fun getName(): String {
        return name_
    }

    override fun getType(): Int {
        return type_
    }

    /**
     * No icon: the choice shows its name alone.
     */
    override fun getIcon(): String? {
        return null
    }
}
