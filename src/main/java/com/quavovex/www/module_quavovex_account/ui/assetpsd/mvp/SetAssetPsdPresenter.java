package com.quavovex.www.module_quavovex_account.ui.assetpsd.mvp;

import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Turns model callbacks into View calls, passing success payloads on as raw JSON text.
 */
public class SetAssetPsdPresenter extends OldBasePresenter implements SetAssetPsdConstract.Presenter {
    private SetAssetPsdConstract.View view;
    private SetAssetPsdConstract.Model model;
    public SetAssetPsdPresenter(SetAssetPsdConstract.View view){
        this.view = view;
        // Each presenter owns its own model instance.
        model = new SetAssetPsdModel();
    }

    @Override
    public void requestSetTradePwd(Map<String, Object> params, String cmd) {
        model.requestSetTradePwds(params, cmd, new SetAssetPsdConstract.SetTradePwdCallBack() {

            @Override
            public LifecycleTransformer bindLifecycle() {
                // Hands the view's lifecycle binding to the model so requests end with the screen.
                return view.bindLifecycle();
            }

            @Override
            public void callSetTradePwdFailed(Exception e, String errmsg) {
                view.setTradePwdFailed(e,errmsg);
            }

            @Override
            public void callSetTradePwdSuc(JsonObject jsonObject) {
                // The view receives the whole response as a string and has to parse it itself.
                view.setTradePwdSuc(jsonObject.toString());
            }
        });

    }

    @Override
    public void requestSms(Map<String, Object> params, String cmd) {
        model.requestSms(params, cmd, new SetAssetPsdConstract.sendSmsCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void callSmsFailed(Exception e, String errmsg) {
                view.SendSmsFailed(e,errmsg);
            }

            @Override
            public void callSmsSuc(JsonObject jsonObject) {
                view.SendSmsSuc(jsonObject.toString());
            }
        });
    }

}
