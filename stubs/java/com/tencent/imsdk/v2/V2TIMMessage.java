// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, served but needs its native library and Tencent servers): a message with its sender, group,
// time (seconds) and one text or image element.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    private final int elemType;
    private final V2TIMTextElem textElem;
    private final V2TIMImageElem imageElem;
    String msgID;
    String sender;
    String groupID;
    long timestamp = System.currentTimeMillis() / 1000;

    V2TIMMessage(V2TIMTextElem textElem, V2TIMImageElem imageElem) {
        this.textElem = textElem;
        this.imageElem = imageElem;
        this.elemType = textElem != null ? V2TIM_ELEM_TYPE_TEXT : imageElem != null ? V2TIM_ELEM_TYPE_IMAGE : V2TIM_ELEM_TYPE_NONE;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }
}
