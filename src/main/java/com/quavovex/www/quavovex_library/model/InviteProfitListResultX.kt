package com.quavovex.www.quavovex_library.model

class InviteProfitListResultX {
        /**
         * Starts as an empty result rather than null, so rows are readable at once.
         */
        var result: InviteProfitListResult = InviteProfitListResult()
        var cmd: String = ""
}
