package com.quavovex.module.trade.bot.detail.cta

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.widget.ContractSeekBar
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton

class ChangeLeverPop(val activity: Activity, val oldLever: Int, var callback: (Int) -> Unit = {}) :
        BasePopupWindow(activity) {

    private lateinit var img_close: ImageView
    private lateinit var tv_lever: TextView
    private lateinit var seek_lever: ContractSeekBar
    private lateinit var btn_ok: EnableAlphaButton
    // Zero means the user has not picked a lever yet; the listener only sets values from the 1 to
    // 10 slider range.
    private var newLever: Int = 0

    init {
        builderPopupWindow(R.layout.btr_pop_cta_change_lever, -1, -2)
        setScreenAlphaDismissEvent()
        mRootView.isFocusableInTouchMode = true
        setOutSideTouch(true)
        setBackListener()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    override fun initView() {
        img_close = mRootView.findViewById(R.id.img_close)
        tv_lever = mRootView.findViewById(R.id.tv_lever)
        seek_lever = mRootView.findViewById(R.id.seek_lever)
        btn_ok = mRootView.findViewById(R.id.btn_ok)
        // Slider range is 1 to 10, matching the labels shown as "1X" to "10X".
        seek_lever.setMin(1)
        seek_lever.setMax(10)
        // A zero or negative oldLever leaves the label and slider at their layout defaults instead
        // of showing an invalid lever.
        if (oldLever > 0) {
            tv_lever.text = oldLever.toString() + "X"
            seek_lever.progress = oldLever
        }

        seek_lever.setOnSeekBarChangeListener(seek_lever.OnSeekBarChangeListener().apply {
            mOnProgressChanged = { contractSeekBar: SeekBar?, i: Int, b: Boolean ->
                newLever = i
                tv_lever.text = i.toString() + "X"
            }
        })
        img_close.setOnClickListener {
            dismmis()
        }
        btn_ok.setOnClickListener {
            // The popup closes before the callback runs.
            dismmis()
            // newLever stays 0 until the slider moves, so pressing OK without dragging dismisses
            // without calling back, even when oldLever was shown.
            if (newLever > 0) {
                callback(newLever)
            }
        }
    }

    override fun initDatas() {
    }

    override fun showAtBottom(parent: View?) {
        super.showAtBottom(parent)
    }

}
