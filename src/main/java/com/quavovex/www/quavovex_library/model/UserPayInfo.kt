package com.quavovex.www.quavovex_library.model

/**
 * Defaults let the object be created empty when fields are absent.
 */
data class UserPayInfo(
    var createdAt: String="",
    var icon_url: String="",
    var id: Long=0,
    var payment_flag: Int=0,
    var payment_name: String="",
    var payment_type: String="",
    var status: Int=0,
    var updatedAt: String="",
    var user_id: Int=0
)
