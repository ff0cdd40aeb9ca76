package com.quavovex.module.fund.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

class FuturesBillBean: BaseModelBean() {
    /**
     * Starts as an empty Result so it is not null before parsing fills it.
     */
    var result: Result<FuturesBillItem> = Result()
}
