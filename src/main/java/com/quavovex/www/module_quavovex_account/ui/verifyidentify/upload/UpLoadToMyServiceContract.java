package com.quavovex.www.module_quavovex_account.ui.verifyidentify.upload;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.model.OSSKeyBean;

import java.util.Map;

/**
 * Contract for the identity-verification upload flow: the presenter drives the model, and each
 * model call reports back through its own callback interface, which the presenter forwards to
 * View.
 */
public class UpLoadToMyServiceContract {

  public interface ViewCallBack {
    void getServiceKeyFailed();

    void getServiceKeySuccess(OSSKeyBean bean);

  }

  public interface View {
    void getServiceKeyFailed();

    void getServiceKeySuccess(OSSKeyBean bean);

    void callBackPostAllParamFailed();

    void callBackPostAllParamSuccess(String result);

    void uploadPicFailed(Exception e, String mess);

    void uploadPicSuc(String url);
  }

  public interface CardInfoBack {
    void getPostAllParamFailed();

    void getPostAllParamSuccess(String result);

  }

  public interface UploadPicToServiceBack {
    void uploadPicFailed(Exception e, String mess);

    void uploadPicSuc(String url);
  }


  public interface Presenter extends IBasePresenter {
    void getServiceKey();

    void postAllParamToService(Map<String, Object> params);

    /**
     * The bean must already carry the signed upload fields in its result, since the model reads
     * them all from there.
     */
    void upLoadPicToService(OSSKeyBean bean);
  }

  public interface Model extends IBaseModel {
    void getServiceKey(ViewCallBack callBack);

    void postAllParamToService(Map<String, Object> param, CardInfoBack callBack);

    void upLoadPicToService(OSSKeyBean bean, UploadPicToServiceBack callBack);
  }
}
