package com.quavovex.www.module_quavovex_account.ui.devicemanage

import android.app.Activity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils
import com.quavovex.www.module_quavovex_account.model.AuthDeviceDetailBean
import com.quavovex.www.module_quavovex_account.model.AuthUpdateSecondBean
import com.quavovex.www.module_quavovex_account.ui.logindetail.DeviceDetailModel
import com.quavovex.www.module_quavovex_account.ui.logindetail.UpdateSecondModel
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * The view must be an Activity, because enabling verification on the current device casts it to
 * one to restart.
 */
class LoginDetailPresenter(var view:LoginDetailConstract.View) : BasePresenter(), LoginDetailConstract.Presenter {
    private val deviceDetailModel: DeviceDetailModel by lazy { DeviceDetailModel() }
    private val updateSecondModel:UpdateSecondModel by lazy { UpdateSecondModel() }
    /**
     * Set only by getLoginDetail, so switchLoginVerify must not run before it or the lateinit
     * access throws.
     */
    private lateinit var deviceId:String

    override fun switchLoginVerify(isChecked:Boolean) {
        val hashMap = hashMapOf<String,Any?>()
        hashMap["device_id"] = deviceId
        // The flag is inverted: a checked switch sends 0 and an unchecked one sends 1.
        hashMap["is_open"] = if(isChecked) 0 else 1
        updateSecondModel.getData(hashMap,object : BasePresenter.PModeCallBack<AuthUpdateSecondBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataSuc(bean: AuthUpdateSecondBean?) {
                view.switchLoginVerifySuccess()
                // Turning verification on for the current device logs out and restarts
                if(isChecked){
                    val deviceId = DeviceUtils.getDeviceId()
                    if(deviceId.equals(this@LoginDetailPresenter.deviceId)){
                        // The account is exited before the restart, so the app starts again
                        // without the old session.
                        AccountManager.getInstance().exit()
                        QuavovexRouter.getQuavovexAppServe().restartApp((view as Activity?)!!)
                    }
                }

            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                view.switchLoginVerifyError()
            }

        })
    }

    override fun getLoginDetail(deviceId: String) {

        this.deviceId = deviceId
        val hashMap = hashMapOf<String,Any?>()
        hashMap["device_id"] = deviceId
        deviceDetailModel.getData(hashMap,object : BasePresenter.PModeCallBack<AuthDeviceDetailBean>(true){
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataSuc(bean: AuthDeviceDetailBean?) {
                view.getLoginDetailSuccess(bean)
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                view.getLoginDetailError()
            }

        })
    }
}
