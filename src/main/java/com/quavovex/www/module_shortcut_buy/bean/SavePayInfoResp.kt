package com.quavovex.www.module_shortcut_buy.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

class SavePayInfoResp : BaseModelBean() {
    /**
     * Defaults to an empty string so it is never null when the field is missing from the response.
     */
    var result: String = ""
}
