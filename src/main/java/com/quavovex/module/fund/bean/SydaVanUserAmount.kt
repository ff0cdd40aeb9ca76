package com.quavovex.module.fund.bean

class SydaVanUserAmount {
    var amount: String = ""
    var balance: String = ""
    var end_flag: Int = 0
    /**
     * -1 stays as the value when the response leaves level or period out.
     */
    var level: Int = -1
    var period: Int = -1 //周期
}
