package com.quavovex.module.fund.rowrecord.model;

import android.text.TextUtils;

import com.quavovex.module.fund.bean.BillBean;
import com.quavovex.www.quavovex_library.model.TokenBillItem;
import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads transfer bills of types 12 and 16 in parallel, merges them into one list sorted newest
 * first, and reports the result through the callback on the main thread.
 */
public class RequestRecordLendModel extends MVPBaseModel {
    
    public interface Callback {
        void suc(List<TokenBillItem> datas);
        
        void fail(String errMsg);
    }
    
    // 排序方法
    private List<TokenBillItem> sort(List<TokenBillItem> list) {
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }
        // Sorts in place, newest createdAt first; items with equal timestamps compare as 0, so
        // their relative order is left to the sort.
        Collections.sort(list, (o1, o2) -> {
            long time1 = DateUtils.getMillisecond(o1.getCreatedAt());
            long time2 = DateUtils.getMillisecond(o2.getCreatedAt());
            // 时间大的在前面
            if (time1 > time2) {
                return -1;
            } else if (time1 == time2) {
                return 0;
            } else {
                return 1;
            }
        });
        return list;
    }
    
    /**
     * Accumulated rows across pages; kept only when the response page is above 1, otherwise
     * replaced.
     */
    private List<TokenBillItem> mData;
    private Callback mCallback;
    /**
     * Server error text from the zip step; onError uses it before falling back to
     * processException. It is never reset, so a later failure can show an older message.
     */
    private String errMsg = "";
    
    public void setmCallback(Callback callback) {
        mCallback = callback;
    }
    
    /**
     * Mutates the caller's map: size, days, account_type and type are overwritten. Each request
     * takes a HashMap copy, so the first keeps type 12 while the second gets 16.
     */
    public void transfer(Map<String, Object> map) {
        map.put("size", 10);
        map.put("type", 12);
        map.put("days", 0);
        map.put("account_type", 0);
        RequestParms parmas = new RequestParms();
        parmas.addCmd("transfer/bills", new HashMap<>(map));
        map.put("type", 16);
        RequestParms parmas2 = new RequestParms();
        parmas2.addCmd("transfer/bills", new HashMap<>(map));
        
        // zip emits only once both requests have answered; if either fails, the whole call fails
        // and no partial list is delivered.
        Observable.zip(NetworkUtils.getRequestService("33020").transfer(parmas.build()).subscribeOn(ExecutorUtils.getRxJavaScheduler()), NetworkUtils.getRequestService("33020").transfer(parmas2.build()),
                (in, out) -> {
                    // The first response's error takes priority; the second's is checked only when
                    // the first has none.
                    JsonObject error = in.getAsJsonObject("error");
                    if (error == null) {
                        error = out.getAsJsonObject("error");
                    }
                    if (error != null) {
                        errMsg = error.get("msg").getAsString();
                        // Throwing here routes to onError with errMsg already set, so the server
                        // message is shown instead of a generic one.
                        throw new Exception();
                    }
                    BillBean inBean = GsonUtils.getGson().fromJson(in, BillBean.class);
                    BillBean outBean = GsonUtils.getGson().fromJson(out, BillBean.class);
                    // merge两次的结果
                    List<TokenBillItem> datas = new ArrayList<>();
                    // Page number from the first response decides append versus replace: page 1
                    // starts a fresh list, page 2 and up add to earlier rows.
                    if (inBean.getResult().get(0).getResult().getPage() > 1) {
                        if (CollectionUtils.isNotEmpty(mData)) {
                            datas.addAll(mData);
                        }
                    }
                    datas.addAll(inBean.getResult().get(0).getResult().getItems());
                    datas.addAll(outBean.getResult().get(0).getResult().getItems());
                    // 排序数据
                    mData = datas;
                    // sort works in place on the merged list and returns that same list.
                    mData = sort(mData);
                    return mData;
                }).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TokenBillItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
            
            }
            
            @Override
            public void onNext(List<TokenBillItem> items) {
                if (mCallback != null) {
                    mCallback.suc(items);
                }
            }
            
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // An empty errMsg means no server message was captured, so one is derived from the
                // exception.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = processException(e);
                }
                if (mCallback != null) {
                    mCallback.fail(errMsg);
                }
            }
            
            @Override
            public void onComplete() {
            
            }
        });
    }
}
