package com.quavovex.module.trade.follow.applytrader.applytraderconfirm

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.follow.applytrader.ApplyTraderActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.utils.ui.ScreenUtils

/**
 * Confirmation dialog that opens ApplyTraderActivity with the stored nickname, or offers customer
 * service instead.
 */
class ApplyTraderConfirmDialog(val context: FragmentActivity) : BaseDialogUtils(context) {

    /**
     * Passed unchanged to ApplyTraderActivity.start; stays empty unless the caller sets it before
     * confirm is tapped.
     */
    var nickname = ""

    init {
        setLayout(R.layout.dialog_apply_trader_confirm)
        initBuilder()
        setCancel(true)
    }



    override fun initData() {
        val params = mRoot.layoutParams
        params.width = ScreenUtils.getScreenWidth(mContext)
        // Match the dialog height to the visible window area once the layout is done
        context.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the height is measured
                // only once.
                context.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val rect = Rect()
                context.window.decorView.getWindowVisibleDisplayFrame(rect)
                // This writes into the same params object assigned below, which already has
                // mRoot's width set, so the height takes effect on mRoot's next layout.
                params.height = rect.height()

            }
        })

        mRoot.layoutParams = params

        mRoot.findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        mRoot.findViewById<TextView>(R.id.zaixian_kefu).setOnClickListener {

            var mContext = mContext
            // This cast throws if mContext is not a FragmentActivity.
            var activity = mContext as FragmentActivity
            QuavovexRouter.getQuavovexAccount().startCustomerService(activity, ShenCeUtils.TrackPage.UNKNOWN_PAGE)

        }

        mRoot.findViewById<EnableAlphaButton>(R.id.bt_confirm).setOnClickListener {
            // The nickname is read at tap time, so a value set after the dialog is built is still
            // used.
            ApplyTraderActivity.start(mContext, nickname)
            dismiss()



        }

    }


}
