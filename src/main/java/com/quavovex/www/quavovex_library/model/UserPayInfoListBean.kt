package com.quavovex.www.quavovex_library.model

import java.util.ArrayList

class UserPayInfoListBean:BaseModelBean() {
    /**
     * Starts as an empty list, so result is never null by default.
     */
    var result:ArrayList<UserPayInfo> = java.util.ArrayList()
}
