package com.quavovex.privolix.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.quavovex.privolix.ipc.IPCMessage;
import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.ipc.MessageType;
import com.quavovex.privolix.ipc.callback.BaseMessageCallback;
import com.quavovex.privolix.ipc.callback.ListenServiceInfoCallback;
import com.quavovex.privolix.ipc.callback.RequestDataCallback;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.ErrorData;
import com.quavovex.privolix.ipc.fetch.BaseDataFetcher;
import com.quavovex.privolix.ipc.fetch.DataRequester;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.fetch.ServiceInfoListener;
import com.quavovex.privolix.ipc.param.BaseFetchDataParam;
import com.quavovex.privolix.ipc.transfer.AccountInfo;
import com.quavovex.privolix.ipc.transfer.AppLifecycle;
import com.quavovex.privolix.ipc.transfer.RemoteUrls;
import com.quavovex.privolix.util.CastUtils;
import com.quavovex.privolix.util.log.MyLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * The app side of PrivoLixService: binds the service, sends it IPCMessages (CONNECT with the
 * config first, then requests, subscriptions, registrations and transfers) and hands what the
 * service sends back to the callback of the fetcher the message belongs to (matched by message
 * key). Everything runs on the main thread; calls from other threads are posted there.
 */
public final class PrivoLix {
    private static final String TAG = PrivoLix.class.getSimpleName();

    /**
     * The manifest declares PrivoLixService in the app's own process, so messages reach the
     * service without being parcelled.
     */
    public static final boolean IS_API_BOOSTER_SERVICE_RUNNING_IN_MAIN_PROCESS = true;

    private static final PrivoLix INSTANCE = new PrivoLix();

