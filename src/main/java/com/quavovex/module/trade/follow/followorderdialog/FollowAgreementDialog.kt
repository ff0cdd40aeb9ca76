package com.quavovex.module.trade.follow.followorderdialog

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.ImageView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.functions.Action

/**
 * Full-width dialog that runs the stored action only after the checkbox has enabled the confirm
 * button.
 */
class FollowAgreementDialog(val context: Activity) : BaseDialogUtils(context), FollowOrderDialogConstract.View {
    var presenter: FollowOrderDialogPresenter
    lateinit var action: Action

    /**
     * With no lifecycle transformer, nothing is bound to this dialog's lifecycle.
     */
    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T>? {
        return null
    }

    init {
        setLayout(R.layout.dialog_follow_order)
        initBuilder()
        setCancel(true)
        presenter = FollowOrderDialogPresenter(this)
    }

    override fun initData() {
        val params = mRoot.layoutParams
        params.width = ScreenUtils.getScreenWidth(mContext)
        // The visible frame is read on the first layout pass and the listener removes itself, so
        // the height is set once. That height assignment runs after layoutParams has already been
        // applied below.
        context.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                context.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val r = Rect()
                context.window.decorView.getWindowVisibleDisplayFrame(r)
                params.height = r.height()
            }
        })
        mRoot.layoutParams = params
        val button = mRoot.findViewById<EnableAlphaButton>(R.id.bt_confirm)
        // Confirm is enabled only while the box is checked.
        mRoot.findViewById<CheckBox>(R.id.check_box).setOnCheckedChangeListener { buttonView, isChecked ->
            button.isEnabled = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        mRoot.findViewById<ImageView>(R.id.close).setOnClickListener { v ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        button.setOnClickListener { v ->
            action.run()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun show(action: Action) {
        this.action = action
        show()
    }
}
