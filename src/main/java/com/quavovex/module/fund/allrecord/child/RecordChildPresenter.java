package com.quavovex.module.fund.allrecord.child;

import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Passes model results to the view. Lifecycle binding goes through the view so the request is
 * disposed together with it.
 */
public class RecordChildPresenter extends OldBasePresenter implements RecordChildContract.Presenter {

    private RecordChildContract.View view;
    private RecordChildContract.Model model;
    /**
     * The type is stored but not used here. The type for each request travels in params as
     * filter_type.
     */
    private int type;
    public Gson gson = new Gson();

    public RecordChildPresenter(RecordChildContract.View view, int type) {
        this.view = view;
        model = new RecordChildModel();
        this.type = type;
    }

    @Override
    public void transfer(Map<String, Object> params) {
        model.transfer(params, new RecordChildContract.ViewCallBack() {
            @Override
            public void suc(JsonObject jsonObject) {
                view.suc(jsonObject);
            }

            @Override
            public void faild(Exception e, String msg) {
                // The error is printed here and then also handled by the view.
                e.printStackTrace();
                view.faild(e, msg);
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }
        });
    }
}
