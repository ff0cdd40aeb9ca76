package com.quavovex.module.fund.withdrawgo;

import android.text.TextUtils;

import com.quavovex.privolix.util.json.GsonUtils;
import com.quavovex.module.fund.bean.WithdrawBean;
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.LoginVerifyMsgBean;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the withdrawal screen: it turns raw JSON replies from WithdrawGoModel into view
 * calls and decides success from the reply body, not only from transport success.
 */
public class WithdrawGoPresenter extends OldBasePresenter implements WithdrawGoConstract.Presenter {

    private WithdrawGoConstract.Model model;
    private WithdrawGoConstract.View view;

    public WithdrawGoPresenter(WithdrawGoConstract.View view){
        this.view = view;
        this.model = new WithdrawGoModel();
    }

    @Override
    public void phoneConfirmAsk(Map<String, Object> parms) {
        model.phoneConfirmAsk(parms, new WithdrawGoConstract.AskViewCallBack(){

            @Override
            public void askFaild(Exception e, String msg) {
                e.printStackTrace();
                view.askFaild(e, msg);
            }

            @Override
            public void askSuc(JsonObject value) {
                LoginVerifyMsgBean loginVerifyMsgBean = new Gson().fromJson(value.toString() , LoginVerifyMsgBean.class);
                // The bean is parsed before the check, so a parse failure throws even for error
                // replies.
                if(isSuc(value)){
                    view.askSuc(loginVerifyMsgBean);
                }else {
                    view.askFaild(new Exception(""), getErrorMsg(value));
                }
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }
        });
    }

    @Override
    public void withdraw(Map<String, Object> parms) {
        model.withdraw(parms, new WithdrawGoConstract.ViewCallBack() {

            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void withdrawSuc(JsonObject value) {
                WithdrawBean withdrawBean = GsonUtils.getGson().fromJson(value.toString() , WithdrawBean.class);
                // A reply counts as failed whenever an error object is present; only then is its
                // code inspected.
                if (withdrawBean != null && withdrawBean.getError() != null) {
                    view.withdrawFailed(new Exception(""), getErrorMsg(value));
                    // Code 2011 ends the session: the account is logged out and the main tab is
                    // switched to index 0, after the view has already been told of the failure.
                    if (TextUtils.equals("2011", withdrawBean.getError().getCode())) {
                        /** 重新运程登录2011 */
                        AccountManager.getInstance().exit();
                        MainTabChangeEvent mainTabChangeEvent = new MainTabChangeEvent();
                        mainTabChangeEvent.setTab(0);
                        EventBus.getDefault().post(mainTabChangeEvent);
                    }
                } else {
                    // Success expects a non-null bean with at least one result entry; a null bean
                    // or an empty list throws here.
                    view.withdrawSuc(withdrawBean.getResult().get(0).getResult());
                }
            }

            @Override
            public void withdrawFaild(Exception e, String msg) {
                e.printStackTrace();
                view.withdrawFailed(e, msg);
            }
        });
    }
}
