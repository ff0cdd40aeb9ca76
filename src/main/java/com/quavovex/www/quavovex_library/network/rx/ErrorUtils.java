package com.quavovex.www.quavovex_library.network.rx;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.BaseModelBean_V1;
import com.quavovex.www.quavovex_library.mvp.ErrPath;
import com.quavovex.www.quavovex_library.utils.DialogUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.toast.ToastUtils;

/**
 * Turns server error payloads into user feedback. Each filterError overload returns true only when
 * the response carries no error, so callers continue only on true.
 */
public class ErrorUtils {

    //错误返回
    public static boolean filterError(BaseErrorBeanV3 model) {
        // State 0 is the only success value; any other state is routed through ErrPath and yields
        // false.
        int error = model.getState();
        if (error == 0) {
            return true;
        }
        // The numeric state is turned into a string because NetErrorManager and ErrPath key on
        // string codes.
        String errMsg = NetErrorManager.INSTANCE.getErrMsg(String.valueOf(model.getState()), model);
        ErrPath.INSTANCE.handle(BaseApplication.getContext(), String.valueOf(model.getState()), errMsg);
        return false;
    }

    public static boolean filterError(BaseModelBean data) {
        BaseModelBean.Error errObj = data.getError();
        // A non-null error object marks failure whatever the rest of the body holds.
        if (errObj != null) {
            handleError(errObj);
            return false;
        }
        return true;
    }

    public static void handleError(BaseModelBean.Error errObj) {
        QuavovexBaseApplication app = QuavovexBaseApplication.getInstance();
        String code = errObj.getCode();
        // Codes are matched as strings, so a code of "1001" matches but a code with padding or
        // spaces falls through to the default message.
        switch (code) {
            default:
                ToastUtils.showShort(app.getErrMsg(errObj));
                break;
            case "1001": //手机号已经使用
                ToastUtils.showShort(R.string.phone_is_used);
                break;
            case "25523": //退出登录并跳转到登录页
                // The account is exited before the login screen opens, so that screen starts
                // without the old session.
                AccountManager.getInstance().exit();
                QuavovexRouter.getQuavovexAccount().startLogin(BaseApplication.getContext());
                break;
            case "2015": {//验证码错误还可以重试验证的次数
                // The remaining attempt count is formatted into the localized message.
                String left = String.valueOf(errObj.getLeft());
                ToastUtils.showShort(app.getString(R.string.login_verify_code_error, left));
                break;
            }
            case "2215": //该策略仍在平仓中!
                // This needs a front activity to host the dialog, unlike the other branches, which
                // only toast.
                DialogUtils.cDialogOne(app.getFrontActivity(), app.getString(R.string.lab_strategy_position_closing), app.getString(R.string.lab_strategy_position_closing_tip), app.getString(R.string.i_know));
                break;
        }
    }

    public static void onFailure(Throwable throwable) {

    }

    public static void onFailure2(Throwable throwable) {
        ToastUtils.show(R.string.network_error_hint);
    }

    //错误返回
    public static boolean filterError(BaseModelBean_V1 model) {
        // This check relies on isError() rather than on a state value; getError() is read only
        // after it returns true.
        if (model.isError()) {
            ResponseError error = model.getError();
            String errMsg = NetErrorManager.INSTANCE.getErrMsg(error.getCode(), error);
            ErrPath.INSTANCE.handle(BaseApplication.getContext(), error.getCode(), errMsg);
            return false;
        }
        return true;
    }
}
