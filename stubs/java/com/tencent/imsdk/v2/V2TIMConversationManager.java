// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, served but needs its native library and Tencent servers): the groups that hold messages,
// listed in pages; the listener hears of a new or changed group conversation.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {
    private V2TIMConversationListener listener;

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<String> ids = V2TIMManager.getMessageManager().groupIds();
        List<V2TIMConversation> page = new ArrayList<>();
        int start = (int) Math.min(nextSeq, ids.size());
        int end = Math.min(ids.size(), start + count);
        for (int i = start; i < end; i++) {
            page.add(conversation(ids.get(i), V2TIMManager.getMessageManager().lastMessage(ids.get(i))));
        }
        V2TIMConversationResult result = new V2TIMConversationResult(page, end, end >= ids.size());
        V2TIMManager.getInstance().post(() -> callback.onSuccess(result));
    }

    private static V2TIMConversation conversation(String groupID, V2TIMMessage last) {
        V2TIMConversation c = new V2TIMConversation(groupID);
        c.lastMessage = last;
        return c;
    }

    void changed(String groupID, V2TIMMessage last, boolean isNew) {
        if (listener == null) {
            return;
        }
        List<V2TIMConversation> list = Collections.singletonList(conversation(groupID, last));
        if (isNew) {
            listener.onNewConversation(list);
        } else {
            listener.onConversationChanged(list);
        }
    }
}
