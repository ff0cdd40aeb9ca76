package com.quavovex.www.quavovex_library.manager

import app.icon.ChooseDialogHelper
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog

class BillTypeV2Bean : BottomChooseDialog.IBean {
    var bill_type = 0
    var id = 0
    var bill_info_alias: String? = ""
    var bill_info_comment: String? = ""
    var opt_menu_text: String? = ""
    var order = 0
    var belong_to_id = 0
    var children_is_hide = 0
    var children: MutableList<BillTypeV2Bean>? = null

    override fun getName(): String {
        // A null alias is shown as an empty name.
        return bill_info_alias ?: ""
    }

    /**
     * The dialog uses id as the item type, not bill_type.
     */
    override fun getType(): Int {
        return id
    }

    override fun getIcon(): String {
        return ChooseDialogHelper.convertBean(this)
    }

}
