package com.quavovex.www.quavovex.application.task;

import android.os.Handler;
import android.text.TextUtils;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.core.PrivoLixConfig;
import com.quavovex.privolix.data.remote.socket.channel.ChannelStatus;
import com.quavovex.privolix.data.remote.socket.channel.RealChannelInfo;
import com.quavovex.privolix.data.remote.socket.websocket.BestWebSocketInfo;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.data.remote.socket.websocket.RealWebSocketInfo;
import com.quavovex.privolix.data.remote.socket.websocket.WebSocketStatus;
import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.ipc.callback.ListenServiceInfoCallback;
import com.quavovex.privolix.ipc.data.MaintainKLineDataCoin;
import com.quavovex.privolix.ipc.data.MaintainKLineDataCoinList;
import com.quavovex.privolix.ipc.fetch.ServiceInfoListener;
import com.quavovex.privolix.ipc.transfer.RemoteUrls;
import com.quavovex.www.quavovex.application.QuavovexApplication;
import com.quavovex.www.quavovex_library.apm.socket.SocketTrackUtil;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.domain.OkHttpDns;
import com.quavovex.www.quavovex_library.utils.LaunchTimer;
import com.frank.www.base_library.utils.MyLog;
import com.wxy.appstartfaster.task.AppStartTask;

import app.network.urls.ApiUrls;

import java.util.ArrayList;

public class AppStartTaskPrivoLix extends AppStartTask {

    /**
     * Returns the opening duration of the real socket whose URL equals webSocketUrl, or 0 if none
     * matches. The first match wins on duplicate URLs. webSocketUrl must not be null.
     */
    private long getDuration(String webSocketUrl, ArrayList<RealWebSocketInfo> list) {
        for (RealWebSocketInfo info : list) {
            if (webSocketUrl.equals(info.getWebSocketUrl())) {
                return info.getOpeningDuration();
            }
        }

        return 0;
    }

    /**
     * Maps a push type to its tracking event name. Any other type gives an empty string, which is
     * still passed on to tracking.
     */
    private String getSocketName(PushType pushType) {
        if (PushType.CBC == pushType) {
            return "socket_cbc";
        }

        if (PushType.CBU == pushType) {
            return "socket_cbu";
        }

        if (PushType.SPOT == pushType) {
            return "socket_spot";
        }

        return "";
    }

    private void trackSocketRegister() {
        ServiceInfoListener serviceInfoListener = new ServiceInfoListener();
        serviceInfoListener.setListenServiceInfoCallback(new ListenServiceInfoCallback<MessagePayload>() {
            @Override
            public void onBestWebSocketInfoChanged(BestWebSocketInfo bestWebSocketInfo) {
                MyLog.debug("trackSocketRegister==" + "bestWebSocketInfo=" + bestWebSocketInfo);
                // An OPENING state sends a start event with no URL, zero duration and status 0.
                // The URL branch below still runs for the same callback.
                if (WebSocketStatus.OPENING == bestWebSocketInfo.getWebSocketStatus()) {
                    SocketTrackUtil.socketTrack(getSocketName(bestWebSocketInfo.getPushType()), null, 0, 0, null);
                }

                // A non-empty URL means a best socket was chosen: one success event is sent for
                // it, with its opening time taken from the real socket list. Otherwise every
                // candidate socket is reported with its own status.
                if (!TextUtils.isEmpty(bestWebSocketInfo.getWebSocketUrl())) {
                    SocketTrackUtil.socketTrack(getSocketName(bestWebSocketInfo.getPushType()), bestWebSocketInfo.getWebSocketUrl(), getDuration(bestWebSocketInfo.getWebSocketUrl(),bestWebSocketInfo.getRealWebSocketInfoList()), 1, null);
                } else {
                    for (RealWebSocketInfo realWebSocketInfo : bestWebSocketInfo.getRealWebSocketInfoList()) {
                        // Status codes sent to tracking: 1 opened, -1 failed, 0 for any other
                        // state, such as still opening.
                        int status = 0;
                        String failedReason = "";

                        if (WebSocketStatus.OPENED == realWebSocketInfo.getWebSocketStatus()) {
                            status = 1;
                        } else if (WebSocketStatus.FAILED == realWebSocketInfo.getWebSocketStatus()) {
                            status = -1;
                            failedReason = realWebSocketInfo.getFailedReason();
                        }

                        String failedReasonString = failedReason;

                        String webSocketUrl = realWebSocketInfo.getWebSocketUrl();
                        SocketTrackUtil.socketTrack(getSocketName(bestWebSocketInfo.getPushType()), webSocketUrl, realWebSocketInfo.getOpeningDuration(), status, failedReasonString);
                    }
                }
            }

            @Override
            public void onRealChannelInfoChanged(RealChannelInfo realChannelInfo) {
                MyLog.debug("trackSocketRegister==" + "realChannelInfo=" + realChannelInfo);
                // Only channel timeouts are tracked; the threshold is reported with the channel
                // name.
                if (ChannelStatus.TIMEOUT ==  realChannelInfo.getChannelStatus()) {
                    SocketTrackUtil.channelTrack(realChannelInfo.getChannelName(), realChannelInfo.getTimeoutThreshold());
                }
            }
        });

        PrivoLix.getInstance().registerServiceInfoListener(serviceInfoListener);
    }

