package com.quavovex.www.quavovex_library.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quavovex.www.quavovex_library.eventbus.LoginMsg;
import com.quavovex.www.quavovex_library.observer.observer.base.Observer;
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashSet;
import java.util.Set;

/**
 * Base for login-bound data caches: callbacks register in mList, request() fetches while logged
 * in, and update(T) fans the result out.
 */
public abstract class BaseManager<T> implements Observer {
    /**
     * Default delay for updateDelay(), 3 seconds.
     */
    private final int mDelayTime = 3 * 1000;
    private boolean isQuesting;
    private long requestTime;
    public Set<BaseCallback<T>> mList = new HashSet<>();
    public volatile T mData;
    public boolean isNeedDelayRequest = true;

    public Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Delayed retry; it checks isNeedDelayRequest at run time, so setNeedDelayRequest(false)
     * cancels already posted runs.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isNeedDelayRequest) {
                request();
            }
        }
    };

    /**
     * request delay delayTime
     */
    public void updateDelay(int delayTime) {
        // Re-arms the delayed request even if an earlier caller disabled it.
        isNeedDelayRequest = true;
        mHandler.postDelayed(runnable, delayTime);
    }

    public void updateDelay() {
        updateDelay(mDelayTime);
    }

    public BaseManager() {
        SubjectFactory.getLoginSub().registerObserver(this);
    }

    /**
     * A request counts as in flight for at most 30 seconds; after that the flag is cleared so a
     * lost response cannot block requests for good.
     */
    private boolean isRequesting() {
        if (isQuesting) {
            if (System.currentTimeMillis() - requestTime > 30 * 1000) {
                isQuesting = false;
            }
        }
        return isQuesting;
    }

    /**
     * Skips when logged out or a request is in flight; subclasses must call update() to clear the
     * in-flight flag.
     */
    private void request() {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        if (isRequesting()) {
            return;
        }
        isQuesting = true;
        requestTime = System.currentTimeMillis();
        requestAssets();
    }

    public abstract void requestAssets();

    public void requestAssets(Context context, LifecycleTransformer t, BaseCallback<T> callback) {
        requestAssets(context, t, callback, false);
    }

    public void requestAssets(Context context, LifecycleTransformer t, BaseCallback<T> callback, boolean isCross) {

    }

    public void addObserve(Context context, LifecycleTransformer<Object> t, BaseCallback<T> callback) {
        mList.add(callback);
        requestAssets(context, t, callback);
    }


    public boolean addObserve(BaseCallback<T> callback) {
        boolean result = mList.add(callback);
        // A new callback receives cached data at once, before any refresh.
        if (mData != null) {
            callback.callback(mData);
        }
        request();
        return result;
    }

    /**
     * Like addObserve but never starts a request.
     */
    public boolean addObserveOnly(BaseCallback<T> callback) {
        boolean result = mList.add(callback);
        if (mData != null) {
            callback.callback(mData);
        }
        return result;
    }

    public T getmData() {
        return mData;
    }

    public boolean observeIsEmpty() {
        return mList.isEmpty();
    }

    public void refresh() {
        request();
    }

    public void removeObserve(BaseCallback<T> callback) {
        if (mList.contains(callback)) {
            mList.remove(callback);
        }
    }

    /**
     * 如果想取消重发的功能，必须调用
     */
    public void setNeedDelayRequest(boolean needDelayRequest) {
        isNeedDelayRequest = needDelayRequest;
    }

    @Override
    public void subResult(Object o) {
        if (o instanceof LoginMsg) {
            if (!AccountManager.getInstance().isLogin()) {
                loginOut();
            } else {
                // On login the old user's state is cleared first, then the new one is loaded.
                loginOut();
                loginIn();
            }
        }
    }


    public void loginOut() {

    }

    public void loginIn() {
    }

    public void update(T t) {
        isQuesting = false;
        // A null result still ends the in-flight state but keeps the previous data and notifies
        // nobody.
        if (t == null) {
            return;
        }
        mData = t;
        for (BaseCallback<T> callback : new HashSet<>(mList)) {
            callback.callback(t);
        }
    }

}
