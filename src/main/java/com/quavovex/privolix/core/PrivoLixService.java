package com.quavovex.privolix.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.quavovex.privolix.account.AccountManager;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.data.bean.MarkPriceData;
import com.quavovex.privolix.data.database.PrivoLixDatabase;
import com.quavovex.privolix.data.remote.domain.OkHttpDnsWrapper;
import com.quavovex.privolix.data.remote.domain.UrlManager;
import com.quavovex.privolix.data.remote.socket.WebSocketManager;
import com.quavovex.privolix.data.remote.socket.WebSocketStatusChangedListener;
import com.quavovex.privolix.data.remote.socket.channel.AccountChannel;
import com.quavovex.privolix.data.remote.socket.channel.BaseChannel;
import com.quavovex.privolix.data.remote.socket.channel.DealChannel;
import com.quavovex.privolix.data.remote.socket.channel.DepthChannel;
import com.quavovex.privolix.data.remote.socket.channel.FundRateChannel;
import com.quavovex.privolix.data.remote.socket.channel.IndexPriceChannel;
import com.quavovex.privolix.data.remote.socket.channel.MarkPriceChannel;
import com.quavovex.privolix.data.remote.socket.channel.MarketChannel;
import com.quavovex.privolix.data.remote.socket.channel.RealChannelInfo;
import com.quavovex.privolix.data.remote.socket.channel.TickerChannel;
import com.quavovex.privolix.data.remote.socket.provider.AccountProvider;
import com.quavovex.privolix.data.remote.socket.provider.DealProvider;
import com.quavovex.privolix.data.remote.socket.provider.DepthProvider;
import com.quavovex.privolix.data.remote.socket.provider.FundRateProvider;
import com.quavovex.privolix.data.remote.socket.provider.IndexPriceProvider;
import com.quavovex.privolix.data.remote.socket.provider.KLineProvider;
import com.quavovex.privolix.data.remote.socket.provider.MarketProvider;
import com.quavovex.privolix.data.remote.socket.provider.TickerProvider;
import com.quavovex.privolix.data.remote.socket.websocket.BestWebSocketInfo;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.IPCMessage;
import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.ipc.MessageType;
import com.quavovex.privolix.ipc.data.DataListWrapper;
import com.quavovex.privolix.ipc.data.DataSingleWrapper;
import com.quavovex.privolix.ipc.data.ErrorData;
import com.quavovex.privolix.ipc.param.request.RequestKLineDataParam;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeKLineDataParam;
import com.quavovex.privolix.ipc.transfer.AccountInfo;
import com.quavovex.privolix.ipc.transfer.AppLifecycle;
import com.quavovex.privolix.ipc.transfer.RemoteUrls;
import com.quavovex.privolix.manage.Subscriber;
import com.quavovex.privolix.manage.kline.CoinKLinesManager;
import com.quavovex.privolix.util.ApplicationHolder;
import com.quavovex.privolix.util.CastUtils;
import com.quavovex.privolix.util.log.MyLog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import desugar.apibooster.core.lambda.MarkPriceSubscriber;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

@SuppressLint("RestrictedApi")
public final class PrivoLixService extends Service {
    private static final String TAG = PrivoLixService.class.getSimpleName();

    /**
     * Ten minutes in milliseconds (10 * 60 * 1000 = 600000). This is how long the app may stay in
     * the background before the socket and K-line upkeep are stopped.
     */
    private static final int STOP_API_BOOSTER_ABILITY_DELAY_TIME = 10 * 60 * 1000;
    /**
     * @see IPCMessage#mMessageKey
     */
    private final LinkedHashMap<Long, IPCMessage> mProcessingMessageMap = new LinkedHashMap<>();
    /**
     * Maps a message key to the provider subscriber created for it. Unsubscribe and cancelAll use
     * it to hand the same instance back to the provider it was subscribed to.
     */
    private final LinkedHashMap<Long, Subscriber<?>> mDataSubscriberMap = new LinkedHashMap<>();
    /**
     * @see #onDisconnectPrivoLix()
     * @see MessageType#REGISTER_SERVICE_INFO
     */
    private final ArrayList<IPCMessage> mRegisterServiceInfoMessageList = new ArrayList<>();
    /**
     * This is kept as one field so removeCallbacks can find and cancel the exact runnable posted
     * by postDelayed.
     */
    private final Runnable mStopPrivoLixAbilityRunnable = this::stopPrivoLixAbility;
    private final Handler mPrivoLixServiceHandler;
    private final Messenger mPrivoLixServiceMessenger;
    private final WebSocketStatusChangedListener mWebSocketStatusChangedListener;

