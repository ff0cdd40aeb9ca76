// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, served but needs its native library and Tencent servers): creates, sends and lists group
// messages. Sent messages are stored per group in memory (newest last) and reported to the conversation listener.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final Map<String, List<V2TIMMessage>> groups = new LinkedHashMap<>();
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private long nextId;

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return stamp(new V2TIMMessage(new V2TIMTextElem(text), null));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return stamp(new V2TIMMessage(null, new V2TIMImageElem(imagePath)));
    }

    private V2TIMMessage stamp(V2TIMMessage message) {
        message.sender = V2TIMManager.getInstance().getLoginUser();
        return message;
    }

    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (groupID == null) {
            V2TIMManager.getInstance().post(() -> callback.onError(6017, "only group messages are kept"));
            return null;
        }
        V2TIMManager.getInstance().post(() -> callback.onProgress(100));
        return deliver(message, groupID, callback);
    }

    String deliver(V2TIMMessage message, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            manager.post(() -> callback.onError(6014, "not logged in"));
            return null;
        }
        boolean newGroup;
        synchronized (this) {
            message.msgID = String.valueOf(++nextId);
            message.sender = manager.getLoginUser();
            message.groupID = groupID;
            message.timestamp = System.currentTimeMillis() / 1000;
            newGroup = !groups.containsKey(groupID);
            groups.computeIfAbsent(groupID, g -> new ArrayList<>()).add(message);
        }
        manager.post(() -> {
            callback.onSuccess(message);
            V2TIMManager.getConversationManager().changed(groupID, message, newGroup);
        });
        return message.msgID;
    }

    /** Up to count messages older than lastMsg (all, when it is null), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            List<V2TIMMessage> all = groups.getOrDefault(groupID, new ArrayList<>());
            int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(all.get(i));
            }
        }
        V2TIMManager.getInstance().post(() -> callback.onSuccess(page));
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        V2TIMManager.getInstance().post(callback::onSuccess);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    synchronized List<String> groupIds() {
        return new ArrayList<>(groups.keySet());
    }

    synchronized V2TIMMessage lastMessage(String groupID) {
        List<V2TIMMessage> all = groups.get(groupID);
        return all == null || all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