    /** Requests, subscriptions and listeners still waiting for the service, by message key. */
    private final LinkedHashMap<Long, BaseDataFetcher> mFetcherMap = new LinkedHashMap<>();
    /** Messages made before the service was connected; sent after CONNECT. */
    private final ArrayList<IPCMessage> mPendingMessageList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this::onReceivedMessage);
    private final Messenger mMessenger = new Messenger(mHandler);
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MyLog.d(TAG, "onServiceConnected", name);
            mServiceMessenger = new Messenger(service);
            connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MyLog.w(TAG, "onServiceDisconnected", name);
            mServiceMessenger = null;
            mIsConnected = false;
            // The service lost every request and subscription; they are sent again on the next
            // connect.
            for (BaseDataFetcher fetcher : mFetcherMap.values()) {
                mPendingMessageList.add(fetcher.getMessage());
            }
        }
    };

    private PrivoLixConfig mConfig;
    private Messenger mServiceMessenger;
    private boolean mIsBound;
    private boolean mIsConnected;
    private int mStartedActivityCount;
    private boolean mIsLifecycleRegistered;
    private boolean mSawActivity;

    private PrivoLix() {
    }

    public static PrivoLix getInstance() {
        return INSTANCE;
    }

    /**
     * Binds PrivoLixService with the given config. A second start while bound only sends the
     * config's account and urls.
     */
    public void start(PrivoLixConfig privoLixConfig) {
        Objects.requireNonNull(privoLixConfig);
        runOnMainThread(() -> {
            mConfig = privoLixConfig;
            MyLog.setCanLog(privoLixConfig.getCanLog());
            Application application = privoLixConfig.getApplication();
            registerAppLifecycle(application);
            if (mIsBound) {
                onAccountInfoChanged(privoLixConfig.getAccountInfo());
                onRemoteUrlsChanged(privoLixConfig.getRemoteUrls());
                return;
            }
            Intent intent = new Intent(application, PrivoLixService.class);
            intent.putExtra("intent_can_log", privoLixConfig.getCanLog());
            mIsBound = application.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            MyLog.d(TAG, "start", "isBound", mIsBound);
        });
    }

    /**
     * Unbinds the service. Every request, subscription and listener is dropped; a later start
     * begins a new session.
     */
    public void stop() {
        runOnMainThread(() -> {
            if (mIsBound && mConfig != null) {
                mConfig.getApplication().unbindService(mServiceConnection);
            }
            mIsBound = false;
            mIsConnected = false;
            mServiceMessenger = null;
            mFetcherMap.clear();
            mPendingMessageList.clear();
        });
    }

    public void requestData(DataRequester dataRequester) {
        if (dataRequester == null) {
            return;
        }
        int timeout = dataRequester.getRequestDataParam() == null ? 0 : dataRequester.getRequestDataParam().getRequestTimeout();
        fetch(MessageType.REQUEST_DATA, dataRequester, dataRequester.getRequestDataParam(), dataRequester.getRequestDataCallback(), timeout);
    }

    public void cancelRequestData(DataRequester dataRequester) {
        cancel(MessageType.CANCEL_REQUEST_DATA, dataRequester);
    }

    /** Cancels every pending request whose parameter carries this tag. */
    public void cancelRequestDataByTag(Object tag) {
        runOnMainThread(() -> {
            ArrayList<DataRequester> requesters = new ArrayList<>();
            for (BaseDataFetcher fetcher : mFetcherMap.values()) {
                if (fetcher instanceof DataRequester) {
                    DataRequester requester = (DataRequester) fetcher;
                    if (requester.getRequestDataParam() != null && Objects.equals(tag, requester.getRequestDataParam().getTag())) {
                        requesters.add(requester);
                    }
                }
            }
            for (DataRequester requester : requesters) {
                cancel(MessageType.CANCEL_REQUEST_DATA, requester);
            }
        });
    }

    public void subscribeData(DataSubscriber dataSubscriber) {
        if (dataSubscriber == null) {
            return;
        }
        fetch(MessageType.SUBSCRIBE_DATA, dataSubscriber, dataSubscriber.getSubscribeDataParam(), dataSubscriber.getSubscribeDataCallback(), 0);
    }

    public void unsubscribeData(DataSubscriber dataSubscriber) {
        cancel(MessageType.UNSUBSCRIBE_DATA, dataSubscriber);
    }

    public void registerServiceInfoListener(ServiceInfoListener serviceInfoListener) {
        if (serviceInfoListener == null) {
            return;
        }
        fetch(MessageType.REGISTER_SERVICE_INFO, serviceInfoListener, null, serviceInfoListener.getListenServiceInfoCallback(), 0);
    }

    public void onAccountInfoChanged(AccountInfo accountInfo) {
        runOnMainThread(() -> {
            if (mConfig != null) {
                mConfig.setAccountInfo(accountInfo);
            }
            transfer(accountInfo);
        });
    }

    public void onRemoteUrlsChanged(RemoteUrls remoteUrls) {
        runOnMainThread(() -> {
            if (mConfig != null) {
                mConfig.setRemoteUrls(remoteUrls);
            }
            transfer(remoteUrls);
        });
    }

    private void fetch(MessageType messageType, BaseDataFetcher fetcher, BaseFetchDataParam param, BaseMessageCallback callback, int timeout) {
        runOnMainThread(() -> {
            if (param != null && !param.checkIsValid()) {
                MyLog.w(TAG, "invalid param", param);
                if (callback != null) {
                    callback.onFailed(new IllegalArgumentException("Invalid param: " + param));
                }
                return;
            }
            // A fetcher that is still active is replaced by its new message.
            IPCMessage old = fetcher.getMessage();
            if (old != null && mFetcherMap.get(old.getMessageKey()) == fetcher) {
                cancel(cancelTypeOf(old.getMessageType()), fetcher);
            }
            IPCMessage ipcMessage = new IPCMessage(messageType, param, callback, timeout);
            fetcher.bindMessage(ipcMessage);
            mFetcherMap.put(ipcMessage.getMessageKey(), fetcher);
            send(ipcMessage);
        });
    }

    private static MessageType cancelTypeOf(MessageType messageType) {
        switch (messageType) {
            case REQUEST_DATA:
                return MessageType.CANCEL_REQUEST_DATA;
            case REGISTER_SERVICE_INFO:
                return MessageType.UNREGISTER_SERVICE_INFO;
            default:
                return MessageType.UNSUBSCRIBE_DATA;
        }
    }

    /** Sends a copy of the fetcher's message (same key and time, so the service finds it) under the cancel type. */
    private void cancel(MessageType messageType, BaseDataFetcher fetcher) {
        if (fetcher == null) {
            return;
        }
        runOnMainThread(() -> {
            IPCMessage ipcMessage = fetcher.getMessage();
            if (ipcMessage == null || mFetcherMap.remove(ipcMessage.getMessageKey()) == null) {
                return;
            }
            if (mPendingMessageList.remove(ipcMessage)) {
                // Never reached the service.
                return;
            }
            IPCMessage cancelMessage = ipcMessage.clone();
            cancelMessage.setMessageType(messageType);
            send(cancelMessage);
        });
    }

    private void transfer(MessagePayload payload) {
        if (payload == null) {
            return;
        }
        // Until connected, the config carries the newest values with CONNECT.
        if (mIsConnected) {
            send(new IPCMessage(MessageType.TRANSFER_DATA, payload, null, 0));
        }
    }

    private void connect() {
        if (mConfig == null || mServiceMessenger == null) {
            return;
        }
        mConfig.setAppLifecycle(new AppLifecycle(mStartedActivityCount == 0 && mIsLifecycleRegistered && mSawActivity));
        if (!sendNow(new IPCMessage(MessageType.CONNECT, mConfig, null, 0))) {
            return;
        }
        mIsConnected = true;
        ArrayList<IPCMessage> pending = new ArrayList<>(mPendingMessageList);
        mPendingMessageList.clear();
        for (IPCMessage ipcMessage : pending) {
            sendNow(ipcMessage);
        }
    }

    private void send(IPCMessage ipcMessage) {
        if (!mIsConnected || !sendNow(ipcMessage)) {
            if (ipcMessage.getMessageType() == MessageType.REQUEST_DATA
                    || ipcMessage.getMessageType() == MessageType.SUBSCRIBE_DATA
                    || ipcMessage.getMessageType() == MessageType.REGISTER_SERVICE_INFO) {
                mPendingMessageList.add(ipcMessage);
            }
        }
    }

    private boolean sendNow(IPCMessage ipcMessage) {
        Messenger serviceMessenger = mServiceMessenger;
        if (serviceMessenger == null) {
            return false;
        }
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelable(IPCMessage.MESSAGE, ipcMessage);
        msg.setData(bundle);
        msg.replyTo = mMessenger;
        try {
            serviceMessenger.send(msg);
            return true;
        } catch (Exception e) {
            MyLog.printStackTrace(e);
            return false;
        }
    }

    private boolean onReceivedMessage(Message msg) {
        Bundle bundle = msg.getData();
        bundle.setClassLoader(IPCMessage.class.getClassLoader());
        IPCMessage ipcMessage = bundle.getParcelable(IPCMessage.MESSAGE);
        if (ipcMessage == null) {
            return true;
        }
        long messageKey = ipcMessage.getMessageKey();
        MessagePayload payload = ipcMessage.getMessagePayload();
        boolean useSafeCallback = mConfig != null && mConfig.getUseSafeCallback();
        switch (ipcMessage.getMessageType()) {
            case CONNECTED:
                MyLog.d(TAG, "connected");
                break;
            case RESPONSE_DATA: {
                BaseDataFetcher fetcher = mFetcherMap.remove(messageKey);
                if (fetcher instanceof DataRequester && ((DataRequester) fetcher).getRequestDataCallback() != null) {
                    RequestDataCallback<MessagePayload> callback = CastUtils.cast(((DataRequester) fetcher).getRequestDataCallback());
                    if (useSafeCallback) {
                        callback.onSucceedSafe(payload);
                    } else {
                        callback.onSucceed(payload);
                    }
                }
                break;
            }
            case ERROR_DATA: {
                BaseDataFetcher fetcher = mFetcherMap.remove(messageKey);
                BaseMessageCallback callback = callbackOf(fetcher);
                if (callback != null) {
                    ErrorData errorData = payload instanceof ErrorData ? (ErrorData) payload : new ErrorData();
                    callback.onFailed(new Exception(errorData.getErrorType() + ": " + errorData.getErrorInfo()));
                }
                break;
            }
            case SUBSCRIBED_DATA: {
                BaseDataFetcher fetcher = mFetcherMap.get(messageKey);
                if (fetcher instanceof DataSubscriber && ((DataSubscriber) fetcher).getSubscribeDataCallback() != null) {
                    SubscribeDataCallback<MessagePayload> callback = CastUtils.cast(((DataSubscriber) fetcher).getSubscribeDataCallback());
                    if (useSafeCallback) {
                        callback.onSubscribedDataSafe(payload);
                    } else {
                        callback.onSubscribedData(payload);
                    }
                }
                break;
            }
            case REGISTERED_SERVICE_INFO: {
                BaseDataFetcher fetcher = mFetcherMap.get(messageKey);
                if (fetcher instanceof ServiceInfoListener && ((ServiceInfoListener) fetcher).getListenServiceInfoCallback() != null) {
                    ListenServiceInfoCallback<MessagePayload> callback = CastUtils.cast(((ServiceInfoListener) fetcher).getListenServiceInfoCallback());
                    callback.onReportedServiceInfo(payload);
                }
                break;
            }
            default:
                MyLog.w(TAG, "unexpected message", ipcMessage);
        }
        return true;
    }

    private static BaseMessageCallback callbackOf(BaseDataFetcher fetcher) {
        if (fetcher instanceof DataRequester) {
            return ((DataRequester) fetcher).getRequestDataCallback();
        } else if (fetcher instanceof DataSubscriber) {
            return ((DataSubscriber) fetcher).getSubscribeDataCallback();
        } else if (fetcher instanceof ServiceInfoListener) {
            return ((ServiceInfoListener) fetcher).getListenServiceInfoCallback();
        }
        return null;
    }

    /** Tells the service when the app goes to the background (no started activity) and back. */
    private void registerAppLifecycle(Application application) {
        if (mIsLifecycleRegistered || application == null) {
            return;
        }
        mIsLifecycleRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                mSawActivity = true;
                if (mStartedActivityCount++ == 0) {
                    transfer(new AppLifecycle(false));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (mStartedActivityCount > 0 && --mStartedActivityCount == 0) {
                    transfer(new AppLifecycle(true));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
