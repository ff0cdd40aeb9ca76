package com.quavovex.www.quavovex.ui.main;

import com.quavovex.www.quavovex_library.model.WebBannerBean;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonModel;
import com.quavovex.www.quavovex_library.mvp.child.LoginInformModel;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.quavovex.www.quavovex_library.network.CommandConstant;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

public class MainPresenter extends OldBasePresenter implements MainContract.Presenter {
    private final MainContract.View view;
    private final CommonConstract.Model model;
    private LoginInformModel informModel;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        model = new CommonModel();
    }

    /**
     * Asks for the operations activities; a reply the server marks as failed goes to
     * activeRequstFaild with its message.
     */
    @Override
    public void activeRequst(Map<String, Object> map) {
        model.request(map, CommandConstant.USEFUL_LINK_ACTIVE_LIST, new CommonConstract.ViewCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void suc(JsonObject result) {
                if (isSuc(result)) {
                    view.activeRequstSuc(GsonUtils.getGson().fromJson(result, WebBannerBean.class));
                } else {
                    view.activeRequstFaild(new Exception(getOriginMsg(result)), getErrorMsg(result));
                }
            }

            @Override
            public void failed(Exception e, String errormsg) {
                view.activeRequstFaild(e, errormsg);
            }
        });
    }

    /**
     * Tells the server the user is logged in; LoginInformModel sends it at most every two hours.
     */
    @Override
    public void InformService() {
        if (informModel == null) {
            informModel = new LoginInformModel();
        }
        informModel.informService(null);
    }
}
