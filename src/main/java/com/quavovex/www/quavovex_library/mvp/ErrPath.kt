package com.quavovex.www.quavovex_library.mvp

import android.content.Context
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.data.NetErrorManager
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.ErrorBeanV2
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import java.math.BigDecimal
import java.util.LinkedHashMap

object ErrPath{

    private fun showTradePwdDia(context: Context, callback:BaseCallback<MutableMap<String, Any>>?){
        val capitalPasswordDialog = CapitalPasswordDialog(context)

        capitalPasswordDialog.setConfirmClickListener { pwd->
            callback?.run {
                LinkedHashMap<String,Any>().let {
                    it.put("trade_pwd",pwd)
                    callback.callback(it)
                }
            }
        }

        capitalPasswordDialog.showDialog()
    }



    /**
     * Silently does nothing when context is null.
     */
    private fun toastShort(context: Context?, msg:String){
        context ?: return
        ToastUtils.showShort(context, msg)
    }

    fun handle(context: Context, err: ErrorBeanV2){
        err.run {
            val msg = NetErrorManager.getErrMsg(code,msg)
            handle(context, code, msg)
        }
    }

    fun handle(context: Context, err: BaseModelBean.Error){
        err.run {
            val msg = NetErrorManager.getErrMsg(code,msg)
            handle(context, code, msg)
        }
    }

    /**
     * Routes a server error code to its UI reaction; unknown codes fall back to a short toast of
     * msg.
     */
    fun handle(context: Context, code:String, msg:String){

        when(code){
            "2003","2013"->{
                // Logout is skipped while the login page is already showing, so a session error
                // raised from that page does not trigger another exit.
                if (!QuavovexRouter.getQuavovexAccount().isLoginPage(null)){
                    AccountManager.getInstance().exit()
                }
            }
            "2011"->{
                ToastUtils.showDia(context, context.getString(R.string.toast_blocked_content))
            }
            "2104"->{
                DialogUtils.cDialogOne(context, context.getString(R.string.toast_blocked_title), context.getString(R.string.err_2104))
            }
            "2215"->{
                //strategy_position_closing
                QuavovexBaseApplication.getInstance().let {
                    val title = it.getString(R.string.lab_strategy_position_closing)
                    val msg = it.getString(R.string.lab_strategy_position_closing_tip)
                    val btnTxt = it.getString(R.string.i_know)
                    // The dialog is attached to the application's front activity, not the passed
                    // context.
                    DialogUtils.cDialogOne(it.frontActivity, title, msg, btnTxt)
                }
            }
            "25523"->{
                // Unlike 2003/2013, this code always exits and opens the login page, whatever
                // screen is showing.
                AccountManager.getInstance().exit()
                QuavovexRouter.getQuavovexAccount().startLogin(context)
            }
            else->{
                toastShort(context, msg)
            }
        }

    }

    /**
     * Codes 2024 and 2098 ask for the trade password again and pass it to callBack under
     * "trade_pwd"; other unhandled codes go through the string-code handler.
     */
    fun handle(context: Context, err:BaseModelBeanV3<*>, callBack: BaseCallback<MutableMap<String, Any>>?){
        err.run {
            when(state.toString()){
                "2024"->{
                    val plRetry = context.getString(R.string.toast_error_counts,
                        err.left.toString())
                    // The password dialog opens only after this notice, which shows the remaining
                    // attempts from left.
                    ToastUtils.showDia(context,plRetry){
                        showTradePwdDia(context, callBack)
                    }
                }
                "2085"->{
                    var errMsg = QuavovexBaseApplication.getInstance().getErrMsg(err.state.toString(), err.msg)
                    // Rounds min_amount to 8 decimals half-up, then drops trailing zeros and
                    // avoids exponent form, e.g. "0.001000000" becomes "0.001".
                    val minOrderAmount = BigDecimal(err.min_amount).setScale(8, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
                    // The resolved message is used as a format string; its first placeholder takes
                    // the amount, the second the symbol.
                    errMsg = String.format(errMsg, minOrderAmount, err.symbol)
                    ToastUtils.showShort(context, errMsg)
                }
                "2098"->{
                    showTradePwdDia(context, callBack)
                }
                else->{
                    val msg = NetErrorManager.getErrMsg(this@run)
                    handle(context, state.toString(), msg)
                }
            }
        }

    }

}
