package com.quavovex.www.module_quavovex_account.model

data class PushItemBean(
    var android: Int?,
    var alert_type: Int?,
    var content: PushItemContentBean?,
    var createdAt: String?,
    var id: Long?,
    var alert_type_one: Long?,
    var alert_type_two: Long?,
    var lang: String?,
    var platform: Int?,
    var pushtime: String?,
    var status: Int?,
    var isRead: Int?,
    var notice_scope: Int?,
    var is_operate: Int?,
    var updatedAt: String?,
    var push_time: String?
) {
    /**
     * Only an explicit 0 counts as unread; null or any other value reads as read.
     */
    fun isUnRead():Boolean{
        return isRead != null && isRead == 0
    }

    /**
     * Sets the flag locally to 1, which isUnRead then treats as read.
     */
    fun setReaded() {
        isRead = 1
    }
}
