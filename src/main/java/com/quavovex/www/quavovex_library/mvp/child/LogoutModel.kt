package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle

class LogoutModel : BaseUserModle<EmptyBean>(){
    /**
     * Logout uses BaseUserModle's user endpoint and parsing.
     */
    override fun getCmd(): String {
        return "auth/loginOut"
    }
}
