package com.quavovex.module.trade.bean

data class ContractPushBean(var catalogue_id: String?,
                       var android: Int?,
                       var alert_type: Int?,
                       var content: ContractPushItemContentBean?,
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
                       var push_time: String?) {
    /**
     * Only an exact 0 counts as unread, so a null isRead (never set by the payload) is treated as
     * read.
     */
    fun isUnRead(): Boolean {
        return isRead == 0
    }

    /**
     * Mutates this instance only; equality and hashCode change with it because isRead is a
     * constructor property.
     */
    fun setReaded() {
        isRead = 1
    }

    /**
     * Falls back to "--" when content or its context is null, so list rendering never shows
     * "null".
     */
    override fun toString(): String {
        return content?.context ?: "--"
    }
}