    private Messenger mPrivoLixMessenger;
    private boolean mIsConnectedPrivoLix;
    private boolean mIsStartPrivoLixAbility;
    private CoinKLinesManager mCoinKLinesManager;
    private boolean mIsStarted;

    public PrivoLixService() {
        // Everything runs on the main looper, so the maps, the list and the flags are only touched
        // from one thread and need no locking.
        mPrivoLixServiceHandler = new Handler(Looper.getMainLooper(), msg -> {
            Bundle bundle = msg.getData();
            // The class loader has to be set before getParcelable, or the IPCMessage subclass
            // payloads cannot be unparcelled.
            bundle.setClassLoader(IPCMessage.class.getClassLoader());

            IPCMessage ipcMessage = bundle.getParcelable("msg");
            if (ipcMessage == null) {
                throw new IllegalStateException("API booster service received IPCMessage is null, msg = " + msg);
            }

            MessageType messageType = ipcMessage.getMessageType();
            if (messageType != MessageType.HEARTBEAT) {
                MyLog.d(TAG, "receiveMsgFromPrivoLix", ipcMessage, "currentThread", Thread.currentThread().getName());
            }

            // In the same process the Bundle is not parcelled, so the service would hold the
            // caller's own object. These three types are stored and later rewritten by the send
            // methods, which change their type and payload. Cloning keeps those changes off the
            // caller's instance.
            if (PrivoLix.IS_API_BOOSTER_SERVICE_RUNNING_IN_MAIN_PROCESS) {
                if (messageType == MessageType.REQUEST_DATA
                        || messageType == MessageType.SUBSCRIBE_DATA
                        || messageType == MessageType.REGISTER_SERVICE_INFO) {
                    ipcMessage = ipcMessage.clone();
                }
            }

            switch (messageType) {
                case CONNECT:
                    // A second CONNECT from the same client first drops every request,
                    // subscription and registration from the earlier session. Then it reconnects.
                    if (mIsConnectedPrivoLix) {
                        MyLog.w(TAG, "Already connected api booster, reset status.");
                        onDisconnectPrivoLix();
                    }

                    onConnectedPrivoLix(msg.replyTo, ipcMessage);
                    break;
                case CANCEL_REQUEST_DATA:
                    onReceivedCancelRequestDataMessage(ipcMessage);
                    break;
                case REQUEST_DATA:
                    onReceivedRequestDataMessage(ipcMessage);
                    break;
                case SUBSCRIBE_DATA:
                    onReceivedSubscribeDataMessage(ipcMessage);
                    break;
                case UNSUBSCRIBE_DATA:
                    onReceivedUnsubscribeDataMessage(ipcMessage);
                    break;
                case REGISTER_SERVICE_INFO:
                    onReceivedRegisterServiceInfoMessage(ipcMessage);
                    break;
                case UNREGISTER_SERVICE_INFO:
                    onReceivedUnregisterServiceInfoMessage(ipcMessage);
                    break;
                case TRANSFER_DATA:
                    onReceivedTransferDataMessage(ipcMessage);
                    break;
            }

            // Returning true marks the message as handled, so Handler.handleMessage is not called.
            return true;
        });
        mPrivoLixServiceMessenger = new Messenger(mPrivoLixServiceHandler);
        mWebSocketStatusChangedListener = new WebSocketStatusChangedListener() {
            @Override
            public void onBestWebSocketStatusChanged(BestWebSocketInfo bestWebSocketInfo) {
                // Every registered client gets each status change. Each stored message is reused
                // and rewritten with the latest payload.
                for (IPCMessage ipcMessage : mRegisterServiceInfoMessageList) {
                    sendRegisteredServiceInfo(ipcMessage, bestWebSocketInfo);
                }
            }

            @Override
            public void onRealChannelStatusChanged(RealChannelInfo realChannelInfo) {
                for (IPCMessage ipcMessage : mRegisterServiceInfoMessageList) {
                    sendRegisteredServiceInfo(ipcMessage, realChannelInfo);
                }
            }
        };
    }

