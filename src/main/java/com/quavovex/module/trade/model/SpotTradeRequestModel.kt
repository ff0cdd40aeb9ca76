package com.quavovex.module.trade.model

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.GridAgreementDialog
import com.quavovex.module.trade.widget.dialog.MarginTradingAgreementDialog
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BoxNetErrBean
import com.quavovex.www.quavovex_library.network.net.BoxCommonRequestModel
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.IRequestInterfaceFactory
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.google.gson.JsonObject
import java.lang.reflect.Type

class SpotTradeRequestModel<T>(mContext: Context?,
                               mIRequestInterfaceFactory: IRequestInterfaceFactory<JsonObject>,
                               cls: Type?
) : BoxCommonRequestModel<T>(mContext, mIRequestInterfaceFactory, cls) {
    /**
     * Lazy, so each model shows the same dialog instance; entering a password sets trade_pwd and
     * resends the same request.
     */
    val capitalPasswordDialog by lazy {
        CapitalPasswordDialog(mContext).apply {
            setConfirmClickListener {
                // Throws if params was never set; a retry needs the original parameters to add the
                // password to.
                params!!["trade_pwd"] = it
                request()
            }
        }
    }

    val gridAgreementDialog by lazy {
        GridAgreementDialog(mContext!!).apply {
            agreeSus = {
                request()
            }
        }
    }

    val agreementDialog by lazy {
        MarginTradingAgreementDialog(mContext).apply {
            setTitle(mContext!!.getString(R.string.btr_open_gird_title))
            setContent(mContext!!.getString(R.string.btr_open_grid_content))
            // 666 is passed as given; agreeing resends the request, while failing or cancelling
            // does nothing.
            setType(MarginTradingAgreementDialog.AgreementType.TRADE_GRID)
            setmMarginCallBack(object : MarginTradingAgreementDialog.CallBack {
                override fun openSucCallBack() {
                    request()
                }

                override fun openFailedCallBack() {

                }

                override fun cancelCallBack() {

                }

            })
        }
    }

    private fun showTradePwdDia() {
        capitalPasswordDialog.showDialog()
    }

    fun agreementGridDialog() {
        gridAgreementDialog.show()
    }

    /**
     * The parent's onFail runs first for every code; returning true marks the error as handled
     * here.
     */
    override fun onFail(err: ResponseError): Boolean {
        val flag = super.onFail(err)
        when (err.code) {
            "2024" -> {
                // Code 2024 is cast to BoxNetErrBean to read the remaining attempts; any other
                // error type would throw here.
                val errorBean = err as BoxNetErrBean
                val content = mContext.getString(R.string.toast_error_counts, errorBean.left.toString())
                ToastUtils.showDia(mContext, content) {
                    // After the dialog, the user can retry with a password, which resends through
                    // capitalPasswordDialog.
                    showTradePwdDia()
                }
                return true
            }

            "2098" -> {
                showTradePwdDia()
                return true
            }

            "2011" -> {
                // The account is logged out before the blocked notice shows.
                AccountManager.getInstance().exit()
                ToastUtils.showDia(mContext, mContext.getString(R.string.toast_blocked_content))
                return true

            }

            "12112" -> {
                // Agreeing to the grid terms resends the failed request.
                agreementGridDialog()
                return true

            }

            "25523" -> {
                AccountManager.getInstance().exit()
                QuavovexRouter.getQuavovexAccount().startLogin(BaseApplication.getContext())
            }
        }
        return flag

    }
}
