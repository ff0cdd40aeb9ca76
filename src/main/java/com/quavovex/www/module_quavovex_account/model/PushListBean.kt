package com.quavovex.www.module_quavovex_account.model

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Rows, count and page are all nullable; an absent rows list stays null.
 */
data class PushListBean(
    var rows: List<PushItemBean>?,
    var count: Int?,
    var page: Int?
) : BaseModelBean() {

}
