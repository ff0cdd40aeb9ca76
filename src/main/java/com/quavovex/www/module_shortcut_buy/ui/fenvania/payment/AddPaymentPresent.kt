package com.quavovex.www.module_shortcut_buy.ui.fenvania.payment

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.model.OSSKeyBean
import com.quavovex.www.quavovex_library.model.PaymentAlipayInfo
import com.quavovex.www.quavovex_library.model.PaymentBankInfo
import com.quavovex.www.quavovex_library.model.QuickOrderKycInfo
import com.quavovex.www.quavovex_library.model.UserPayInfoListBean
import com.quavovex.www.quavovex_library.mvp.child.QuickOrderKycModel
import com.quavovex.www.quavovex_library.mvp.child.UserPayInfoModel
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.quavovex.www.module_shortcut_buy.bean.SavePayInfoResp
import com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp.SavePayInfoRequestModel
import com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp.UploadKeyRequestModel
import com.frank.www.base_library.utils.GsonUtils
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Each request model is created on first use and reused afterwards; every callback is bound to the
 * view's lifecycle.
 */
class AddPaymentPresent(val view: AddPaymentContract.View) : AddPaymentContract.Presenter {

    private var savePayInfoModel: SavePayInfoRequestModel? = null
    private var uploadKeyModel: UploadKeyRequestModel? = null
    private var kycInfoModel: QuickOrderKycModel? = null

    override fun saveUserPayInfo(map:Map<String, Any?>) {
        if (savePayInfoModel == null) {
            savePayInfoModel = SavePayInfoRequestModel()
        }
        savePayInfoModel!!.getData(
            map,
            object : ModelCallBackImp<SavePayInfoResp>(false) {
                override fun dataSuc(bean: SavePayInfoResp) {
                    view.saveUserPayInfoSuccess()
                }

                override fun dataFailed(error: BaseModelBean.Error) {
                    view.requestFailed(error)
                }

                override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                    return view.bindLifecycle()
                }
            })
    }

    override fun getUploadKey(map:Map<String, Any?>, onlyForHost: Boolean) {
        if (uploadKeyModel == null) {
            uploadKeyModel = UploadKeyRequestModel()
        }
        uploadKeyModel!!.getData(map, object : ModelCallBackImp<OSSKeyBean>(true) {
            override fun dataSuc(bean: OSSKeyBean) {
                // Picks which view callback gets the key, so one request serves both the host
                // lookup and the upload.
                if(onlyForHost){
                    view.getQrCodeHose(bean)
                }else{
                    view.getUploadKeySuccess(bean)
                }
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.requestFailed(error)
            }

            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }
        })
    }

    override fun getKycInfo(map:Map<String, Any?>) {
        if (kycInfoModel == null) {
            kycInfoModel = QuickOrderKycModel()
        }
        kycInfoModel!!.getData(map, object : ModelCallBackImp<QuickOrderKycInfo>(true) {
            override fun dataSuc(bean: QuickOrderKycInfo) {
                view.getKycInfoSuccess(bean)
            }
            // KYC failures are ignored, so the view is never told about them.
            override fun dataFailed(error: BaseModelBean.Error) {
            }

            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }
        })
    }

    override fun payInfo(flag: Int, info: String) {
        // No saved info leaves the form editable and fills in nothing.
        if(info.isEmpty()){
            view.editable(true)
        }else{
            view.editable(false)
            // 4 = bank, otherwise alipay or wechat
            if(flag == 4){
                val paymentBankInfo = GsonUtils.getGson().fromJson(info, PaymentBankInfo::class.java)
                view.setBank(paymentBankInfo.real_name, paymentBankInfo.account,paymentBankInfo.name, paymentBankInfo.branch_name)
            }else{
                val paymentAliPayOrWechatInfo = GsonUtils.getGson().fromJson(info, PaymentAlipayInfo::class.java)
                view.setAlipayAndWechat(paymentAliPayOrWechatInfo.real_name,paymentAliPayOrWechatInfo.account,paymentAliPayOrWechatInfo.alipay_image_url)
            }
        }
    }

    override fun delPayInfo(id: Long) {
        // The status shown here is closed on both success and failure, but a failure does not
        // reach requestFailed.
        view.showRequestStatus()
        val model = PayInfoDelModel()
        // The id is sent under the key "ID".
        model.getData(mapOf("ID" to id),object : ModelCallBackImp<EmptyBean>(true){
            override fun dataSuc(bean: EmptyBean) {
                view.closeRequestStatus()
                view.delSuc()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                view.closeRequestStatus()
            }

            override fun <T> bindLifecycle(): LifecycleTransformer<T> =
                view.bindLifecycle()

        })
    }

    override fun getPayInfo(flag: Int) {
        // Loads all saved methods and keeps the first whose payment_flag matches; with no match
        // the empty string makes the form editable.
        UserPayInfoModel().getData(mutableMapOf(),object :ModelCallBackImp<UserPayInfoListBean>(true){
            override fun dataSuc(bean: UserPayInfoListBean) {
                // payment_type carries the JSON that payInfo parses.
                val info = bean.result.find { it.payment_flag == flag }?.payment_type?:""
                payInfo(flag, info)
            }

            // Failures are ignored, so the form stays as it was.
            override fun dataFailed(error: BaseModelBean.Error) {
            }

            override fun <T> bindLifecycle(): LifecycleTransformer<T> =  view.bindLifecycle()

        })
    }
}
