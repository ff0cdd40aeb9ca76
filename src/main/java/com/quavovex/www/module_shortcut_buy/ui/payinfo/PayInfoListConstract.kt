package com.quavovex.www.module_shortcut_buy.ui.payinfo

import android.content.Context
import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.UserPayInfo
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

interface PayInfoListConstract {
    interface View:IBaseView{
        fun showList(list:MutableList<UserPayInfo>)
        fun showRequestStatus()
        fun closeRequestStatus()
        fun kycSupport()
        fun kycError()
    }
    interface Presenter: IBasePresenter {
        fun getList()
        fun checkKyc()
        /**
         * The info parameter receives the item's payment_type JSON string, and flag is its
         * payment_flag.
         */
        fun startDetailsActivity(context: Context, flag:Int, info: String,id:Long)
    }
}
