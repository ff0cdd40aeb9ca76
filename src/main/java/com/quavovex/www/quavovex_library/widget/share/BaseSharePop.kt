package com.quavovex.www.quavovex_library.widget.share

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Subclasses must not rely on their own initialized properties in layout or initShareBottomView,
 * because the base constructor calls them before subclass init runs.
 */
abstract class BaseSharePop : BasePopupWindow {
    lateinit var mShareBottomView: ShareBottomView

    private val width: Int
        get() = ScreenUtils.getScreenWidth(mActivity)

    open fun getHeight(): Int {

        return ViewGroup.LayoutParams.MATCH_PARENT

    }

    abstract fun getLayout(): Int

    abstract fun initShareBottomView(): ShareBottomView

    constructor(activity: Activity) : super(activity) {

        // Width is re-read from the screen each time; height comes from getHeight so subclasses
        // can override it.
        builderPopupWindow(getLayout(), width, getHeight())
        setBackListener()
        setScreenAlphaDismissEvent()
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initViews()
        setOutSideTouch(true)
    }

    override fun initDatas() {

    }

    fun initViews() {
        // initViews runs inside the base constructor, so initShareBottomView must only read the
        // already built root view.
        mShareBottomView = initShareBottomView()
        mShareBottomView!!.findViewById<View>(R.id.tv_cancel).setOnClickListener(View.OnClickListener { view: View ->
            dismmis()
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        })
        mShareBottomView!!.findViewById<View>(R.id.tv_share).setOnClickListener(View.OnClickListener {view: View ->
            share()
            dismmis()
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        })

    }

    abstract fun share()


}
