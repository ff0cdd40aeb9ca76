package com.quavovex.www.quavovex_library.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;

public class BasePresenter implements IBasePresenter {


    private static final String TAG = "BasePresenter";


    /**
     * Prefers the front activity, so that strings and toasts use the activity context, and falls
     * back to the application context when no activity is in front.
     */
    public Context getContext() {
        Context context;
        if (QuavovexBaseApplication.getInstance().getFrontActivity() != null) {
            context = QuavovexBaseApplication.getInstance().getFrontActivity();
        } else {
            context = BaseApplication.getContext();
        }
        return context;
    }

    /**
     * A reply counts as successful only when it has no error object.
     */
    public boolean isSuc(BaseModelBean baseBean) {
        return baseBean.getError() == null;
    }

    /**
     * Returns null on success; otherwise it overwrites the error's message with the translated
     * text and returns the same error object.
     */
    public BaseModelBean.Error getErrorBean(BaseModelBean baseBean) {
        if (isSuc(baseBean)) {
            return null;
        }
        BaseModelBean.Error error = baseBean.getError();
        String message = QuavovexBaseApplication.getInstance().getErrMsg(error);
        error.setMsg(message);
        return error;
    }

    public String serviceBuy() {
        return getContext().getString(R.string.toast_server_busy);
    }


    /**
     * Bridges model callbacks to dataSuc and dataFailed, and turns error replies into failures.
     */
    public abstract class PModeCallBack<T> implements IModel.ModelCallBack<T> {

        /**
         * Defaults to false, so the no-argument constructor never shows toasts.
         */
        private boolean isShowToast;

        public PModeCallBack() {
        }

        public PModeCallBack(boolean isShowToast) {
            this.isShowToast = isShowToast;
        }

        /**
         * Transport failures are all reported as code "-1" with the server-busy text, whatever the
         * throwable was.
         */
        @Override
        public void failed(Throwable e) {
            BaseModelBean.Error error = new BaseModelBean.Error();
            error.setMsg(serviceBuy());
            error.setCode("-1");
            showToast(error);
            dataFailed(error);

        }

        private void showToast(BaseModelBean.Error error) {
            boolean enterPassCheckPriceLimit = TextUtils.equals(error.getCode(), "2013");

            if (!isShowToast) {
                return;
            }

            // The codes "2015" and "1001" get fixed localized texts, and "2015" includes the left
            // count; other codes show their message only when it is non-empty.
            switch (error.getCode()) {
                case "2015":
                    ToastUtils.showShort(getContext(), getContext().getString(R.string.login_verify_code_error, String.valueOf(error.getLeft())));
                    break;
                case "1001":
                    ToastUtils.showShort(getContext(), getContext().getString(R.string.phone_is_used));
                    break;

                default:
                    if (!TextUtils.isEmpty(error.getMsg())) {
                        ToastUtils.showShort(getContext(), error.getMsg());
                    }

            }
        }

        @Override
        public void suc(T t) {

            // Only BaseModelBean replies are checked for an embedded error; any other type goes
            // straight to dataSuc.
            if (t instanceof BaseModelBean) {
                BaseModelBean.Error error = getErrorBean((BaseModelBean) t);
                if (error == null) {
                    dataSuc(t);
                } else {
                    // 翻译错误
                    String msg = QuavovexBaseApplication.getInstance().getErrMsg(error);
                    // Keeps the existing message when the translation comes back empty.
                    error.setMsg(TextUtils.isEmpty(msg) ? error.getMsg() : msg);
                    showToast(error);
                    dataFailed(error);
                    // 错误验证处理
                    if (TextUtils.equals("25523", error.getCode())) {

                        // Code "25523" logs the account out and opens the login screen, and this
                        // runs after dataFailed.
                        AccountManager.getInstance().exit();
                        QuavovexRouter.getQuavovexAccount().startLogin(BaseApplication.getContext());
                    }
                }
            } else {
                dataSuc(t);
            }
        }


        abstract public void dataSuc(T t);

        abstract public void dataFailed(BaseModelBean.Error error);
    }

}
