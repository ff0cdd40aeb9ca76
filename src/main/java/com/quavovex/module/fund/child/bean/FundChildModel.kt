package com.quavovex.module.fund.child.bean

import android.os.Parcel

import com.quavovex.module.fund.activity.pie.PieAccountBean
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean

/**
 * Base for the fund child pages; subclasses share the pie account entry and a fixed delay value.
 */
abstract class FundChildModel : ChildFragmentBean, IFragmentBean {
    /**
     * Stays null unless a subclass constructor assigns it.
     */
    var mPieAccountBean: PieAccountBean? = null
    val updateDelay = 200

    constructor(parcel: Parcel) : super(parcel)
    constructor(title: String, type: Int) : super(title, type)
    constructor(title: String, type: Int, isLazyLoad: Boolean) : super(title, type, isLazyLoad)
    constructor(title: String, type: Int, currentFragment: RxBaseFragment?) : super(title, type, currentFragment)

    /**
     * Empty by default; subclasses override it to react to a visibility toggle.
     */
    open fun eyeChange() {

    }
}
