package com.quavovex.module.fund.recharge;

import com.quavovex.module.fund.bean.RechargeBean;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

public class RechargePresenter extends OldBasePresenter implements RechargeConstract.Presenter {

    private RechargeConstract.View view;
    private RechargeConstract.Model model;

    public RechargePresenter(RechargeConstract.View view){
        this.view = view;
        model = new RechargeModel();
    }

    @Override
    public void transfer(Map<String, Object> requestParam) {
        model.transfer(requestParam, new RechargeConstract.ViewCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void transferFaild(Exception e, String msg) {
                e.printStackTrace();
                view.transferFaild(e,msg);
            }

            @Override
            public void transferSuc(JsonObject result) {
                // The bean is parsed before the success check but only passed on when isSuc holds;
                // otherwise the server's error message goes to transferFaild.
                Gson json = new Gson();
                RechargeBean bean = json.fromJson(result.toString(), RechargeBean.class);
                if (isSuc(result)){
                    view.transferSuc(bean);
                }else {
                    String msg = getErrorMsg(result);
                    view.transferFaild(new Exception(""),msg);
                }
            }
        });
    }
}
