package com.quavovex.module.trade.activity.pend.v2

import com.quavovex.module.trade.activity.pend.PendindBatchFragment
import com.quavovex.module.trade.activity.pend.PendindHistoryFragmentNew
import com.quavovex.module.trade.transaction.pending.OrderHistoryListFragment
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.frank.www.base_library.base_interface.BaseCallback

open class PendRecordPresenter(val mPair: String?,val pendType:Int = 0,val flag:Int,val title:String,val pullListener: BaseCallback<Boolean>): BottomChooseDialog.IBean
{
    override fun getName(): String {
        return title
    }

    override fun getType(): Int {
        return flag
    }

    override fun getIcon(): String? = null

    // Created only on first access, so the fragment and its pull listener are set up once per
    // presenter.
    val current:PendindBatchFragment by lazy{
        PendindBatchFragment.getInstance(mPair,pendType,flag).apply {
            mPullListener = pullListener
        }
    }
    val history:PendindHistoryFragmentNew by lazy{
        PendindHistoryFragmentNew.getInstance(mPair,pendType,flag).apply {
            mPullListener = pullListener
        }
    }
    // Open so a subclass can supply a different third fragment; it still gets added as the third
    // entry.
    open val success:RxBaseFragment by lazy{
        OrderHistoryListFragment.newInstance(mPair,flag).apply {
            setmPullListener(pullListener)
        }
    }

    val list: MutableList<RxBaseFragment> = ArrayList()

    // Builds the list once and returns the cached list afterwards. The order current, history,
    // success sets the page order.
    fun getFList():List<RxBaseFragment>{
        if (list.isNotEmpty()) return list
        list.add(current)
        list.add(history)
        list.add(success)
        return list
    }
}
