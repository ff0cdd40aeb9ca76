package com.quavovex.www.quavovex_library.model

class MarginCoinAsseteBean {
    var coin_id: Int = 0
    var coin_symbol = ""
    /**
     * Amounts are held as decimal strings to keep their exact precision; these three start at "0"
     * so they parse as numbers.
     */
    var balance = "0"
    var freeze = "0"
    var borrow = "0"
    var can_transfer_credit = ""
    var can_transfer_main = ""
    var can_borrow = ""
    var borrow_book = ""
    var force_price = ""
    var bust_price = ""
    var price = ""
    var total = ""
    var interest_total = ""
    var interest = ""
}
