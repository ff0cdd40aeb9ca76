package com.quavovex.www.quavovex_library.mvp.presenter;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.frank.www.base_library.application.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@Deprecated
public abstract class OldBasePresenter {

    /**
     * Returns "" when the reply or its error object is missing; an error with no "code" throws.
     */
    public static String getErrorCode(JsonObject result) {
        if (result == null) {
            return "";
        }
        JsonObject errorObject = result.getAsJsonObject("error");
        if (errorObject == null) {
            return "";
        }
        return errorObject.get("code").getAsString();
    }

    /**
     * Besides answering whether the reply succeeded, this logs the user out on codes "2003" or
     * "2013" unless the login page is showing.
     */
    public static boolean isSuc(JsonObject result) {
        if (result == null) {
            return false;
        }
        JsonObject errorObject = result.getAsJsonObject("error");
        if (errorObject != null) {
            String errorCode = getErrorCode(result);
            boolean enterPassCheckPriceLimit = TextUtils.equals(errorCode, "2013");
            boolean isLoginExpire = TextUtils.equals(errorCode, "2003");
            if ((isLoginExpire || enterPassCheckPriceLimit) && !QuavovexRouter.getQuavovexAccount().isLoginPage(null)) {
                // 登入失效操作
                AccountManager.getInstance().exit();
            }
            return false;
        } else {
            return true;
        }
    }

    public String getCmd(JsonObject result) {
        if (result == null) {
            return "";
        }
        JsonElement cmd = null;
        try {
            // getAsJsonObject throws when "cmd" is a primitive, so that case is caught and leaves
            // cmd null, giving "".
            cmd = result.getAsJsonObject("cmd");
        } catch (Exception e) {


        }
        if (cmd == null) {
            return "";
        }
        return cmd.getAsString();
    }

    /**
     * Returns "" on a null reply or on any parse failure; code "25523" also logs the user out and
     * opens login.
     */
    public String getErrorMsg(JsonObject result) {
        if (result == null) {
            return "";
        }
        String result1 = "";
        try {
            Gson gson = new Gson();
            BaseModelBean baseModelBean = gson.fromJson(result, BaseModelBean.class);

            result1 = NetErrorManager.INSTANCE.getErrMsg(baseModelBean.getError());

            boolean enter = TextUtils.equals("25523", baseModelBean.getError().getCode());
            if (enter) {
                AccountManager.getInstance().exit();
                QuavovexRouter.getQuavovexAccount().startLogin(BaseApplication.getContext());

            }

        } catch (Exception e) {

        }
        return result1;
    }

    /**
     * Returns the error's "left" value as text, or "" when it is absent or unreadable.
     */
    public String getOriginMsg(JsonObject result) {
        if (result == null) {
            return "";
        }
        JsonObject errorObject = result.getAsJsonObject("error");
        if (errorObject == null) {
            return "";
        }

        String msg = "";
        try {
            String left = errorObject.get("left").getAsString();
            if (!TextUtils.isEmpty(left)) {
                msg = left;
            }
        } catch (Exception e) {


        }
        return msg;
    }


    public String getServeBuyMsg() {
        return BaseApplication.getContext().getString(R.string.toast_server_busy);
    }


    /**
     * Builds a generic type, such as List<Foo>, at runtime for Gson; it has no owner type.
     */
    public ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    public String getErrorMsg(BaseModelBean baseModelBean) {
        if (baseModelBean == null || baseModelBean.getError() == null) {
            return "";
        }
        String errorCode = baseModelBean.getError().getCode();
        String errorMsg;

        // Code "2085" formats the error's minimum amount and symbol into a localized limit message
        // instead of using the translated text.
        if (TextUtils.equals("2085", errorCode)) {
            // 最小限额问题
            double min_amount = baseModelBean.getError().getMin_amount();

            String symbol = baseModelBean.getError().getSymbol();

            errorMsg = BaseApplication.getContext().getString(R.string.trans_trade_limit_msg, min_amount, symbol);

        } else {
            errorMsg = QuavovexBaseApplication.getInstance().getErrMsg(baseModelBean.getError());

        }
        return errorMsg;
    }


}
