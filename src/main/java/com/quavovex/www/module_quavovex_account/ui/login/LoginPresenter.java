package com.quavovex.www.module_quavovex_account.ui.login;

import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.mvp.child.BurstAlertModel;
import com.quavovex.www.quavovex_library.mvp.child.LoginInformModel;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.quavovex.www.module_quavovex_account.model.Gtbean;
import com.quavovex.www.module_quavovex_account.model.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Parses raw login-related responses and routes both server errors and transport failures to the
 * View.
 */
public class LoginPresenter extends OldBasePresenter implements LoginConstract.Presenter {

    private LoginInformModel informModel;
    private BurstAlertModel alertModel;

    private LoginConstract.View view;
    private LoginConstract.Model model;

    public LoginPresenter(LoginConstract.View view) {
        this.view = view;
        model = new LoginModel();
    }

    @Override
    public void login(Map<String, Object> params) {
        model.login(params, new LoginConstract.ViewCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void loginSuc(JsonObject jsonObject) {
                // Parsed before the success check so that error codes and fields can be read from
                // the same bean.
                LoginBean loginBean = new Gson().fromJson(jsonObject.toString(), LoginBean.class);
                if (isSuc(jsonObject)) {
                    view.loginSuc(loginBean);
                } else {
                    // Assumes that failed responses always include an error object; a missing one
                    // throws here.
                    if ("2096".equals(loginBean.getError().getCode())) {
                        // For these codes the second argument is the error code itself, not a
                        // message. The view must branch on it.
                        view.loginFaild(new Exception(loginBean.getMsg()), loginBean.getError().getCode());
                    } else if ("2004".equals(loginBean.getError().getCode())) {
                        // For 2004 the exception message is the numeric "left" value taken from
                        // the error.
                        view.loginFaild(new Exception(String.valueOf(loginBean.getError().getLeft())), loginBean.getError().getCode());
                    } else if ("2011".equals(loginBean.getError().getCode())) {
                        String errMsg = NetErrorManager.INSTANCE.getErrMsg(loginBean.getError());
                        view.loginFaild(new Exception(errMsg), loginBean.getError().getCode());
                    } else if ("2014".equals(loginBean.getError().getCode())) {
                        // 2014 carries no message, only the code.
                        view.loginFaild(new Exception(), loginBean.getError().getCode());
                    } else {

                        // Any other code falls back to the generic message extracted from the
                        // JSON.
                        view.loginFaild(new Exception(""), getErrorMsg(jsonObject));
                    }

                }
            }

            @Override
            public void loginFaild(Exception e, String errMsg) {
                view.loginFaild(e, errMsg);
            }
        });
    }

    @Override
    public void gtInfo(Map<String, Object> params) {
        model.gtInfor(params, new LoginConstract.gtInfoCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void gtInfoSuc(JsonObject jsonArr) {
                Gtbean gtbean = new Gson().fromJson(jsonArr, Gtbean.class);
                if (isSuc(jsonArr)) {
                    view.gtInfoSuc(gtbean);
                } else {
                    view.gtInfoFaild(new Exception(""), getErrorMsg(jsonArr));
                }
            }

            @Override
            public void gtInfoFaild(Exception e, String errMsg) {
                view.gtInfoFaild(e, errMsg);
            }
        });
    }

    @Override
    public void informService() {
        if (informModel == null) {
            informModel = new LoginInformModel();
        }
        // Fire-and-forget calls with null callbacks, so no result or failure reaches the view.
        informModel.informService(null);
        saveAlertModel();
    }

    //alert消息保存起来
    private void saveAlertModel() {
        if (alertModel == null) {
            alertModel = new BurstAlertModel();
        }
        alertModel.getData(null);
    }

    @Override
    public void userInfo(Map<String, Object> params) {
        model.userInfo(params, new LoginConstract.UserInfoCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void userInfoSuc(JsonObject jsonArr) {

                UserInfoBean userInfoBean = new Gson().fromJson(jsonArr.toString(), UserInfoBean.class);
                if (isSuc(jsonArr)) {
                    view.userInfoSuc(userInfoBean);
                } else {
                    view.userInfoFaild(new Exception(""), getErrorMsg(jsonArr));
                }
            }

            @Override
            public void userInfoFaild(Exception e, String errMsg) {
                // User info transport failures are reported through loginFaild, not userInfoFaild.
                view.loginFaild(e, errMsg);
            }
        });
    }
}
