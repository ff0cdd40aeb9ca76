package com.quavovex.module.fund.assettransfer

import com.quavovex.www.quavovex_library.widget.OnSingleChoiceItemClickListener
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialog

/**
 * 选项点击后转发给原监听并关闭对话框
 */
class AssetTransferActivityNewShowMenuClosure2(
    val onSingleChoiceItemClickListener: OnSingleChoiceItemClickListener,
    val singleChoiceDialog: SingleChoiceDialog
) : OnSingleChoiceItemClickListener {
    /**
     * The wrapped listener runs first, then the dialog closes, so the handler sees the dialog
     * still open.
     */
    override fun OnSingleChoiceItemClick(tag: Int?, position: Int) {
        onSingleChoiceItemClickListener.OnSingleChoiceItemClick(tag, position)
        singleChoiceDialog.dismiss()
    }

}
