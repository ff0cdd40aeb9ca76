package com.quavovex.www.quavovex_library.widget.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quavovex.www.quavovex_library.R

/**
 * The bottom bar of the share pops: a share button (tv_share) and a cancel button (tv_cancel).
 */
class ShareBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_share_bottom_view, this, true)
    }
}
