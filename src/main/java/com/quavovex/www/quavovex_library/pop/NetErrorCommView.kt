package com.quavovex.www.quavovex_library.pop

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.network.domain.NetworkSpeedListener
import com.quavovex.www.quavovex_library.network.domain.NetworkSpeedManager
import com.quavovex.www.quavovex_library.utils.networkmonitor.NetworkMonitor
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.ScreenUtils

class NetErrorCommView(context: Activity) : NetworkSpeedListener {
    /**
     * 正在显示最顶部
     */
    var isShowing: Boolean = false
    var isRegist: Boolean = false

    var commView: View? = null
    val errColor = "#C24E69"
    val yellowColor = "#C28F3E"
    val greenColor = "#378A7F"
    var textView: TextView? = null
    var mContext: Activity? = null

    var viewHeight: Int? = null

    init {
        mContext = context
        // The bar covers the status bar plus 44 dp, so the text sits below the status bar.
        viewHeight = ScreenUtils.getStatusBarHeight(context) + ScreenUtils.dp2px(mContext!!, 44f)
        commView = LayoutInflater.from(context).inflate(R.layout.pop_common, null)
        commView!!.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, viewHeight!!)
        textView = commView!!.findViewById(R.id.pop_text)
    }

    fun hideView(view: View?) {
        if (mContext == null || mContext!!.isFinishing) {
            return
        }
        val decorView = mContext!!.window.decorView as ViewGroup
        if (decorView.indexOfChild(view) != -1) {
            decorView.removeView(view)
        }
    }

    fun addView(view: View?) {
        // A finishing Activity is left untouched.
        if (mContext == null || mContext!!.isFinishing) {
            return
        }
        val decorView = mContext!!.window.decorView as ViewGroup
        // Adding a view that already has this parent would throw, so it is added only once.
        if (decorView.indexOfChild(view) == -1) {
            decorView.addView(view)
        }
    }

    val bottomToTop: ObjectAnimator by lazy {
        // Moving up by the full viewHeight hides the bar above the top edge. The view stays in the
        // decor view.
        ObjectAnimator.ofFloat(commView, "translationY", 0f, -viewHeight!!.toFloat())
                .setDuration(500).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            isShowing = false
                        }
                    })
                }
    }

    val topToBottom: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(commView, "translationY", -viewHeight!!.toFloat(), 0f)
                .setDuration(500).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            isShowing = true
                        }
                    })
                }
    }

    val animator: AnimatorSet by lazy {
        AnimatorSet().apply {
            // Sequence: slide in over 500 ms, wait 2000 ms, then slide out over 500 ms. The delay
            // applies before bottomToTop, which starts after topToBottom ends.
            play(bottomToTop).after(topToBottom).after(2000)
        }
    }

    var mRun: Runnable? = null
    val mHandler = Handler(Looper.getMainLooper())

    fun showViewInter() {
        addView(commView)
        animator.start()
    }

    fun showView() {
        if (isShowing) {
            return
        }
        // The flag is set before the slide-in runs, so repeated calls during the animation do
        // nothing. bottomToTop clears it when it ends.
        isShowing = true
        addView(commView)
        topToBottom.start()
    }

    fun dismiss() {
        if (!isShowing) {
            return
        }
        bottomToTop.start()
    }

    companion object {
        var startTime = 0L

        fun updateStartTime() {
            startTime = System.currentTimeMillis()
        }
    }

    fun setBgColor(msg: String, @ColorInt color: Int) {
        textView!!.setBackgroundColor(color)
        textView!!.text = msg
    }

    fun showNetMsg(status: Int) {
        // 1 is an error and shows the bar, 2 means restored, 3 hides the bar. Other values are
        // ignored.
        when (status) {
            1 -> {
                setBgColor(BaseApplication.getContext().getString(R.string.net_err_try_reconnect), Color.parseColor(errColor))
                showView()
            }
            2 -> {
                // "Restored" is shown only over a bar that is already visible, and then slides
                // out.
                if (isShowing) {
                    setBgColor(BaseApplication.getContext().getString(R.string.network_restored), Color.parseColor(greenColor))
                    dismiss()
                }
            }
            3 -> {
                dismiss()
            }
        }
    }

    override fun onStateChanged(state: Int) {
        // With no network, every state is shown at once, without the startTime check.
        if (!NetworkMonitor.INSTANCE.isAvail) {
            showNetMsg(state)
            return
        }
        // This runs only while the network is available. The message shows once more than 10 ms
        // have passed since updateStartTime; startTime of 0 always passes.
        if (System.currentTimeMillis() - startTime > 10) {
            showNetMsg(state)
        }
    }

    interface OnPopCallBack {
        fun dismiss()
    }

    fun onDestroy() {
        NetworkSpeedManager.removeListener(this)
    }


    fun regist() {
        if (isRegist) {
            return
        }
        isRegist = true
        // onDestroy does not reset isRegist, so regist after onDestroy will not add the listener
        // again.
        NetworkSpeedManager.addListener(this)
    }
}
