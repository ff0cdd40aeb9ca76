package com.frank.www.base_library.widget.guideview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.frank.www.base_library.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.view_guide_opt.view.*

class GuideOptView : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }

    private fun initView() {
        ViewGroup.inflate(context, R.layout.view_guide_opt, this)
        // The caller's listener runs before the click is reported to the SensorsData tracker; with
        // no listener set, only the tracking happens.
        tv_guide_opt_view.setOnClickListener {
            // The text view itself is passed, not the lambda argument, though both point to the
            // same view.
            onClickOptViewListener?.onClick(tv_guide_opt_view)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tv_guide_opt_jump.setOnClickListener {
            onClickOptJumpListener?.onClick(tv_guide_opt_jump)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    // Assign these before a click happens; a null listener just skips the callback.
    var onClickOptViewListener: OnClickListener? = null
    var onClickOptJumpListener: OnClickListener? = null

    fun setOptText(res: Int) {
        tv_guide_opt_view.setText(res)
    }
}
