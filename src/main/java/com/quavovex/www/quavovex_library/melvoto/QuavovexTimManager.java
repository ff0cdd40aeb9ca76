package com.quavovex.www.quavovex_library.melvoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.TimUserSigBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.EmptyUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.notification.ChatNotificationUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationManager;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Applies to the whole class, so the Observable subscriptions made below without keeping their
 * Disposable raise no lint warning.
 */
@SuppressLint("CheckResult")
public class QuavovexTimManager {

    /**
     * Only onReceiveMessage adds to this list and nothing removes from it, so listeners stay
     * listed after removeAdvancedMsgListener or unInitMelvoTo detaches them from the SDK.
     */
    private static List<V2TIMAdvancedMsgListener> msgListenerList = new ArrayList<>();

    private QuavovexTimManager() {

    }

    public static Observable<String> downloadImage(V2TIMImageElem.V2TIMImage image) {
        return Observable.create(emitter -> {
            // The file is named by the image UUID inside the app cache dir, so downloading the
            // same image again targets the same path.
            String path = BaseApplication.getContext().getCacheDir().getPath() + "/" + image.getUUID();
            // The emitter gets one path and never completes, so a subscriber waiting for
            // completion keeps waiting after success.
            image.downloadImage(path, new V2TIMDownloadCallback() {

                @Override
                public void onError(int i, String s) {
                    emitter.onError(new MelvoToException(i, s));
                }

                @Override
                public void onSuccess() {
                    emitter.onNext(path);
                }

                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {

                }
            });
        });
    }

