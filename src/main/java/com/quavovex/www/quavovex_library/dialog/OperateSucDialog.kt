package com.quavovex.www.quavovex_library.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.quavovex.www.quavovex_library.R
import com.frank.www.base_library.dialog.BaseDialogUtils

import java.util.Timer
import java.util.TimerTask

/**
 * Both constructors set the layout before initBuilder, because initData reads mRoot from that
 * layout.
 */
class OperateSucDialog : BaseDialogUtils {

    var hintTitle: String = ""
    var hintMsg: String = ""

    constructor(
        context: Context,
        hintTitle: String = context.getString(R.string.operate_suc)
    ) : super(context) {
        this.hintTitle = hintTitle
        setLayout(R.layout.dialog_operate_suc)
        initBuilder()
    }

    /**
     * Both constructors have a single required Context, so a call with only a Context matches both
     * and is ambiguous.
     */
    constructor(
        context: Context,
        hintTitle: String = context.getString(R.string.operate_suc),
        hintMsg: String = ""
    ) : super(context) {
        this.hintTitle = hintTitle
        this.hintMsg = hintMsg
        setLayout(R.layout.dialog_operate_suc)
        initBuilder()
    }

    /**
     * A non-empty message widens the dialog from 141dp to 260dp and makes the message line
     * visible; an empty title keeps the layout's default text.
     */
    override fun initData() {
        //设置弹出的宽度:自适应
        mRoot.layoutParams =
            if (hintMsg.isNotEmpty()) FrameLayout.LayoutParams(mContext.resources.getDimensionPixelOffset(R.dimen.space_260dp), FrameLayout.LayoutParams.WRAP_CONTENT)
            else FrameLayout.LayoutParams(mContext.resources.getDimensionPixelOffset(R.dimen.space_141dp), FrameLayout.LayoutParams.WRAP_CONTENT)

        if (!TextUtils.isEmpty(hintTitle)) mRoot.findViewById<TextView>(R.id.tv_dialog_operate_suc).setText(hintTitle)
        if (hintMsg.isNotEmpty()) {
            mRoot.findViewById<TextView>(R.id.tv_dialog_operate_suc_msg).setText(hintMsg)
            mRoot.findViewById<TextView>(R.id.tv_dialog_operate_suc_msg).visibility = View.VISIBLE
        }
    }

    val TAG = "OperateSucDialog"
    private val defaultTime: Long = 2000
    private var timer: Timer? = null
    private var task: TimerTask? = null

    //消失回调
    private var dismissListener:()->Unit = {  }
    fun setDismissListener(l:()->Unit):OperateSucDialog{
        this.dismissListener = l
        return this
    }
    /**
     * Called on the Timer's background thread when the timeout expires; the listener runs before
     * dismiss and before the timer is cancelled.
     */
    fun timingDismiss() {
        dismissListener.invoke() //消失回调
        super.dismiss() //消失
        if (null != timer) {
            timer!!.cancel()
        }
    }

    fun timingShow() = timingShow(defaultTime)
    /**
     * @param t <500 会自动变成500
     */
    fun timingShow(t: Long) {
        //统一时间
        val t = if (t < 500) 500L else t
        // Any pending dismiss is cancelled first, so calling timingShow again restarts the
        // countdown instead of adding a second dismiss.
        if (null == timer) {
            timer = Timer()
        } else {
            timer!!.cancel()
            // a cancelled Timer cannot schedule again
            timer = Timer()
        }
        val timerTask = object : TimerTask() {
            override fun run() {
                timingDismiss()
            }
        }
        task = timerTask
        // Scheduled before show(), so the delay counts from this call; for example t=100 becomes
        // 500ms.
        timer?.schedule(timerTask, t)
        show()
    }
}
