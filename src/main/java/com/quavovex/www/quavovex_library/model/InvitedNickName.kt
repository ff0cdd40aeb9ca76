package com.quavovex.www.quavovex_library.model

/**
 * Empty-string defaults give a no-argument constructor for deserialization.
 */
data class InvitedNickName(var nick_name: String = "", var desc: String = "", var avatar: String = "")