    /**
     * This needs mCoinKLinesManager, which only exists after start(). Callers reach it only once a
     * CONNECT has run start(), or through stop(), which is guarded by mIsStarted.
     */
    private void cancelAllProcessingMessage() {
        mProcessingMessageMap.clear();

        mCoinKLinesManager.cancelAllExternalRequestAndSubscribe();

        // Each subscriber must go back to the same provider it was subscribed to. Mark price
        // subscribers are held by KLineProvider, not by a mark price provider.
        for (Subscriber<?> subscriber : mDataSubscriberMap.values()) {
            BaseChannel channel = subscriber.getChannel();
            if (channel instanceof AccountChannel) {
                AccountProvider.getInstance().unsubscribe(CastUtils.cast(subscriber));
            } else if (channel instanceof MarketChannel) {
                MarketProvider.getInstance().unsubscribe(CastUtils.cast(subscriber));
            } else if (channel instanceof DealChannel) {
                DealProvider.getInstance().unsubscribe(CastUtils.cast(subscriber));
            } else if (channel instanceof DepthChannel) {
                DepthProvider.getInstance().unsubscribe(CastUtils.cast(subscriber));
            } else if (channel instanceof FundRateChannel) {
                FundRateProvider.getInstance().unsubscribe(CastUtils.cast(subscriber));
            } else if (channel instanceof MarkPriceChannel) {
                KLineProvider.getInstance().unsubscribe(CastUtils.cast(subscriber));
            } else if (channel instanceof IndexPriceChannel) {
                IndexPriceProvider.getInstance().unsubscribe(CastUtils.cast(subscriber));
            } else if (channel instanceof TickerChannel) {
                TickerProvider.getInstance().unsubscribe(CastUtils.cast(subscriber));
            }
        }
        // The maps are cleared only after the loop, so the iteration never sees a concurrent
        // change.
        mDataSubscriberMap.clear();
        mRegisterServiceInfoMessageList.clear();
    }

    private Subscriber<?> createDataListSubscriber(long messageKey,
                                                   long messageTime,
                                                   BaseChannel channel,
                                                   DataType dataType,
                                                   PushType pushType,
                                                   String baseCoin,
                                                   String quoteCoin,
                                                   int minInterval) {
        return new Subscriber<>(channel, data -> {
            // A push for a key that was unsubscribed, or that was reused by a newer message, is
            // dropped here instead of being sent.
            if (isInvalidMessage(messageKey, messageTime)) {
                return;
            }
            sendSubscribedData(messageKey, new DataListWrapper<>(dataType,
                    pushType,
                    baseCoin,
                    quoteCoin,
                    (ArrayList) CastUtils.cast(data)));
        }, minInterval);
    }

    private Subscriber<?> createDataSingleSubscriber(long messageKey,
                                                     long messageTime,
                                                     BaseChannel channel,
                                                     DataType dataType,
                                                     PushType pushType,
                                                     String baseCoin,
                                                     String quoteCoin,
                                                     int minInterval) {
        return new Subscriber<>(channel, data -> {
            if (isInvalidMessage(messageKey, messageTime)) {
                return;
            }
            sendSubscribedData(messageKey, new DataSingleWrapper<>(dataType,
                    pushType,
                    baseCoin,
                    quoteCoin,
                    (MessagePayload) CastUtils.cast(data)));
        }, minInterval);
    }

    /**
     * @return 是无效数据返回 true，否则返回 false
     * @see #mProcessingMessageMap
     */
    private boolean isInvalidMessage(long messageKey, long messageTime) {
        IPCMessage message = mProcessingMessageMap.get(messageKey);
        return message == null || message.getMessageTime() != messageTime;
    }

    /**
     * This is the entry point for MarkPriceSubscriber. It turns K-line pushes from KLineProvider
     * into mark price data.
     */
    public void onMarkPriceKLinesReceived(long messageKey,
                                          long messageTime,
                                          DataType dataType,
                                          PushType pushType,
                                          String baseCoin,
                                          String quoteCoin,
                                          ArrayList<KLineData> data) {
        handleMarkPriceKLines(messageKey, messageTime, dataType, pushType, baseCoin, quoteCoin, data);
    }

