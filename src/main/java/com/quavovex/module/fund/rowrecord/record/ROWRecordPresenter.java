package com.quavovex.module.fund.rowrecord.record;

import com.quavovex.module.fund.bean.ROWRecordBean;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Forwards ROW transfer-record requests to ROWRecordModel and passes the results unchanged to the
 * view.
 */
public class ROWRecordPresenter extends OldBasePresenter implements ROWRecordContract.Presenter {
    private ROWRecordContract.View view;
    private ROWRecordContract.Model model;

    public ROWRecordPresenter(ROWRecordContract.View view) {
        this.view = view;
        this.model = new ROWRecordModel();
    }

    @Override
    public void transfer(Map<String, Object> params) {
        // The callback reads the view field each time it runs, so the result is delivered to the
        // view this presenter was built with.
        model.transfer(params, new ROWRecordContract.ViewCallBack() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void faild(Exception ex, String msg) {
                // The stack trace is printed before the view gets the failure, so it is logged
                // even if the view ignores it.
                ex.printStackTrace();
                view.faild(ex, msg);
            }

            @Override
            public void suc(ROWRecordBean rowRecordBean) {
                view.suc(rowRecordBean);
            }
        });
    }
}
