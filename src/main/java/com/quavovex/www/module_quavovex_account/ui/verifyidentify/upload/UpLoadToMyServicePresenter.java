package com.quavovex.www.module_quavovex_account.ui.verifyidentify.upload;

import com.quavovex.www.quavovex_library.model.OSSKeyBean;

import java.util.Map;

/**
 * Forwards model results to the view with no logic of its own; the three callbacks are built once
 * and reused for every call.
 */
public class UpLoadToMyServicePresenter implements UpLoadToMyServiceContract.Presenter {
    private final static String TAG = "MyPresenter";

    /**
     * Holds a strong reference to the view with no detach step, so a callback arriving after the
     * screen closes still reaches it.
     */
    private UpLoadToMyServiceContract.View view;
    private UpLoadToMyServiceContract.Model model;

    private UpLoadToMyServiceContract.ViewCallBack callBack;
    private UpLoadToMyServiceContract.CardInfoBack cardInfoBack;
    private UpLoadToMyServiceContract.UploadPicToServiceBack uploadPicToServiceBack;
    public UpLoadToMyServicePresenter(UpLoadToMyServiceContract.View view) {
        this.view = view;
        model = new UpLoadToMyServiceModel();
        // Callbacks must exist before any public method runs, because each model call passes one
        // of these fields.
        initCallBack();
    }

    private void initCallBack() {
        callBack = new  UpLoadToMyServiceContract.ViewCallBack() {
            @Override
            public void getServiceKeyFailed() {
                view.getServiceKeyFailed();
            }

            @Override
            public void getServiceKeySuccess(OSSKeyBean bean) {
                view.getServiceKeySuccess(bean);
            }
        };

        cardInfoBack = new UpLoadToMyServiceContract.CardInfoBack() {
            @Override
            public void getPostAllParamFailed() {
                view.callBackPostAllParamFailed();
            }

            @Override
            public void getPostAllParamSuccess(String result) {
                view.callBackPostAllParamSuccess(result);
            }
        };

        uploadPicToServiceBack = new UpLoadToMyServiceContract.UploadPicToServiceBack(){

            @Override
            public void uploadPicFailed( Exception e ,String mess ) {
                view.uploadPicFailed( e , mess);
            }

            @Override
            public void uploadPicSuc(String url) {
                view.uploadPicSuc(url);
            }
        };
    }



    @Override
    public void getServiceKey() {
        model.getServiceKey(callBack);
    }

    @Override
    public void postAllParamToService(Map<String, Object> params) {
        model.postAllParamToService(params,cardInfoBack);
    }

    @Override
    public void upLoadPicToService(OSSKeyBean bean) {
        model.upLoadPicToService(bean, uploadPicToServiceBack);
    }
}
