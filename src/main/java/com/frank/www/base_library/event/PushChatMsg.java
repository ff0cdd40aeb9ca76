package com.frank.www.base_library.event;

/**
 * Event carrying a conversation and order identifier pair; either may be null.
 */
public class PushChatMsg {
    public String orderId;//订单编号
    public String roomId;//会话ID
    public PushChatMsg() {}
    /**
     * Argument order is roomId then orderId, the reverse of the field declarations.
     */
    public PushChatMsg(String roomId, String orderId){
        this.roomId=roomId;
        this.orderId=orderId;
    }
}
