// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, served but needs its native library and Tencent servers): one group conversation.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private final String groupID;
    V2TIMMessage lastMessage;

    V2TIMConversation(String groupID) {
        this.groupID = groupID;
    }

    public String getConversationID() {
        return "group_" + groupID;
    }

    public String getGroupID() {
        return groupID;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