    private void handleMarkPriceKLines(long messageKey,
                                       long messageTime,
                                       DataType dataType,
                                       PushType pushType,
                                       String baseCoin,
                                       String quoteCoin,
                                       ArrayList<KLineData> marketList) {
        if (isInvalidMessage(messageKey, messageTime)) {
            return;
        }
        // Only a list of exactly two K-lines is used. The mark price is the close of the second
        // one. For example, with two items whose second has close 101.5, the message carries price
        // 101.5 at that K-line's time. Any other size is ignored.
        int kLineSize = marketList.size();
        if (kLineSize != 2) {
            return;
        }
        KLineData kLineData = marketList.get(1);
        MarkPriceData markPriceData = new MarkPriceData();
        markPriceData.setTime(kLineData.getTime());
        markPriceData.setPrice(kLineData.getClose());

        sendSubscribedData(messageKey, new DataSingleWrapper<>(dataType,
                pushType,
                baseCoin,
                quoteCoin,
                markPriceData));
    }

    private void onAppLifecycleChanged(AppLifecycle appLifecycle) {
        // Going to the background does nothing if the ability is already stopped. Otherwise the
        // earlier pending stop is removed first, so repeated background events restart the 10
        // minute wait instead of stacking runnables.
        if (appLifecycle.getIsAppInBackground()) {
            if (!mIsStartPrivoLixAbility) {
                return;
            }

            mPrivoLixServiceHandler.removeCallbacks(mStopPrivoLixAbilityRunnable);
            //App 在后台超过 10 分钟之后再自动停止底层数据接口拉取
            mPrivoLixServiceHandler.postDelayed(mStopPrivoLixAbilityRunnable,
                    STOP_API_BOOSTER_ABILITY_DELAY_TIME);
        } else {
            // Coming back to the foreground cancels any pending delayed stop.
            // startPrivoLixAbility returns at once if the ability is already running.
            mPrivoLixServiceHandler.removeCallbacks(mStopPrivoLixAbilityRunnable);

            startPrivoLixAbility();
        }
    }

    private void onConnectedPrivoLix(Messenger messenger, IPCMessage ipcMessage) {
        // The CONNECT payload must be an PrivoLixConfig, or the cast throws.
        PrivoLixConfig privoLixConfig = (PrivoLixConfig) ipcMessage.getMessagePayload();
        start(privoLixConfig);

        // The messenger and the connected flag are set before CONNECTED is sent, because
        // sendMsgToPrivoLix drops messages while not connected.
        mPrivoLixMessenger = messenger;
        mIsConnectedPrivoLix = true;
        sendMsgToPrivoLix(new IPCMessage(MessageType.CONNECTED));
    }

    private void onDisconnectPrivoLix() {
        mIsConnectedPrivoLix = false;

        cancelAllProcessingMessage();
    }

    private void onReceivedCancelRequestDataMessage(IPCMessage ipcMessage) {
        long messageKey = ipcMessage.getMessageKey();
        // A cancel only acts when the key and time match the pending request. Once removed, the
        // callback of the request fails isInvalidMessage and sends nothing.
        if (isInvalidMessage(messageKey, ipcMessage.getMessageTime())) {
            return;
        }
        mProcessingMessageMap.remove(messageKey);

        MessagePayload payload = ipcMessage.getMessagePayload();
        if (payload instanceof RequestKLineDataParam) {
            RequestKLineDataParam requestKLineDataParam = (RequestKLineDataParam) payload;
            mCoinKLinesManager.cancelRequestKLineData(messageKey, requestKLineDataParam);
        }
    }

    private void onReceivedRegisterServiceInfoMessage(IPCMessage ipcMessage) {
        long messageKey = ipcMessage.getMessageKey();
        // The message also stays in the processing map, so a later UNREGISTER with the same key
        // and time passes isInvalidMessage.
        mProcessingMessageMap.put(messageKey, ipcMessage);
        mRegisterServiceInfoMessageList.add(ipcMessage);

        // This asks for the current status to be pushed at once, so the new registrant does not
        // wait for the next change. Every other registered client receives it as well.
        WebSocketManager.getInstance().callbackWebSocketStatus();
    }

