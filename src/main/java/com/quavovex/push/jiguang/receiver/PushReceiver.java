package com.quavovex.push.jiguang.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager;
import com.quavovex.www.quavovex_library.model.JPushBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.widget.push.DialogActivity;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.AppUtil;
import com.frank.www.base_library.utils.GsonUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.math.BigDecimal;
import java.util.Iterator;

import org.apache.commons.lang.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives JPush broadcasts: it stores the registration id, shows custom messages and reports
 * shown or clicked notifications to tracking.
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = PushReceiver.class.getName();

    /**
     * Static so the last registration id survives across receiver instances. It stays null until a
     * REGISTRATION broadcast arrives.
     */
    public static String regId;
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // The manager is looked up lazily on the first broadcast and then reused by this instance.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Every branch reads the extras bundle, which may be null. Any exception is logged here
        // and the broadcast is then dropped.
        try {
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息(内容为): " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                String tag = TAG;
                Log.d(tag, "[MyReceiver] 接收到推送下来的通知");
                // The unread count is refreshed before the extra is parsed, so a bad extra still
                // updates the badge.
                NewsUnreadManager.INSTANCE.request();

                String string = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(string)) {
                    Log.d(tag, "[MyReceiver] 接收到推送下来的通知附加字段" + string);
                }

                // A null or empty extra makes the JSONObject constructor throw. Tracking is then
                // skipped without affecting the rest of this branch.
                try {
                    trackPushEvent(context, bundle, new JSONObject(string), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                processActiveMessage(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Custom messages are ignored when logged out or when the message is empty. In the foreground
     * they open an in-app dialog, otherwise a system notification is posted.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        String msg = bundle.getString("cn.jpush.android.MESSAGE");

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        JPushBean jPushBean = GsonUtils.getGson().fromJson(msg, JPushBean.class);
        if (AppUtil.INSTANCE.isForeground()) {
            DialogActivity.Companion.launch(context, jPushBean.getTitle(), jPushBean.getContent());
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The tracking helper hooks are called with the same arguments as the real
            // PendingIntent call, so its records match the intent that is used.
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, launchIntent, 0);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, launchIntent, 0);

            NotificationManager mNotifyMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "1";
            // Channels exist only from API 26. Creating channel "1" again on each message is
            // allowed, and the builder must use the same id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "channel_name";
                NotificationChannel mNotificationChannel = new NotificationChannel
                        (id, channelName, NotificationManager.IMPORTANCE_HIGH);
                mNotifyMgr.createNotificationChannel(mNotificationChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat
                    .Builder(context, id);

            long[] vibrates = new long[1];
            vibrates[0] = 200;
            builder.setAutoCancel(true)
                    .setContentText(jPushBean.getContent())
                    .setContentTitle(jPushBean.getTitle())
                    .setSmallIcon(R.drawable.vector_quavovex_logo_rect)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setVibrate(vibrates)
                    .setContentIntent(pendingIntent);
            // The notification id is the current time in seconds. Messages in different seconds
            // stack, while two in the same second replace each other.
            int id1 = (int) (System.currentTimeMillis() / 1000);
            Notification notification = builder.build();
            mNotifyMgr.notify(id1, notification);
            PushAutoTrackHelper.onNotify(mNotifyMgr, id1, notification);
            NewsUnreadManager.INSTANCE.request();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Values are read with the getter matching each known key's type. Any other key is assumed
        // to hold a String.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // An empty or malformed extra adds nothing to the output instead of failing the
                // whole dump.
                if (TextUtils.isEmpty(extra)) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    continue;
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 判断是否为主动推送
    private boolean isActive(Bundle bundle) {
        // Because && binds tighter than ||, a null bundle makes the right-hand side dereference
        // it.
        return bundle != null && bundle.get("cn.jpush.android.EXTRA") != null || bundle.get("cn.jpush.android.EXTRA") instanceof String;
    }

    //点击
    private void processActiveMessage(Context context, Bundle bundle) {
        try {
            JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            trackPushEvent(context, bundle, jsonObject, false);
            String url = null;
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    handleClickEvdnt(context, url);
                    return;
                }
            }

            if (jsonObject.has("type")) {
                String type = jsonObject.getString("type");
                jumpToNewsDialog(context, TextUtils.equals(type, "5") ? 1 : 0);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        jumpToNewsDialog(context, 0);
    }

    /**
     * Tracking runs only when all five fields are present. isShow selects the show event or the
     * click event.
     */
    private void trackPushEvent(Context context, Bundle bundle, JSONObject jsonObject, boolean isShow) {
        if (null == jsonObject) {
            return;
        }
        boolean hasCatalogued_id = jsonObject.has("catalogue_id");
        boolean hasAlert_one = jsonObject.has("alert_type_one");
        boolean hasAlert_two = jsonObject.has("alert_type_two");
        boolean hasStartAt = jsonObject.has("startAt");
        boolean hasExpiredAt = jsonObject.has("expiredAt");

        if (hasCatalogued_id && hasAlert_one && hasAlert_two && hasStartAt && hasExpiredAt) {
            try {
                String catalogued_id = jsonObject.getString("catalogue_id");
                String alert_one = jsonObject.getString("alert_type_one");
                String alert_two = jsonObject.getString("alert_type_two");
                String startAt = jsonObject.getString("startAt");
                String expiredAt = jsonObject.getString("expiredAt");
                String alertType = "";
                // Both alert types are joined with '#', for example "a" and "b" give "a#b". If
                // only one is present it is used alone, and if neither is, the value is "".
                if (!TextUtils.isEmpty(alert_one) && !TextUtils.isEmpty(alert_two)) {
                    alertType += alert_one + "#" + alert_two;
                } else if (!TextUtils.isEmpty(alert_one)) {
                    alertType = alert_one;
                } else if (!TextUtils.isEmpty(alert_two)) {
                    alertType = alert_two;
                }
                String userId = AccountManager.getInstance().getAccountUserID();
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");

                if (isShow) {
                    ShenCeUtils.trackShowPush(context, catalogued_id, alertType, userId, title, startAt, expiredAt);
                } else {
                    ShenCeUtils.trackClickPush(context, catalogued_id, alertType, userId, title, startAt, expiredAt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleClickEvdnt(Context context, String url) {
        if (url.startsWith("http")) {
            QuavovexRouter.getQuavovexAccount().startWebActivity(context, url);
        } else if (url.startsWith("biboxtab://")) {
            String[] split = url.split("tabIndex=");
            if (null == split || split.length < 2) {
                return;
            }
            if (!NumberUtils.isNumber(split[1])) {
                return;
            }
            QuavovexRouter.getQuavovexAppServe().startMainActivity(context);
            // The main screen is opened first. Outside pro mode only a toast is shown and the tab
            // is not changed.
            if (!SharedStatusUtils.isProfession()) {
                ToastUtils.show(R.string.switch_to_pro_notify);
                return;
            }
            MainTabChangeEvent mainTabChangeEvent = new MainTabChangeEvent();
            mainTabChangeEvent.setTab(new BigDecimal(split[1]).intValue());
            mainTabChangeEvent.setType(TradeEnumType.AccountType.TOKEN);
            mainTabChangeEvent.setTrackFromPage(ShenCeUtils.TrackPage.PUSH_PAGE);
            TradeUtils.switchPage(mainTabChangeEvent);

        } else {
            NewsUnreadManager.INSTANCE.checkUrlAndGo(context, url);
        }
    }

    private void goApp(Context context) {
        // 如果app已经在前台，则不处理
        if (QuavovexBaseApplication.getInstance().isAppForeground()) {
            return;
        }
        QuavovexRouter.getQuavovexAppServe().startMainActivity(context);
    }

    private void jumpToNewsDialog(Context context, int newsType) {
        // The application context is used rather than the receiver context passed in.
        QuavovexRouter.getQuavovexAppServe().startMainActivityAndOpenNewsDialog(BaseApplication.getContext(), newsType);
        Log.e("jumpToNewsDialog", "jumpToNewsDialog");
    }
}
