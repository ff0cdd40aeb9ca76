package com.quavovex.www.module_quavovex_account.ui.sendred

import android.view.View

import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.sendred.bean.RedPageBean
import com.frank.www.base_library.net.bean.ResponseError
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Keeps a strong reference to the fragment; bindLifecycle ties the request to that fragment's
 * lifecycle.
 */
class RedRecordNetCallback(private val fragment: RedRecordFragment) : NetCallbackSimple<RedPageBean> {
    override fun bindLifecycle(): LifecycleTransformer<Any> {
        return fragment.bindToLifecycle()
    }

    override fun onFail(err: ResponseError?): Boolean {
        // A failure shows the empty state even when earlier pages are already listed.
        fragment.requireView().findViewById<QuavovexRelativeLayout>(R.id.quavovex_layout).change(fragment.requireView().findViewById<View>(R.id.recyclerView), LayoutType.EMPTY)
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        // Returns false from the failure handler; what NetCallbackSimple does with that value is
        // defined there.
        return false
    }

    override fun onSuc(result: BaseModelBeanV1.ResultBeanX<RedPageBean>) {
        // Both spinners are stopped because the same callback serves refresh and load-more.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        // One response holds both lists; the tab's isSendPage flag picks result_send or
        // result_join.
        fragment.mRedPageBean = if (fragment.isSendPage) result.result.result_send else result.result.result_join
        fragment.updateContect()
    }
}