    private void onReceivedRequestDataMessage(IPCMessage ipcMessage) {
        long messageKey = ipcMessage.getMessageKey();
        long messageTime = ipcMessage.getMessageTime();
        // The message is stored before the request starts, so a callback that fires at once still
        // finds it.
        mProcessingMessageMap.put(messageKey, ipcMessage);

        MessagePayload payload = ipcMessage.getMessagePayload();
        int messageProcessTimeout = ipcMessage.geMessageProcessTimeout();
        if (payload instanceof RequestKLineDataParam) {
            RequestKLineDataParam requestKLineDataParam = (RequestKLineDataParam) payload;
            mCoinKLinesManager.requestKLineData(messageKey,
                    mIsStartPrivoLixAbility,
                    requestKLineDataParam,
                    (data, th) -> {
                        if (isInvalidMessage(messageKey, messageTime)) {
                            return;
                        }
                        if (data != null) {
                            sendResponseData(messageKey, data);
                        } else {
                            sendErrorData(messageKey,
                                    new ErrorData(th.getClass().getSimpleName(),
                                            th.getMessage()));
                        }
                    },
                    messageProcessTimeout);
        }
    }

    private void onReceivedSubscribeDataMessage(IPCMessage ipcMessage) {
        long messageKey = ipcMessage.getMessageKey();
        long messageTime = ipcMessage.getMessageTime();
        // Subscriptions stay in the processing map until unsubscribed. Each push reuses this
        // stored message through sendSubscribedData.
        mProcessingMessageMap.put(messageKey, ipcMessage);

        MessagePayload payload = ipcMessage.getMessagePayload();
        if (payload instanceof SubscribeKLineDataParam) {
            SubscribeKLineDataParam subscribeKLineDataParam = (SubscribeKLineDataParam) payload;
            mCoinKLinesManager.subscribeKLineData(messageKey,
                    mIsStartPrivoLixAbility,
                    subscribeKLineDataParam,
                    data -> {
                        if (isInvalidMessage(messageKey, messageTime)) {
                            return;
                        }
                        sendSubscribedData(messageKey, data);
                    });
        } else if (payload instanceof SubscribeDataParam) {
            SubscribeDataParam subscribeDataParam = (SubscribeDataParam) payload;
            DataType dataType = subscribeDataParam.getDataType();
            PushType pushType = subscribeDataParam.getPushType();
            String baseCoin = subscribeDataParam.getCoin();
            String quoteCoin = subscribeDataParam.getCurrency();
            boolean isSendHttpRequestFollowSubscribe = subscribeDataParam.getIsSendHttpRequestFollowSubscribe();
            int minInterval = subscribeDataParam.getMinInterval();

            Subscriber<?> subscriber;
            switch (dataType) {
                case ACCOUNT:
                    subscriber = createDataSingleSubscriber(messageKey,
                            messageTime,
                            new AccountChannel(pushType,
                                    isSendHttpRequestFollowSubscribe),
                            dataType,
                            pushType,
                            baseCoin,
                            quoteCoin,
                            minInterval);
                    AccountProvider.getInstance()
                            .subscribe(CastUtils.cast(subscriber));
                    break;
                case MARKET:
                    subscriber = createDataListSubscriber(messageKey,
                            messageTime,
                            new MarketChannel(pushType,
                                    isSendHttpRequestFollowSubscribe),
                            dataType,
                            pushType,
                            baseCoin,
                            quoteCoin,
                            minInterval);
                    MarketProvider.getInstance()
                            .subscribe(CastUtils.cast(subscriber));
                    break;
                case DEAL:
                    subscriber = createDataListSubscriber(messageKey,
                            messageTime,
                            new DealChannel(baseCoin,
                                    quoteCoin,
                                    isSendHttpRequestFollowSubscribe),
                            dataType,
                            pushType,
                            baseCoin,
                            quoteCoin,
                            minInterval);
                    DealProvider.getInstance()
                            .subscribe(CastUtils.cast(subscriber));
                    break;
                case DEPTH:
                    subscriber = createDataSingleSubscriber(messageKey,
                            messageTime,
                            new DepthChannel(baseCoin,
                                    quoteCoin,
                                    isSendHttpRequestFollowSubscribe),
                            dataType,
                            pushType,
                            baseCoin,
                            quoteCoin,
                            minInterval);
                    DepthProvider.getInstance()
                            .subscribe(CastUtils.cast(subscriber));
                    break;
                case FUND_RATE:
                    subscriber = createDataSingleSubscriber(messageKey,
                            messageTime,
                            new FundRateChannel(baseCoin,
                                    quoteCoin,
                                    isSendHttpRequestFollowSubscribe),
                            dataType,
                            pushType,
                            baseCoin,
                            quoteCoin,
                            minInterval);
                    FundRateProvider.getInstance()
                            .subscribe(CastUtils.cast(subscriber));
                    break;
                // Mark price has no provider of its own. It subscribes to KLineProvider through
                // MarkPriceSubscriber, which calls back into onMarkPriceKLinesReceived.
                // Unsubscribe must therefore use KLineProvider too.
                case MARK_PRICE:
                    MarkPriceChannel markPriceChannel = new MarkPriceChannel(baseCoin,
                            quoteCoin,
                            isSendHttpRequestFollowSubscribe);
                    MarkPriceSubscriber markPriceSubscriber = new MarkPriceSubscriber(this,
                            messageKey,
                            messageTime,
                            dataType,
                            pushType,
                            baseCoin,
                            quoteCoin);
                    subscriber = new Subscriber<>(markPriceChannel,
                            markPriceSubscriber,
                            minInterval);
                    KLineProvider.getInstance()
                            .subscribe(CastUtils.cast(subscriber));
                    break;
                case INDEX_PRICE:
                    subscriber = createDataSingleSubscriber(messageKey,
                            messageTime,
                            new IndexPriceChannel(baseCoin,
                                    quoteCoin,
                                    isSendHttpRequestFollowSubscribe),
                            dataType,
                            pushType,
                            baseCoin,
                            quoteCoin,
                            minInterval);
                    IndexPriceProvider.getInstance()
                            .subscribe(CastUtils.cast(subscriber));
                    break;
                case TICKER:
                    subscriber = createDataSingleSubscriber(messageKey,
                            messageTime,
                            new TickerChannel(baseCoin,
                                    quoteCoin,
                                    isSendHttpRequestFollowSubscribe),
                            dataType,
                            pushType,
                            baseCoin,
                            quoteCoin,
                            minInterval);
                    TickerProvider.getInstance()
                            .subscribe(CastUtils.cast(subscriber));
                    break;
                default:
                    // An unknown data type throws before anything is put in mDataSubscriberMap.
                    // The message has already been stored in mProcessingMessageMap.
                    throw new IllegalStateException("Unexpected value: " + dataType);
            }
            // The subscriber is recorded under the same key, so UNSUBSCRIBE_DATA and cancelAll can
            // find it.
            mDataSubscriberMap.put(messageKey, subscriber);
        }
    }

