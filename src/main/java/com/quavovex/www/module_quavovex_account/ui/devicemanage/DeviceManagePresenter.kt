package com.quavovex.www.module_quavovex_account.ui.devicemanage

import android.app.Activity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils
import com.quavovex.www.module_quavovex_account.model.AuthDeleteDeviceBean
import com.quavovex.www.module_quavovex_account.model.AuthWebManageBean
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Presenter for the device list; the view must be an Activity, because deleting the current device
 * casts it to one for the restart.
 */
class DeviceManagePresenter(var view: DeviceManageConstract.View) : BasePresenter(),
    DeviceManageConstract.Presenter {
    val deleteDeviceModel: DeleteDeviceModel by lazy {
        DeleteDeviceModel()
    }

    val webManageModel: WebManageModel by lazy {
        WebManageModel()
    }

    /**
     * The device is deleted on the server first, and the view is told before any restart, so the
     * success callback still reaches a live view.
     */
    override fun deviceDelete(deviceId: String) {
        val map = HashMap<String, Any>();
        map["device_id"] = deviceId
        deleteDeviceModel.getData(
            map,
            object : BasePresenter.PModeCallBack<AuthDeleteDeviceBean>(true) {
                override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                    return view.bindLifecycle()
                }

                override fun dataSuc(bean: AuthDeleteDeviceBean?) {
                    view.deviceDeleteSuccess()
                    // The id is compared with this install's own id, so only deleting the device
                    // in use forces a restart.
                    val currentDeviceId = DeviceUtils.getDeviceId()
                    // Deleting the current device requires a restart
                    if (deviceId.equals(currentDeviceId)) {
                        QuavovexRouter.getQuavovexAppServe().restartApp(view as Activity)
                    }
                }

                override fun dataFailed(error: BaseModelBean.Error?) {
                    view.deviceDeleteError()
                }
            }
        )
    }

    /**
     * This request always sends the current device's id, not one chosen by the user.
     */
    override fun getWebManage() {
        val map = HashMap<String, Any>()
        val deviceId = DeviceUtils.getDeviceId()
        map["device_id"] = deviceId
        webManageModel.getData(
            map,
            object : BasePresenter.PModeCallBack<AuthWebManageBean>(true) {
                override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                    return view.bindLifecycle()
                }

                override fun dataSuc(bean: AuthWebManageBean?) {
                    // The result counts as usable only if its first element exists and is
                    // non-empty; an empty or null first list goes to the error path.
                    if (bean?.result != null && bean.result.isNotEmpty() && bean.result[0] != null&& bean.result[0]!!.isNotEmpty()) {
                        // Only the first element of the result is passed on; any further elements
                        // are ignored.
                        view.getWebManageSuccess(bean.result[0]!!)
                    } else {
                        view.getWebManageError()
                    }
                }

                override fun dataFailed(error: BaseModelBean.Error?) {
                    view.getWebManageError()
                }
            })
    }
}
