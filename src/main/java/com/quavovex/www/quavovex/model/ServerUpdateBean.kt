package com.quavovex.www.quavovex.model

/**
 * An important notice from the server: content is the JSON list of per-language texts and links,
 * startAt and expiredAt bound the time it is shown.
 */
class ServerUpdateBean {
    var id: String? = null
    var name: String? = null
    var content: String? = null
    var startAt: String? = null
    var expiredAt: String? = null
}
