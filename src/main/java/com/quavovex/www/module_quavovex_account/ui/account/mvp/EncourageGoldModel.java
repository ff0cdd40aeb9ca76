package com.quavovex.www.module_quavovex_account.ui.account.mvp;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the link entry of type 6 from the public endpoint.
 */
public class EncourageGoldModel extends MVPBaseModel implements EncourageGoldConstract.Model {

    @Override
    public void requestEncourageGold(final EncourageGoldConstract.ViewCallBack viewCallBack) {
        RequestParms builder = new RequestParms();
        Map<String, Object> mPrams = new HashMap<>();
        mPrams.put("type", 6);
        builder.addCmd("usefulLink/get", mPrams);

        NetworkUtils.getRequestService("33029").v1Public(builder.build())
                .compose(viewCallBack.bindLifecycle()).
                subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        viewCallBack.requestEncourageGoldSuc(jsonObject);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String errStr = processException(e);
                        // The original throwable is wrapped so callers get an Exception.
                        viewCallBack.requestEncourageGoldFailed(new Exception(e), errStr);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
