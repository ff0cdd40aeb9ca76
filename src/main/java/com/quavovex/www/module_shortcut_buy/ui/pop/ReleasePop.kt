package com.quavovex.www.module_shortcut_buy.ui.pop

import android.app.Activity
import android.widget.ImageView
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_shortcut_buy.R

class ReleasePop(activity: Activity) : BasePopupWindow(activity) {

    private lateinit var btn: EnableAlphaButton
    private var listener: () ->Unit = {}

    init {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        builderPopupWindow(R.layout.scb_pop_release, -1, -2)
        setBackListener()
        setScreenAlphaDismissEvent()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    override fun initView() {
        mRootView.findViewById<ImageView>(R.id.iv_pop_release_close).setOnClickListener {
            dismmis() }
        btn = mRootView.findViewById(R.id.eab_pop_release_btn)

        // Reads the listener field at click time, so a callback set through setListener after
        // construction still takes effect; the default is a no-op.
        btn.setOnClickListener { listener.invoke() }
    }

    override fun initDatas() {

    }

    fun setListener(l : () ->Unit){
        listener = l
    }
}
