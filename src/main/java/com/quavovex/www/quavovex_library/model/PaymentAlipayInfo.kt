package com.quavovex.www.quavovex_library.model

/**
 * 支付宝收款信息
 */
class PaymentAlipayInfo {
    /**
     * Both the stored image value and its URL form are kept; each defaults to empty.
     */
    var alipay_image: String = ""
    var alipay_image_url: String = ""
    var real_name: String = ""
    var account: String = ""
}
