package com.quavovex.www.module_quavovex_account.ui.verifyidentify.upload;

import com.quavovex.www.quavovex_library.model.OSSKeyBean;
import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain;
import com.frank.www.base_library.utils.LogUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every network result is delivered on the Android main thread, so callbacks may touch views
 * directly.
 */
public class UpLoadToMyServiceModel extends MVPBaseModel implements UpLoadToMyServiceContract.Model {
  private final static String TAG = "UpLoadToMyServiceModel";

  @Override
  public void getServiceKey(UpLoadToMyServiceContract.ViewCallBack callBack) {
    // The key request body is a JSON object with purpose "kyc", serialised with Gson and sent as
    // UTF-8 JSON.
    Map<String, String> parmas = new HashMap<>();
    parmas.put("purpose", "kyc");
    Gson gson = new Gson();
    String parmaJson = gson.toJson(parmas);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parmaJson);
    Observable<OSSKeyBean> observable  = NetworkUtils.testJsonService("07").getOSSKey(body);
    observable.subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<OSSKeyBean>() {

              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(OSSKeyBean bean) {
                callBack.getServiceKeySuccess(bean);

              }

              @Override
              public void onError(Throwable e) {
                // The callback runs before the stack trace and processException, so the view
                // learns of the failure even if later handling throws.
                callBack.getServiceKeyFailed();
                e.printStackTrace();

                processException(e);

              }

              @Override
              public void onComplete() {

              }
            });

  }

  @Override
  public void postAllParamToService(Map<String, Object> param, UpLoadToMyServiceContract.CardInfoBack callBack) {
    RequestParms requestParms = new RequestParms();
    requestParms.addCmd("realname/save", param);

    // The request wraps the fields under the "realname/save" command; on failure the callback gets
    // no error detail.
    NetworkUtils.postKycInforToService("18")
            .postAllParam(requestParms.build())
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(String result) {
                callBack.getPostAllParamSuccess(result);
              }

              @Override
              public void onError(Throwable e) {
                // The error is dropped here, unlike the other two calls, which pass it to
                // processException.
                callBack.getPostAllParamFailed();
              }

              @Override
              public void onComplete() {

              }
            });
  }

  @Override
  public void upLoadPicToService(OSSKeyBean bean, UpLoadToMyServiceContract.UploadPicToServiceBack callBack) {
    final UpLoadToMyServiceContract.UploadPicToServiceBack uploadPicToServiceBack = callBack;
    RequestBody filePart = null;
    // The empty-string prefix turns a null path into the text "null" (length 4), so a null path
    // takes the in-memory branch instead of throwing.
    String localFileUrl = ""+bean.getResult().getFilePath();
    // a usable local path means upload the file, otherwise upload the in-memory image data
    if(localFileUrl.length() > 6) {
      File file = new File(localFileUrl);
      filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }else {
      filePart = RequestBody.create(MediaType.parse("multipart/form-data"), bean.getResult().getImages());
    }
    // Form fields are built in this order and the file part comes last, named after the object
    // key.
    List<MultipartBody.Part> list =
            new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("key", bean.getResult().getObjectKey())
                    .addFormDataPart("OSSAccessKeyId", bean.getResult().getOSSAccessKeyId())
                    .addFormDataPart("policy", bean.getResult().getPolicy())
                    .addFormDataPart("saveName", ""+bean.getResult().getSaveName())
                    .addFormDataPart("signature", bean.getResult().getSignature())
                    .addFormDataPart("bucket", bean.getResult().getBucket())
                    .addFormDataPart("success_action_status","201")
                    .addFormDataPart("file", bean.getResult().getObjectKey(), filePart)
                    .build().parts();
    // This sets a shared static host that postFile() reads, so it must run before the service is
    // built, and it affects every later upload.
    DynamicDomain.UPLOAD_HOST = bean.getResult().getHost();
    Observable<String> observable = NetworkUtils.postFile().upLoadPic(list);
    observable
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    new Observer<String>() {
                      @Override
                      public void onSubscribe(Disposable d) {

                      }

                      @Override
                      public void onNext(String filePath) {
                        uploadPicToServiceBack.uploadPicSuc(filePath);
                      }

                      @Override
                      public void onError(Throwable e) {

                        LogUtils.d(TAG, "onError: " , e.getMessage());

                        String errorMess = processException(e);


                        // The throwable is wrapped in a new Exception so the callback always gets
                        // a non-null Exception along with the processed message.
                        uploadPicToServiceBack.uploadPicFailed(new Exception(e), errorMess);
                      }

                      @Override
                      public void onComplete() {

                      }

                    }
            ) ;

  }


}
