package com.quavovex.www.module_quavovex_account.ui.set.tool

import android.content.Context

import com.quavovex.www.quavovex_library.widget.OnSingleChoiceItemClickListener

/**
 * for single choice
 */
open class RateSetPresenter(mContext: Context) : OnSingleChoiceItemClickListener {

    /**
     * Item clicks are accepted and ignored; subclasses can override this.
     */
    override fun OnSingleChoiceItemClick(tag: Int?, position: Int) {

    }

}
