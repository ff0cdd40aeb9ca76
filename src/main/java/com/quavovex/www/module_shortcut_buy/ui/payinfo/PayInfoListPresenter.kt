package com.quavovex.www.module_shortcut_buy.ui.payinfo

import android.content.Context
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.QuickOrderKycInfo
import com.quavovex.www.quavovex_library.model.UserPayInfo
import com.quavovex.www.quavovex_library.model.UserPayInfoListBean
import com.quavovex.www.quavovex_library.mvp.child.QuickOrderKycModel
import com.quavovex.www.quavovex_library.mvp.child.UserPayInfoModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.quavovex.www.module_shortcut_buy.ui.fenvania.payment.AddPaymentActivity
import com.trello.rxlifecycle2.LifecycleTransformer

class PayInfoListPresenter(val view: PayInfoListConstract.View) : BasePresenter(),
    PayInfoListConstract.Presenter {
    override fun checkKyc() {
        QuickOrderKycModel()
            .getData(HashMap(),
                object : ModelCallBackImp<QuickOrderKycInfo>(true) {
                    // Ties the request to the view's lifecycle through view.bindLifecycle().
                    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                        return view.bindLifecycle()
                    }

                    override fun dataSuc(bean: QuickOrderKycInfo) {
                        view.kycSupport()
                    }

                    override fun dataFailed(error: BaseModelBean.Error) {
                        error.code.run {
                            // Only error code "10226" reaches view.kycError(); any other failure
                            // leaves the view unchanged.
                            if (this == "10226") {
                                view.kycError()
                            }
                        }
                    }

                })
    }

    /**
     * Only payment_flag is set on the placeholder; every other field keeps the UserPayInfo
     * default.
     */
    fun getEmptyBean(flag: Int): UserPayInfo {
        return UserPayInfo(payment_flag = flag)
    }

    override fun getList() {
        // This status is closed in both dataSuc and dataFailed, so a finished request never leaves
        // it showing.
        view.showRequestStatus()
        UserPayInfoModel().getData(LinkedHashMap(), object : ModelCallBackImp<UserPayInfoListBean>(true) {
            override fun <T> bindLifecycle(): LifecycleTransformer<T> {
                return view.bindLifecycle()
            }

            override fun dataSuc(bean: UserPayInfoListBean) {
                // Adding in this order fixes the display order to flags 1, 2, 4. Results with any
                // other flag are dropped, and if several share a flag, only the first one found is
                // shown.
                var list = mutableListOf<UserPayInfo>()
                // one entry per payment type; a placeholder when the user has none
                list.add(
                    bean.result.find { it.payment_flag == 1 } ?: getEmptyBean(1)
                )
                list.add(
                    bean.result.find { it.payment_flag == 2 } ?: getEmptyBean(2)
                )
                list.add(
                    bean.result.find { it.payment_flag == 4 } ?: getEmptyBean(4)
                )
                view.showList(list)
                view.closeRequestStatus()
            }

            // On failure the same three rows still appear, as placeholders, so the list has the
            // same shape and order as on success.
            override fun dataFailed(error: BaseModelBean.Error) {
                var list = mutableListOf<UserPayInfo>()

                list.add(getEmptyBean(1))
                list.add(getEmptyBean(2))
                list.add(getEmptyBean(4))
                view.showList(list)
                view.closeRequestStatus()
            }

        })
    }

    override fun startDetailsActivity(context: Context, flag: Int, info: String, id: Long) {
        AddPaymentActivity.start(context, flag, info, id)
    }
}
