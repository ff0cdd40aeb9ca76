package com.quavovex.module.trade.contract.mining.bill

/**
声明一个标记类型的bean
 */
class HXBean
