package com.quavovex.www.module_shortcut_buy.ui.order.buy

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import com.quavovex.www.module_shortcut_buy.R
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.dialog.BaseDialogUtils

class CancelEnsureDialog constructor(val context: Context) : BaseDialogUtils(context) {

    var leftClickListener: () -> Unit = {}
    var rightClickListener: () -> Unit = {}
    var showSubConfirm = false

    /**
     * The layout must be set before initBuilder so mRoot is inflated from this dialog layout.
     */
    init {
        this.setLayout(R.layout.scb_dialog_quick_buy_cancel_ensure)
        this.initBuilder()
    }

    override fun initData() {

    }

    fun setOnLeftClickListener(listener: () -> Unit) {
        this.leftClickListener = listener
    }

    fun setOnRightClickListener(listener: () -> Unit) {
        this.rightClickListener = listener
    }

    /**
     * Listeners are rebound on every show, so calling show again replaces them rather than
     * stacking.
     */
    fun show(showCancel: Boolean = true, showSubConfirm: Boolean = true) {
        this.showSubConfirm = showSubConfirm
        mRoot.findViewById<View>(R.id.ensure_not_pay_container).visibility =
            if (showSubConfirm) View.VISIBLE else View.GONE
        // Hiding cancel only removes views; a later show with true does not make them visible
        // again.
        if (!showCancel) {
            mRoot.findViewById<TextView>(R.id.left_button).visibility = View.GONE
            mRoot.findViewById<View>(R.id.button_divider).visibility = View.GONE
        }
        mRoot.findViewById<TextView>(R.id.left_button).setOnClickListener {
            // Dismiss runs before the left callback, while the right button invokes its callback
            // first, then dismisses.
            dismiss()
            leftClickListener.invoke()
        }
        mRoot.findViewById<TextView>(R.id.right_button).setOnClickListener {
            // with the extra confirmation shown, the box must be ticked before confirming
            if (showSubConfirm) {
                if (mRoot.findViewById<CheckBox>(R.id.check_sub_confirm).isChecked) {
                    rightClickListener.invoke()
                    dismiss()
                } else {
                    // An unticked box keeps the dialog open and only shows a toast; the right
                    // listener is not called.
                    Toast.makeText(
                        BaseApplication.getContext(),
                        R.string.scb_ensure_not_pay_confirm,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                rightClickListener.invoke()
                dismiss()
            }
        }
        super.show()
    }


}
