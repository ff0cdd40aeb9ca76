package com.frank.www.base_library.utils.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts a notification for a new chat message; tapping it opens that group's chat.
 */
public class ChatNotificationUtils {

    public static final String CHANNEL_ID = "chat";
    private static final String CHAT_ACTIVITY = "com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.GroupChatActivity";

    private final Context mContext;
    private PendingIntent mContentIntent;

    public ChatNotificationUtils(Context context) {
        mContext = context;
    }

    /** The chat to open: the group (chat room key) and its order's serial id. */
    public ChatNotificationUtils setContentIntent(String groupId, String serialId) {
        Intent intent = new Intent().setClassName(mContext, CHAT_ACTIVITY)
                .putExtra("chatRoomKey", groupId)
                .putExtra("serialId", serialId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContentIntent = PendingIntent.getActivity(mContext, groupId == null ? 0 : groupId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return this;
    }

    public void setNotification(String title, String content, int smallIcon) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        if (mContentIntent != null) builder.setContentIntent(mContentIntent);
        manager.notify(CHANNEL_ID.hashCode(), builder.build());
    }
}
