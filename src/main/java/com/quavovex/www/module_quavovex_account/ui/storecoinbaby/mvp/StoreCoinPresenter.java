package com.quavovex.www.module_quavovex_account.ui.storecoinbaby.mvp;

import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Presenter that forwards requests to StoreCoinModel and splits responses into success or failure
 * calls on the view.
 */
public class StoreCoinPresenter extends OldBasePresenter implements CommonConstract.Presenter {
    private StoreCoinConstract.Model model;
    private StoreCoinConstract.View view;

    public StoreCoinPresenter(StoreCoinConstract.View view) {
        this.view = view;
        model = new StoreCoinModel();
    }

    @Override
    public void request(Map<String, Object> requestParam, String cmds, String... postTag) {
        model.request(requestParam, cmds, new StoreCoinConstract.ViewCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void failed(Exception e, String msg) {
                // postTag is not passed on failure, so failure handlers cannot rely on it.
                view.StoreCoinFailed(requestParam, cmds, e, msg);
            }

            @Override
            public void suc(JsonObject result) {
                // A response that arrived can still be a failure; isSuc checks the body, and
                // failures go to StoreCoinFailed with an empty-message exception and the server's
                // error text.
                if (StoreCoinPresenter.isSuc(result)) {
                    view.StoreCoinSuc(requestParam, cmds, result.toString(), postTag);
                } else {
                    view.StoreCoinFailed(requestParam, cmds, new Exception(""), getErrorMsg(result));
                }
            }
        });
    }
}
