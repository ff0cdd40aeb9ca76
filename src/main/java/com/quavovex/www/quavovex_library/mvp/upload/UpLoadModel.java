package com.quavovex.www.quavovex_library.mvp.upload;

import com.quavovex.www.quavovex_library.model.OSSKeyBean;
import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain;
import com.frank.www.base_library.utils.thread.ExecutorUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a picture as a multipart form built from the signed fields of an OSS key reply.
 */
public class UpLoadModel extends MVPBaseModel implements UpLoadPicConstract.Model {

        @Override
        public void upLoadPic(OSSKeyBean keybean, boolean isScb, UpLoadPicConstract.ViewCallBack viewCallBack) {
            Observable<String> requestBoby;
            String sharePath = keybean.getResult().getFilePath();
            File file = new File(sharePath);
            // The whole file at the reply's path becomes the file part.
            RequestBody fileBoby = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            List<MultipartBody.Part> part =
                    new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("key", keybean.getResult().getObjectKey())
                            .addFormDataPart("OSSAccessKeyId", keybean.getResult().getOSSAccessKeyId())
                            .addFormDataPart("policy", keybean.getResult().getPolicy())
                            .addFormDataPart("saveName", keybean.getResult().getSaveName() + "")
                            .addFormDataPart("signature", keybean.getResult().getSignature())
                            .addFormDataPart("bucket", keybean.getResult().getBucket())
                            .addFormDataPart("success_action_status", "201")
                            .addFormDataPart("file", file.getName(), fileBoby)
                            .build()
                            .parts();

            // Sets the global upload host before the request is built; this is shared state, so
            // concurrent uploads to different hosts race on it.
            DynamicDomain.UPLOAD_HOST = keybean.getResult().getHost();
            // isScb only chooses which upload endpoint is called.
            if (isScb) {
                requestBoby = NetworkUtils.postFile()
                        .upLoadSCBPic(part);
            } else {
                requestBoby = NetworkUtils.postFile()
                        .upLoadPic(part);
            }
            requestBoby
                    .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // processException from MVPBaseModel returns "" unless it is
                            // overridden.
                            String message = processException(e);
                            // The throwable is wrapped in a new Exception, so the callback always
                            // gets the Exception type.
                            viewCallBack.uploadFailed(new Exception(e), message);
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(String str) {
                            viewCallBack.uploadSuc(str);
                        }
                    });
        }
    }
