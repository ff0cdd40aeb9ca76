package com.quavovex.www.quavovex_library.model

class SpUserBean {

    var saveTime: Long = 0
    var avatar: String = ""
    var userName: String = ""
    var userType: Int = 0
    var sessionId: String = ""
    var sessionHttpsId: String = ""

    /**
     * A user type of exactly 100 marks a child account; any other value, including the default 0,
     * does not.
     */
    val isChild: Boolean get() = userType == 100
}
