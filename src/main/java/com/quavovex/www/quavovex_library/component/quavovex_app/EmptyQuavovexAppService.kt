package com.quavovex.www.quavovex_library.component.quavovex_app

import android.content.Context
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils

/**
 * Fallback used when no real QuavovexAppService is registered: every call only shows a short toast
 * through the application context, so the passed context may be null and nothing is started.
 */
class EmptyQuavovexAppService : QuavovexAppService {
    override fun startMainActivity(context: Context?) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService")
    }

    override fun startMainActivityAndOpenNewsDialog(context: Context?, type: Int) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService")
    }

    override fun startMainActivity(context: Context?, isSwitchAppMode: Boolean) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService")
    }

    override fun startStartPageActivity(context: Context?) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService")
    }

    override fun startCoinPairListForResult(context: Context?, coinPair: String?, type: Int, requestCode: Int) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService")
    }

    override fun restartApp(context: Context?) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService")
    }

    override fun isInHomePage(): Boolean {
        // Still toasts here, so any caller polling this on each screen change will show the toast
        // repeatedly; the result is always false.
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService")
        return false
    }
}
