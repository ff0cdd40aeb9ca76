package com.quavovex.module.trade.contract.model;

import android.content.Context;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog;
import com.frank.www.base_library.toast.ToastUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Request model whose raw JSON result is handed on unchanged as T; handles the trade-password
 * error codes by prompting for the password and retrying.
 */
public abstract class CPlanRequestModel<T> extends RequestModel<JsonObject, T> {
    public CapitalPasswordDialog capitalPasswordDialog;

    public CPlanRequestModel(Context context, LifecycleTransformer lifecycleTransformer, String url) {
        super(lifecycleTransformer, url);
        setmContext(context);
    }


    @Override
    public boolean onFail(BaseModelBean.Error error) {
        // Returning true marks the error as handled here; any other code returns false and is left
        // to the caller.
        switch (error.getCode()){
            case "2024":
                // The toast shows the remaining attempt count from the error; dismissing it opens
                // the password dialog.
                ToastUtils.showDia(mContext,mContext.getString(com.quavovex.www.quavovex_library.R.string.toast_error_counts,String.valueOf(error.getLeft())), () -> showTradePwdDia());
                break;
            case "2098":
                showTradePwdDia();
                break;
            default:
                return false;
        }
        return true;
    }
    @Override
    public void onSuc(T t) {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(1).updateDelay();

    }

    @Override
    public T process(JsonObject processRawData) {
        // Unchecked cast: T must be JsonObject or a supertype, or callers get a ClassCastException
        // when they use the result.
        return (T) processRawData;
    }

    private void showTradePwdDia() {
        // The dialog is created once and reused, so the listener is only registered once.
        if (capitalPasswordDialog == null) {
            capitalPasswordDialog = new CapitalPasswordDialog(mContext);
            capitalPasswordDialog.setConfirmClickListener((s) -> {
                // The entered password is added to the same params and the request is sent again.
                getParams().put("pwd",s);
                request();
            });
        }
        capitalPasswordDialog.showDialog();
    }

}