    public static Observable<List<V2TIMConversation>> getConversationList() {
        return Observable.create(emitter -> {
            // Asks for the first page only, starting at offset 0 with at most 100 conversations;
            // later pages are never requested.
            V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {

                @Override
                public void onError(int i, String s) {
                    emitter.onError(new MelvoToException(i, s));
                }

                @Override
                public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                    List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                    emitter.onNext(conversationList);
                }
            });
        });
    }

    public static Observable<List<V2TIMMessage>> getGroupHistoryMessage(String groupId, V2TIMMessage message) {
        return Observable.create(emitter -> {
            // Fetches at most 10 group messages relative to the given message, which the SDK uses
            // as the paging anchor.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 10, message, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    emitter.onError(new MelvoToException(i, s));
                }

                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    emitter.onNext(v2TIMMessages);
                    // Completes right after the single page so that chained operators and
                    // subscribers finish.
                    emitter.onComplete();
                }
            });
        });
    }

    /**
     * Returns the first image whose type matches, or null when none does, so the public getters
     * below can also return null.
     */
    private static V2TIMImageElem.V2TIMImage getImage(List<V2TIMImageElem.V2TIMImage> images, int type) {
        for (V2TIMImageElem.V2TIMImage image : images) {
            if (image.getType() == type) {
                return image;
            }
        }
        return null;
    }

    /**
     * 大图
     */
    public static V2TIMImageElem.V2TIMImage getLargeImage(List<V2TIMImageElem.V2TIMImage> images) {
        return getImage(images, V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE);
    }

    /**
     * 原图
     */
    public static V2TIMImageElem.V2TIMImage getOriginImage(List<V2TIMImageElem.V2TIMImage> images) {
        return getImage(images, V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN);
    }

    /**
     * 缩略图
     */
    public static V2TIMImageElem.V2TIMImage getThumbImage(List<V2TIMImageElem.V2TIMImage> images) {
        return getImage(images, V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB);
    }

    private static Observable<TimUserSigBean.ResultBeanX.ResultBean> getUserSig() {
        return RxHttp.v2Transfer("quick/user/usersig", Collections.emptyMap())
                .map(o -> GsonUtils.getGson().fromJson(o, TimUserSigBean.class))
                .filter(ErrorUtils::filterError)
                .map(timUserSigBean -> timUserSigBean.result.get(0).result);
    }

    private static Observable<String> initMelvoTo(Context context) {
        return Observable.create(emitter -> {
            V2TIMSDKConfig v2MELVOTOConfig = new V2TIMSDKConfig();
            // Log level 4 is passed straight to the SDK config.
            v2MELVOTOConfig.setLogLevel(4);
            V2TIMManager.getInstance().initSDK(context, 1400096174, v2MELVOTOConfig, new V2TIMSDKListener() {
                @Override
                public void onConnectFailed(int code, String error) {
                    MyLog.info("连接腾讯云服务器失败");
                    emitter.onError(new MelvoToException(code, error));
                }

                @Override
                public void onConnectSuccess() {
                    MyLog.info("已经成功连接到腾讯云服务器");
                    // Success emits 0 and an expired ticket emits 1; flatMap below ignores the
                    // value, so both paths fetch a fresh sig and log in again.
                    emitter.onNext(0);
                }

                @Override
                public void onConnecting() {
                    MyLog.info("正在连接到腾讯云服务器");
                }

                @Override
                public void onUserSigExpired() {
                    MyLog.info("登录票据已经过期");
                    emitter.onNext(1);
                }
            });
        }).flatMap(o -> {
            if (AccountManager.getInstance().isLogin()) {
                return getUserSig().flatMap(resultBean -> loginMelvoTo(resultBean.identifier, resultBean.usersig));
            } else {
                // Returning null from flatMap makes RxJava signal an error, so logged-out users
                // end in the onError handler instead of getting an empty stream.
                return null;
            }
        });
    }

    /**
     * 初始化IMSDK
     */
    public static void initMelvoToIfOrder(Activity frontActivity) {
        // Does nothing for logged-out users, since the login step needs a user sig from the
        // account.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        //根据订单列表的结果决定是否初始化IM
        QuavovexRouter.getShortcutBuyService().getOrderList(result -> {
            if (result) {
                try {
                    // Resets any earlier SDK session before initMelvoToWhatever starts; exceptions
                    // from the reset are ignored so init still runs.
                    unInitMelvoTo();
                } catch (Exception ignored) {

                }
                initMelvoToWhatever(frontActivity);
                MyLog.info("initMelvoToIfOrder");
            }
        });
    }

    public static void initMelvoToWhatever(Activity frontActivity) {
        // A null activity stops here because the application context and notification text both
        // come from it.
        if (frontActivity == null) {
            return;
        }
        try {
            unInitMelvoTo();
        } catch (Exception ignored) {

        }
        Context applicationContext = frontActivity.getApplicationContext();
        // Every successful login emission (initial connect or expired sig) adds another
        // conversation listener and another message listener, so repeated emissions can post
        // duplicate notifications.
        initMelvoTo(applicationContext)
                .subscribe(login -> {
                    setConversationListener()
                            .subscribe(onConversationChangedListener -> {
                                String groupID = onConversationChangedListener.getGroupID();
                                QuavovexRouter.getShortcutBuyService().sendNewMessageBroadcast(applicationContext, groupID);
                            });
                    V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
                        @Override
                        public void onRecvNewMessage(V2TIMMessage msg) {
                            // The notification is skipped only when the activity passed at init
                            // time is GroupChatActivity; the activity in front later is not
                            // checked.
                            if (!"GroupChatActivity".equals(frontActivity.getClass().getSimpleName())) {
                                String groupID = msg.getGroupID();
                                // Assumes the group ID has an underscore after its first
                                // character, taking the text between them as the shop number; with
                                // no underscore, substring throws.
                                String shopNumber = groupID.substring(1, groupID.indexOf("_"));
                                ChatNotificationUtils chatNotificationUtils = new ChatNotificationUtils(frontActivity);
                                chatNotificationUtils
                                        .setContentIntent(groupID, shopNumber)
                                        .setNotification(frontActivity.getString(R.string.onekey_shop), msg.getTextElem() != null ? msg.getTextElem().getText() : "", R.mipmap.quavovex_icon_im);
                            }

                        }
                    });
                }, QuavovexTimManager::onError);
        MyLog.info("initMelvoToWhatever");
    }

    private static Observable<String> loginMelvoTo(String userId, String userSig) {
        return Observable.create(emitter -> V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                emitter.onError(new MelvoToException(code, desc));
            }

            @Override
            public void onSuccess() {
                // Emits the user ID without completing, so a subscriber stays attached to the
                // stream.
                emitter.onNext(userId);
            }
        }));
    }

    public static void markGroupMessageAsRead(String groupID) {
        // Both results are ignored, so a failed mark-as-read is silent.
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupID, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Only logs the message; the stack trace and error type are lost.
     */
    public static void onError(Throwable throwable) {
        MyLog.info(throwable.getMessage());
    }


    public static Observable<V2TIMMessage> onReceiveMessage() {
        return Observable.create(emitter -> {
            V2TIMAdvancedMsgListener timApiMsgListener = new V2TIMAdvancedMsgListener() {
                @Override
                public void onRecvNewMessage(V2TIMMessage msg) {
                    emitter.onNext(msg);
                }
            };
            // The listener is kept so removeAdvancedMsgListener and unInitMelvoTo can detach it
            // from the SDK later; disposing the Observable does not detach it.
            msgListenerList.add(timApiMsgListener);
            V2TIMManager.getMessageManager().addAdvancedMsgListener(timApiMsgListener);
        });
    }

    public static void removeAdvancedMsgListener() {
        for (V2TIMAdvancedMsgListener listener : msgListenerList) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        }
    }

    public static Observable<V2TIMMessage> sendGroupImageMessage(String imagePath, String groupId) {
        return Observable.create(emitter -> {
            V2TIMMessage pictureMessage = V2TIMManager.getMessageManager().createImageMessage(imagePath);
            V2TIMManager.getMessageManager().sendMessage(pictureMessage,
                    null, groupId, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onError(int code, String error) {
                            emitter.onError(new MelvoToException(code, error));
                            MyLog.info(code, error);
                        }

                        @Override
                        public void onSuccess(V2TIMMessage message) {
                            emitter.onNext(message);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
        });
    }

    public static Observable<V2TIMMessage> sendGroupTextMessage(String groupId, String message) {
        return Observable.create(emitter -> {
            // Priority 0 is the value passed; the stream completes after one message.
            V2TIMManager.getInstance().sendGroupTextMessage(groupId, message, 0, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    emitter.onError(new MelvoToException(code, desc));
                }

                @Override
                public void onSuccess(V2TIMMessage message) {
                    emitter.onNext(message);
                    emitter.onComplete();
                }
            });
        });
    }

    public static Observable<V2TIMConversation> setConversationListener() {
        V2TIMConversationManager instance = V2TIMManager.getConversationManager();
        // Starts a conversation-list fetch and drops its result; only failures are logged.
        getConversationList()
                .subscribe(apiGroupInfos -> {

                }, QuavovexTimManager::onError);
        // Each call replaces the SDK's one conversation listener, so only the latest subscriber
        // gets changes.
        return Observable.create(emitter -> instance.setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                if (EmptyUtils.isEmpty(conversationList)) {
                    return;
                }
                // Emits only the first changed conversation; the rest of the batch is dropped.
                V2TIMConversation conversation = conversationList.get(0);
                emitter.onNext(conversation);
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                if (EmptyUtils.isEmpty(conversationList)) {
                    return;
                }
                V2TIMConversation conversation = conversationList.get(0);
                emitter.onNext(conversation);
            }
        }));
    }

    public static void unInitMelvoTo() {
        for (V2TIMAdvancedMsgListener listener : msgListenerList) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        }
        V2TIMManager instance = V2TIMManager.getInstance();
        // The SDK is uninitialized only when a user is logged in; in any other state the listeners
        // are still removed but the SDK stays initialized.
        if (instance.getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            instance.unInitSDK();
        }
    }
}
