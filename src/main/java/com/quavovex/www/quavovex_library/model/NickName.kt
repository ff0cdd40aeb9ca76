package com.quavovex.www.quavovex_library.model

/**
 * 昵称
 */
data class NickName(
        var nick_name: String = "",
        var desc: String = "",
        var avatar: String = "")
