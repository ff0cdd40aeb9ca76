package com.quavovex.module.fund.sydavan.v2

import com.quavovex.module.fund.bean.ProductTypeBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.frank.www.base_library.utils.GsonUtils

class ProductTypeManager {

    fun request() {

        // Parses the category response and lets through only responses that pass
        // ErrorUtils.filterError.
        RxHttp
            .v1Asset("wealthManagement/category", hashMapOf())
            .map { GsonUtils.toBean(it.toString(), ProductTypeBean::class.java) }
            .filter { ErrorUtils.filterError(it) }
            .subscribe({

            }, {

            })
    }
}
