package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.VeteranBean
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle

/**
 * App 获取用户当前趴是否是资深趴
 */
class VeteranModel : BaseUserModle<VeteranBean>() {
    /**
     * Answers whether the user is a veteran; parsing is inherited.
     */
    override fun getCmd(): String {
        return "user/amVeteran"
    }
}
