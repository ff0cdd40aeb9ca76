package com.quavovex.www.quavovex_library.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.www.quavovex_library.R

/**
 * Variant of the bottom chooser with muted colours for cancel and title, and no top divider.
 */
class BotoomChooseDialogV2 : BottomChooseDialog<BottomChooseDialog.IBean> {

    constructor(context: Context) : super(context)

    override fun onCreate() {
        // The restyling has to come after super.onCreate, once the base dialog has set up its
        // views.
        super.onCreate()
        findViewById<TextView>(R.id.tv_cancel).setTextColor(ContextCompat.getColor(context, R.color.tc_secondary))
        tv_title.textSize = 14f
        tv_title.setTextColor(ContextCompat.getColor(context, R.color.tc_tertiary))
    }

    override fun show(model: Model<*>?, currentType: Int) {
        // The divider is hidden after super.show on each show, so whatever the base class sets
        // during show is overridden.
        super.show(model, currentType)
        v_divider1.visibility = View.GONE
    }


}
