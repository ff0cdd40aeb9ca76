package com.quavovex.www.quavovex_library.model

/**
 * Mutable fields with defaults let an empty group be built, then filled in place.
 */
class BotGroup {
    var group_id:Int = 0
    var title = ""
    var items = arrayListOf<BotCTABean>()
}
