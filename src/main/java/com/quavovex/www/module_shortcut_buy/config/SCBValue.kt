package com.quavovex.www.module_shortcut_buy.config

object SCBValue {
    /**
     * Powers of two, so several payment methods may be combined as bit flags.
     */
    const val ALIPAY = 1 // 支付宝
    const val WECHAT = 2 // 微信
    const val BANK = 4 // 银行卡

    /**
     * Plain vals rather than const, so these cannot be used in annotations or when-branch
     * constants.
     */
    val STATUS_TRANSFER = 0 // 开始转账
    val STATUS_PAYABLE = 1 // 待付款
    val STATUS_RELEASE = 2 // 待释放
    val STATUS_COMPLETE = 3 // 已完成
    val STATUS_APPEAL = 4 // 申述中
    val STATUS_WAITING_BUSINESS_CONFIRM = 5 // 待商家确认

    /**
     * Terminal states begin at 40, apart from the active states 0 to 5.
     */
    val STATUS_CLOSE = 40 // 订单已关闭
    val STATUS_CANCEL = 41 // 订单已取消
    val STATUS_REFUND = 42 //  已退款
    val STATUS_TRANSFER_FAILED = 43 //  没入账
    val STATUS_FORCE_TRANSCATION = 44 // 已强制交易
    val STATUS_FORCE_CANCEL = 45 // 已强制取消
    val STATUS_BUSINESS_CANCEL = 46 // 商家已取消
}
