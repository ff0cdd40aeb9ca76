package com.quavovex.www.quavovex_library.mvp.upload;

import com.quavovex.www.quavovex_library.model.OSSKeyBean;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Forwards upload success to the view; failures are ignored and the view is never told about them.
 */
public class UpLoadPicPresenter extends OldBasePresenter implements UpLoadPicConstract.Presenter {

        private UpLoadPicConstract.Model model;
        private UpLoadPicConstract.View view;

        public UpLoadPicPresenter(UpLoadPicConstract.View view) {
            this.view = view;
            model = new UpLoadModel();
        }

        @Override
        public void upLoad(OSSKeyBean keyBean, boolean isScb) {
            model.upLoadPic(keyBean, isScb, new UpLoadPicConstract.ViewCallBack() {
                @Override
                public void uploadSuc(String str) {

                    view.UpLoadPivSuc(str);
                }

                @Override
                public void uploadFailed(Exception e, String error_msg) {
                }

                @Override
                public LifecycleTransformer bindLifecycle() {
                    return null;
                }
            });
        }

        @Override
        public void upLoad(OSSKeyBean keyBean) {
            // The one-argument form always uses the non-SCB endpoint.
            upLoad(keyBean, false);
        }
    }
