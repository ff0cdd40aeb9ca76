package com.quavovex.www.quavovex_library.mvp;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter that forwards a command to CommonModel and reports back to the view, echoing the
 * request map, command and caller params so one view can tell several requests apart.
 */
public class CommonPresenter extends OldBasePresenter implements CommonConstract.Presenter {
    private CommonConstract.View view;
    private CommonConstract.Model model;

    public CommonPresenter(CommonConstract.View view) {
        this.view = view;
        model = new CommonModel();
    }

    /**
     * Builds the "user/setTpwdPeriod" request directly through RxHttp, bypassing the model, and
     * maps the reply to EmptyBean.
     */
    public static Observable<EmptyBean> setTradePasswordPeriod(String tradePwd, long preiod) {
        Map<String, Object> map = new HashMap<>();
        map.put("period", preiod);
        map.put("trade_pwd", tradePwd);
        return RxHttp.v1User("user/setTpwdPeriod", map)
                .map(jsonObject -> {
                    return GsonUtils.getGson().fromJson(jsonObject, EmptyBean.class);
                });
    }

    @Override
    public void request(Map<String, Object> map, String cmd, String... params) {
        model.request(map, cmd, new CommonConstract.ViewCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void suc(JsonObject result) {
                // A reply that arrives but is not marked successful is reported through failed,
                // with the server message as the exception and the error message and error code
                // passed as params.
                if (isSuc(result)) {
                    view.suc(map, cmd, result.toString(), params);
                } else {
                    final String errorCode = getErrorCode(result);
                    // TextUtils.isEmpty("") is always true, so this branch never runs and the else
                    // branch always does.
                    if (!TextUtils.isEmpty("")) {
                        view.failed(map, cmd, new Exception(getOriginMsg(result)), "");
                    } else {
                        view.failed(map, cmd, new Exception(getOriginMsg(result)), getErrorMsg(result), getErrorCode(result));
                    }
                }
            }

            @Override
            public void failed(Exception e, String errormsg) {
                // Transport failures pass no extra params, unlike server-side errors above.
                view.failed(map, cmd, e, errormsg);
            }
        });
    }
}