    @Override
    public void run() {
        LaunchTimer.startRecord();

        PrivoLixConfig privoLixConfig = new PrivoLixConfig();

        // Default coins whose K-line data is kept. Five pairs match the maximum of 5 set below, so
        // adding a pair without raising that limit goes over it.
        MaintainKLineDataCoinList kLineDataCoinList = new MaintainKLineDataCoinList();
        kLineDataCoinList.add(new MaintainKLineDataCoin("5BTC", "USD"));
        kLineDataCoinList.add(new MaintainKLineDataCoin("4BTC", "USDT"));
        kLineDataCoinList.add(new MaintainKLineDataCoin("ETH", "USDT"));
        kLineDataCoinList.add(new MaintainKLineDataCoin("BTC", "USDT"));
        kLineDataCoinList.add(new MaintainKLineDataCoin("BIX", "USDT"));

        RemoteUrls remoteUrls = new RemoteUrls();
        remoteUrls.setHttpAPIUrl(ApiUrls.httpApiUrl("80"));
        remoteUrls.setSpotWebSocketUrls(ApiUrls.webSocketUrls(PushType.SPOT));
        remoteUrls.setCBCWebSocketUrls(ApiUrls.webSocketUrls(PushType.CBC));
        remoteUrls.setCBUWebSocketUrls(ApiUrls.webSocketUrls(PushType.CBU));

        privoLixConfig.setApplication(QuavovexApplication.getInstance())
                .setCanLog(false)
                .setUseSafeCallback(true)
                .setAccountInfo(AccountManager.getInstance().getPrivoLixAccountInfo())
                .setMaintainKLineDataCoinsMaxNumber(5)
                .setDefaultMaintainKLineDataCoinList(kLineDataCoinList)
                .setRemoteUrls(remoteUrls)
                .setOkHttpDnsClassName(OkHttpDns.class.getName())
        ;

        PrivoLix.getInstance().start(privoLixConfig);

        // Handler() with no Looper argument binds to the current thread's looper; this works
        // because isRunOnMainThread returns true, so run executes on the main thread. The listener
        // is registered 3000 ms after start, so status changes before then are not tracked.
        new Handler().postDelayed(()-> {
            trackSocketRegister();
        }, 3000 );


        // The recorded launch time covers config setup and start only; the delayed listener
        // registration runs later and is not included.
        LaunchTimer.stopRecord("PrivoLix Started");
    }

    @Override
    public boolean isRunOnMainThread() {
        // Must stay true: run creates a Handler on the calling thread's looper.
        return true;
    }
}
