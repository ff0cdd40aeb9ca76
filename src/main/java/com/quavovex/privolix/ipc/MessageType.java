package com.quavovex.privolix.ipc;

/**
 * These values travel as ordinals. Add new ones only at the end and never reorder them, or the two
 * processes will decode different types.
 */
public enum MessageType
{
    /**
     * Client尝试连接Server时使用的消息类型。
     */
    CONNECT,

    /**
     * OPServer属于某个Client的消息类型，该Client通过某个Transceiver连接至OPServer后，OPServer将会回复该Client此消息。
     */
    CONNECTED,

    /**
     * Client/Server端发送给OPServer携带各自信息的心跳。
     */
    HEARTBEAT,

    /**
     * Client发送给OPServer要求获取数据的请求。
     */
    REQUEST_DATA,

    /**
     * Client发送给OPServer要求取消获取数据的请求。
     */
    CANCEL_REQUEST_DATA,

    /**
     * Client发送给OPServer正确获取了对应请求的数据的回复。
     */
    RESPONSE_DATA,

    /**
     * Client发送给OPServer获取对应请求失败的回复。
     */
    ERROR_DATA,

    /**
     * Client发送给OPServer要求获取数据的订阅。
     */
    SUBSCRIBE_DATA,

    /**
     * Client发送给OPServer要求取消获取数据的订阅。
     */
    UNSUBSCRIBE_DATA,

    /**
     * OPServer发送给Client订阅后对应数据的回复。
     */
    SUBSCRIBED_DATA,

    /**
     * ServiceApp发送给OPServer要求注册服务信息，进行服务信息广播。
     */
    REGISTER_SERVICE_INFO,

    /**
     * ServiceApp发送给OPServer要求取消服务信息广播的注册。
     * 解除注册后，其维护的WebSocket等信息会标识为不可用，其它依赖该ServiceApp的服务也会自动解除监听该ServiceApp。
     */
    UNREGISTER_SERVICE_INFO,

    /**
     * OPServer发送使用了ServiceApp的服务时要求其注册服务信息的回复。
     */
    REGISTERED_SERVICE_INFO,

    /**
     * OPServer发送为Client中转数据通信的。
     */
    TRANSFER_DATA,
}
