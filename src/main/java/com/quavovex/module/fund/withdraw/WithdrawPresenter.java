package com.quavovex.module.fund.withdraw;

import com.quavovex.module.fund.bean.TransferInfoBean;
import com.quavovex.module.fund.bean.WithdrawBean;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.BaseResultBean;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.mvp.child.Withdraw24hCheckModel;
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class WithdrawPresenter extends OldBasePresenter implements WithdrawContract.Presenter {

    private WithdrawContract.Model model;
    private WithdrawContract.View view;

    public WithdrawPresenter(WithdrawContract.View view) {
        this.view = view;
        model = new WithdrawModel();
    }

    /**
     * Keeps only responses that pass ErrorUtils.filterError and emits the inner result of the
     * first entry; an empty result list throws.
     */
    public static Observable<JsonElement> innerTransfer(String cmd, Map<String, Object> map) {


        return RxHttp.v1Transfer(cmd, map)
                .map(jsonElements -> GsonUtils.toBean(jsonElements.toString(), BaseResultBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result);
    }

    /**
     * Sends an empty map; failed responses are filtered out, so subscribers get nothing instead of
     * an error.
     */
    public static Observable<WithdrawLimitBean.ResultBeanX.ResultBean> transferOutLimit() {
        return RxHttp.v2Transfer("transfer/transferOutLimit", Collections.emptyMap())
                .map(o -> GsonUtils.getGson().fromJson(o, WithdrawLimitBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result);
    }

    @Override
    public void check24hWithdraw(String coinSymbol) {
        Map<String, Object> map = new HashMap<>();
        map.put("coin_symbol", coinSymbol);
        new Withdraw24hCheckModel().getData(map, new ModelCallBackImp<EmptyBean>(false) {
            @Override
            public void dataSuc(EmptyBean bean) {

            }

            @Override
            public void dataFailed(@NotNull BaseModelBean.Error error) {
                // Only code 10415 triggers the 24-hour hint; every other failure and the success
                // case are ignored.
                if ("10415".equals(error.getCode())) {
                    view.show24Hint();
                }
            }

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }
        });
    }

    @Override
    public void transfer(Map<String, Object> map) {
        model.transfer(map, new WithdrawContract.ViewCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void transferFaild(Exception e, String msg) {
                e.printStackTrace();
                view.transferFaild(e, msg);
            }

            @Override
            public void transferSuc(JsonObject data) {
                // Parsed before the success check, so a malformed body throws here even when the
                // server reported failure.
                TransferInfoBean infoBean = new Gson().fromJson(data.toString(), TransferInfoBean.class);
                if (isSuc(data)) {
                    view.transferSuc(infoBean);
                } else {
                    // The empty exception only carries the failure; the text shown is the server's
                    // error message.
                    view.transferFaild(new Exception(""), getErrorMsg(data));
                }

            }
        });
    }

    @Override
    public void withdraw(Map<String, Object> map) {
        model.withdraw(map, new WithdrawContract.WithdrawCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void withdrawFaild(Exception e, String msg) {
                e.printStackTrace();
                view.withdrawFaild(e, msg);
            }

            @Override
            public void withdrawSuc(JsonObject data) {
                WithdrawBean bean = new Gson().fromJson(data.toString(), WithdrawBean.class);
                if (isSuc(data)) {
                    view.withdrawSuc(bean);
                } else {
                    // Assumes an error object is present whenever isSuc is false; a missing error
                    // throws here.
                    if ("10415".equals(bean.getError().getCode())) {
                        // For 10415 the hint is shown and the failure is reported as well, with
                        // the code as exception message.
                        view.show24Hint();
                        view.withdrawFaild(new Exception("10415"), getErrorMsg(data));
                    } else {
                        view.withdrawFaild(new Exception(""), getErrorMsg(data));
                    }
                }
            }
        });
    }
}
