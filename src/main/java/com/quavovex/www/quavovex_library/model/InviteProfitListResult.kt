package com.quavovex.www.quavovex_library.model

class InviteProfitListResult {
        /**
         * Totals are kept as strings, exactly as they arrive, not summed from rows.
         */
        var rows: ArrayList<InviteProfit> = arrayListOf()
        var count: String = ""
        var total_amount: String = ""
        var total_profit: String = ""
        var total_invite_profit: String = ""
}
