package com.quavovex.www.quavovex_library.model

import com.quavovex.www.quavovex_library.network.v2.BaseModelBeanV2

/**
 * Adds no fields of its own; the payload is a page of bill items carried by the generic V2
 * wrapper.
 */
class TokenBill : BaseModelBeanV2<CommPageBean<TokenBillItem>>()