    private void onReceivedTransferDataMessage(IPCMessage ipcMessage) {
        MessagePayload payload = ipcMessage.getMessagePayload();
        if (payload instanceof AccountInfo) {
            AccountManager.setAccountInfo((AccountInfo) payload);
        } else if (payload instanceof RemoteUrls) {
            UrlManager.setUrls((RemoteUrls) payload);
        } else if (payload instanceof AppLifecycle) {
            onAppLifecycleChanged((AppLifecycle) payload);
        }
    }

    private void onReceivedUnregisterServiceInfoMessage(IPCMessage ipcMessage) {
        long messageKey = ipcMessage.getMessageKey();
        // An unregister only takes effect when key and time match a stored registration. The
        // stored instance is removed from the list by identity.
        if (isInvalidMessage(messageKey, ipcMessage.getMessageTime())) {
            return;
        }
        IPCMessage registeredIpcMessage = mProcessingMessageMap.remove(messageKey);
        mRegisterServiceInfoMessageList.remove(registeredIpcMessage);
    }

    private void onReceivedUnsubscribeDataMessage(IPCMessage ipcMessage) {
        long messageKey = ipcMessage.getMessageKey();
        if (isInvalidMessage(messageKey, ipcMessage.getMessageTime())) {
            return;
        }

        // The key is removed first, so any push already queued for it fails isInvalidMessage.
        mProcessingMessageMap.remove(messageKey);

        MessagePayload payload = ipcMessage.getMessagePayload();
        if (payload instanceof SubscribeKLineDataParam) {
            SubscribeKLineDataParam subscribeKLineDataParam = (SubscribeKLineDataParam) payload;
            mCoinKLinesManager.unsubscribeKLineData(messageKey, subscribeKLineDataParam);
        } else if (payload instanceof SubscribeDataParam) {
            SubscribeDataParam subscribeDataParam = (SubscribeDataParam) payload;
            DataType dataType = subscribeDataParam.getDataType();
            // Throws if this key was subscribed without creating a provider subscriber, for
            // example when subscribe hit a type that threw.
            Subscriber<?> subscriber = mDataSubscriberMap.remove(messageKey);
            Objects.requireNonNull(subscriber);

            switch (dataType) {
                case ACCOUNT:
                    AccountProvider.getInstance()
                            .unsubscribe(CastUtils.cast(subscriber));
                    break;
                case MARKET:
                    MarketProvider.getInstance()
                            .unsubscribe(CastUtils.cast(subscriber));
                    break;
                case DEAL:
                    DealProvider.getInstance()
                            .unsubscribe(CastUtils.cast(subscriber));
                    break;
                case DEPTH:
                    DepthProvider.getInstance()
                            .unsubscribe(CastUtils.cast(subscriber));
                    break;
                case FUND_RATE:
                    FundRateProvider.getInstance()
                            .unsubscribe(CastUtils.cast(subscriber));
                    break;
                case MARK_PRICE:
                    KLineProvider.getInstance()
                            .unsubscribe(CastUtils.cast(subscriber));
                    break;
                case INDEX_PRICE:
                    IndexPriceProvider.getInstance()
                            .unsubscribe(CastUtils.cast(subscriber));
                    break;
                case TICKER:
                    TickerProvider.getInstance()
                            .unsubscribe(CastUtils.cast(subscriber));
                    break;
            }
        }
    }

