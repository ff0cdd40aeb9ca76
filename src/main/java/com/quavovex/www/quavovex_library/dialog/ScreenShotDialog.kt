package com.quavovex.www.quavovex_library.dialog

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.widget.share.ShareScreenShotPop
import com.frank.www.base_library.dialog.BaseDialog
import com.frank.www.base_library.utils.LogUtils
import com.frank.www.base_library.utils.ScreenShotsUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import kotlin.math.abs

class ScreenShotDialog : BaseDialog() {

    private lateinit var iv:ImageView

    private lateinit var root:LinearLayout

    private var thumbnalW = 72f

    private var thumbnalH = 0f

    private var handler:Handler? = null

    private var xAnim:ObjectAnimator? = null
    private var yAnim:ObjectAnimator? = null

    override fun initView(v: View) {
        setDimEnabled(false)
        setGravity(Gravity.CENTER_VERTICAL or Gravity.END)
        iv = v.findViewById(R.id.iv_screen_shot)
        root = v.findViewById(R.id.ll_screen_shot)
        showBitmap()
        root.setOnClickListener {
            showPop()
        }
        setWH(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT)
        disposeTouch()
    }

    override fun layoutId() = R.layout.dialog_screen_shot

    @SuppressLint("CheckResult")
    private fun showBitmap() {
        // Setting thumbnalH to 100 marks that a screenshot was captured. If there is no activity
        // or no bitmap, the dialog is dismissed instead.
        val bitmap = activity?.let {
            ScreenShotsUtils.getBitmapByCurrentWindow(it)?.apply {
                thumbnalH = 100f
            }
        }?:return dismiss()
        // A thumbnalH of 0 means close() has already run, so the views are not resized.
        if (thumbnalH == 0f) return
        iv.layoutParams.width = ScreenUtils.dp2Px(activity,thumbnalW).toInt()
        iv.layoutParams.height = ScreenUtils.dp2Px(activity,thumbnalH).toInt()
        iv.setImageBitmap(bitmap)
        LogUtils.d(TAG,"showBitmap: w-%d h-%d",root.measuredWidth,root.measuredHeight)
        // The window is resized to the root's last measured size. Before the first layout pass
        // this can be 0.
        setWH(root.measuredWidth,root.measuredHeight)
    }

    private fun showPop() {
        activity?.let { ShareScreenShotPop(it).show()} ?: return
        dismiss()
    }

    // Dragging the thumbnail more than 100px in any direction dismisses the dialog
    @SuppressLint("ClickableViewAccessibility")
    private fun disposeTouch() {
        var x = 0f
        var y = 0f
        root.setOnTouchListener { v, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = event.x
                    y = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Any move more than 100px from the touch-down point on either axis dismisses
                    // the dialog. Returning false leaves the click for the root's click listener.
                    if (abs(x - event.x) > 100f || abs(y - event.y) > 100f) dismiss()
                }
                MotionEvent.ACTION_UP -> {
                    x = 0f
                    y = 0f
                }
            }
            false
        }
    }

    /**
     * The state-loss variant lets the delayed auto-dismiss run even after the host has saved its
     * state.
     */
    override fun dismiss() {
        LogUtils.d(TAG, "dismiss: ==")
        super.dismissAllowingStateLoss()
        close()
    }

    override fun onDestroy() {
        LogUtils.d(TAG, "onDestroy: ==")
        super.onDestroy()
        close()
    }

    /**
     * Clearing thumbnalH stops show() from reloading the bitmap later, and removing the callbacks
     * stops the pending auto-dismiss from firing again.
     */
    private fun close() {
        handler?.removeCallbacksAndMessages(null)
        thumbnalH = 0f
        handler = null
        xAnim?.cancel()
        xAnim = null
        yAnim?.cancel()
        yAnim = null
    }

    override fun show(manager: FragmentManager) {
        super.show(manager)
        // Auto-dismiss after 4 seconds
        handler = Handler().also {
            it.postDelayed({dismiss()},4000)
        }
        // On the first show, thumbnalH is still 0 until initView runs showBitmap, so this reload
        // only happens when the dialog is shown again.
        if (thumbnalH == 0f) return
        showBitmap()
    }

    private fun showAnim() {
        xAnim = ObjectAnimator.ofFloat(root,"scaleX",0.5f,1f)
        xAnim?.duration = 600
        yAnim = ObjectAnimator.ofFloat(root,"scaleY",0.5f,1f)
        yAnim?.duration = 600
        xAnim?.start()
        yAnim?.start()
    }
}
