package com.quavovex.www.quavovex_library.manager;

import com.quavovex.www.quavovex_library.datasrc.DataContextApplication;
import com.quavovex.www.quavovex_library.model.CurrentRateBean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils;
import com.quavovex.www.quavovex_library.service.RateBeanService;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.LogUtils;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.thread.ExecutorUtils;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Polls currency rates hourly and stores seven fixed fiat rates.
 */
public class RateDataManager {

    private static final String TAG = "RateDataManager";

    private static RateDataManager mRateDataManager;
    private Disposable d;

    /**
     * d is always null in a new instance, so the constructor always starts polling.
     */
    private RateDataManager() {
        if (d != null && d.isDisposed()) {
            d.dispose();
            initRateData();
        } else if (d == null) {
            initRateData();
        }
    }


    public static RateDataManager getInstance() {
        if (mRateDataManager == null) {
            synchronized (RateDataManager.class) {
                if (mRateDataManager == null)
                    mRateDataManager = new RateDataManager();
            }
        }
        return mRateDataManager;
    }

    private void requestRate() {
        HashMap<String, Object> params = new HashMap<>();
        RequestParms requestParms = new RequestParms();
        requestParms.addCmd("currencyInfo/currencyRate", params);

        NetworkUtils.getRequestService("33029").v1Public(requestParms.build()).map(s -> {

            MyLog.info(s);
            CurrentRateBean currentRateBean = GsonUtils.getGson().fromJson(s.toString(), CurrentRateBean.class);
            if (currentRateBean.getResult() != null && currentRateBean.getResult().size() != 0) {
                Map<String, String> mRateMap = currentRateBean.getResult().get(0).getResult().getRates();
                // Only these currencies are saved; a currency missing from the reply is saved with
                // a null value.
                List<String> ss = Arrays.asList("CNY", "USD", "KRW", "IDR", "EUR", "AED", "JPY");
                for (String s1 : ss) {
                    RateBeanService.saveOrUpdate(s1, mRateMap.get(s1));
                    LogUtils.d(TAG, "requestRate: %s - %s", s1, mRateMap.get(s1));
                }
                return mRateMap;
            }
            // A null return from an RxJava map fails the stream, which sends it into the retry
            // logic.
            return null;
        }).retryWhen(RetryStrategy::binaryBackoff)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        DataContextApplication.getInstance().saveRoteMap(stringStringMap);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stops the hourly polling; calling initRateData starts it again.
     */
    public void disposableRate() {
        if (d != null) {
            d.dispose();
        }
    }

    public void initRateData() {
        RxJavaUtils.dispose(d);
        // Fires right away and then every 3600 s; onBackpressureLatest drops extra ticks, and each
        // tick sends its own request.
        d = Flowable.interval(0, 3600, TimeUnit.SECONDS).onBackpressureLatest()
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> {
                    requestRate();
                });

    }

}