    private void sendErrorData(long messageKey, ErrorData errorData) {
        // A response or an error ends the request, so the entry is removed. A missing entry
        // throws. Callers check isInvalidMessage first.
        IPCMessage ipcMessage = mProcessingMessageMap.remove(messageKey);
        Objects.requireNonNull(ipcMessage);
        ipcMessage.setMessageType(MessageType.ERROR_DATA);
        ipcMessage.setMessagePayload(errorData);

        sendMsgToPrivoLix(ipcMessage);
    }

    private void sendMsgToPrivoLix(IPCMessage ipcMessage) {
        boolean sendResult = false;
        // Messages are dropped, not queued, while no client is connected. The drop shows only as
        // sendResult false in the log.
        if (mIsConnectedPrivoLix) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putParcelable("msg", ipcMessage);
            msg.setData(bundle);
            try {
                mPrivoLixMessenger.send(msg);
                sendResult = true;
            } catch (Exception e) {
                MyLog.printStackTrace(e);
            }
        }
        MyLog.d(TAG, "sendMsgToPrivoLix", ipcMessage, "isConnectedPrivoLix", mIsConnectedPrivoLix, "sendResult", sendResult);
    }

    private void sendRegisteredServiceInfo(IPCMessage ipcMessage, MessagePayload messagePayload) {
        // This rewrites the stored registration message in place, so its type stays
        // REGISTERED_SERVICE_INFO for later sends.
        ipcMessage.setMessageType(MessageType.REGISTERED_SERVICE_INFO);
        ipcMessage.setMessagePayload(messagePayload);

        sendMsgToPrivoLix(ipcMessage);
    }

    private void sendResponseData(long messageKey, MessagePayload messagePayload) {
        IPCMessage ipcMessage = mProcessingMessageMap.remove(messageKey);
        Objects.requireNonNull(ipcMessage);
        ipcMessage.setMessageType(MessageType.RESPONSE_DATA);
        ipcMessage.setMessagePayload(messagePayload);

        sendMsgToPrivoLix(ipcMessage);
    }

    private void sendSubscribedData(long messageKey, MessagePayload messagePayload) {
        // Unlike a response, the entry is kept, because a subscription keeps sending until
        // unsubscribed.
        IPCMessage ipcMessage = mProcessingMessageMap.get(messageKey);
        Objects.requireNonNull(ipcMessage);
        ipcMessage.setMessageType(MessageType.SUBSCRIBED_DATA);
        ipcMessage.setMessagePayload(messagePayload);

        sendMsgToPrivoLix(ipcMessage);
    }

    private void setCanLog(Intent intent) {
        // A null intent leaves the current log setting unchanged.
        if (intent == null) {
            return;
        }
        boolean canLog = intent.getBooleanExtra("intent_can_log", false);
        MyLog.setCanLog(canLog);
        MyLog.d(TAG, "canLog", canLog);
    }

    /**
     * 初始化本 Service 相关内容
     */
    private void start(PrivoLixConfig privoLixConfig) {
        MyLog.d(TAG, "start", "mIsStarted", mIsStarted, "privoLixConfig", privoLixConfig);
        // On a later connect only the account, the URLs and the lifecycle are refreshed. One-time
        // setup such as the database, the DNS hook and the K-line manager is not repeated.
        if (mIsStarted) {
            AccountManager.setAccountInfo(privoLixConfig.getAccountInfo());
            UrlManager.setUrls(privoLixConfig.getRemoteUrls());
            onAppLifecycleChanged(privoLixConfig.getAppLifecycle());
            return;
        }

        ApplicationHolder.setApplication(getApplication());
        RxJavaPlugins.setErrorHandler(MyLog::printStackTrace);
        UrlManager.setUrls(privoLixConfig.getRemoteUrls());
        OkHttpDnsWrapper.init(privoLixConfig.getOkHttpDnsClassName());
        AccountManager.setAccountInfo(privoLixConfig.getAccountInfo());
        PrivoLixDatabase.open(getApplication());
        boolean isAppInBackground = privoLixConfig.getAppLifecycle().getIsAppInBackground();

        // The manager must exist before startPrivoLixAbility, which uses it. A client that
        // connects while the app is in the background starts without the ability until a
        // foreground lifecycle arrives.
        mCoinKLinesManager = new CoinKLinesManager(privoLixConfig.getMaintainKLineDataCoinsMaxNumber(),
                privoLixConfig.getDefaultMaintainKLineDataCoinList());
        if (!isAppInBackground) {
            startPrivoLixAbility();
        }

        // This is set last, so a failure partway through leaves the service able to retry full
        // setup.
        mIsStarted = true;
    }

    private void startPrivoLixAbility() {
        if (mIsStartPrivoLixAbility) {
            return;
        }

        // The listener passed here forwards status changes to the registered clients.
        WebSocketManager.getInstance().start(mWebSocketStatusChangedListener);
        mCoinKLinesManager.startMaintainKLineData();

        mIsStartPrivoLixAbility = true;
    }

    private void stop() {
        MyLog.d(TAG, "stop", "mIsStarted", mIsStarted);
        if (!mIsStarted) {
            return;
        }

        cancelAllProcessingMessage();
        stopPrivoLixAbility();
        // Passing null removes every pending message and runnable, including a delayed stop and
        // any queued client messages.
        mPrivoLixServiceHandler.removeCallbacksAndMessages(null);

        mIsStarted = false;
    }

    private void stopPrivoLixAbility() {
        if (!mIsStartPrivoLixAbility) {
            return;
        }

        WebSocketManager.getInstance().stop();
        mCoinKLinesManager.stopMaintainKLineData();

        mIsStartPrivoLixAbility = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        setCanLog(intent);
        MyLog.d(TAG, "onBind", "intent", intent, this);

        // A fresh bind starts a clean session. Anything left from a connected client is cancelled
        // first.
        if (mIsConnectedPrivoLix) {
            MyLog.w(TAG, "Already connected api booster, reset status.");
            onDisconnectPrivoLix();
        }
        return mPrivoLixServiceMessenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MyLog.d(TAG, "onDestroy", this);
        stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        setCanLog(intent);
        MyLog.d(TAG, "onStartCommand", "intent", intent, "flags", flags, "startId", startId, this);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MyLog.d(TAG, "onUnbind", "intent", intent, this);

        // After unbinding no client can receive replies, so all in-flight work is cancelled and no
        // further sends reach a stale messenger.
        if (mIsConnectedPrivoLix) {
            MyLog.w(TAG, "Already connected api booster, reset status.");
            onDisconnectPrivoLix();
        }
        return super.onUnbind(intent);
    }
}
