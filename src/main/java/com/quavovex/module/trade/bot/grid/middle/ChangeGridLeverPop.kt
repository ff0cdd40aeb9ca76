package com.quavovex.module.trade.bot.grid.middle

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.widget.ContractSeekBar
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton

/**
 * Picks the leverage of a new middle grid on a slider from 1X to maxLever; OK calls back with the
 * picked value (only once the slider has moved).
 */
class ChangeGridLeverPop(val activity: Activity, val oldLever: Int, val maxLever: Int, var callback: (Int) -> Unit = {}) :
        BasePopupWindow(activity) {

    private lateinit var tv_lever: TextView
    private lateinit var seek_lever: ContractSeekBar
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
        tv_lever = mRootView.findViewById(R.id.tv_lever)
        seek_lever = mRootView.findViewById(R.id.seek_lever)
        seek_lever.setMin(1)
        seek_lever.setMax(maxLever)
        if (oldLever > 0) {
            tv_lever.text = oldLever.toString() + "X"
            seek_lever.progress = oldLever
        }
        seek_lever.setOnSeekBarChangeListener(seek_lever.OnSeekBarChangeListener().apply {
            mOnProgressChanged = { _: SeekBar?, i: Int, _: Boolean ->
                newLever = i
                tv_lever.text = i.toString() + "X"
            }
        })
        mRootView.findViewById<ImageView>(R.id.img_close).setOnClickListener { dismmis() }
        mRootView.findViewById<EnableAlphaButton>(R.id.btn_ok).setOnClickListener {
            dismmis()
            if (newLever > 0) {
                callback(newLever)
            }
        }
    }

    override fun initDatas() {
    }
}
