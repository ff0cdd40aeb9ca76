package com.quavovex.www.quavovex_library.model

/**
 * All fields default, so an empty child is valid; share and share_rate stay Strings, and nick_name
 * defaults to a fresh NickName().
 */
data class FollowAccountInfoChild(
        var share: String = "",
        var share_rate: String = "",
        var colorId: Int = 0,
        var nick_name: NickName = NickName()
)
