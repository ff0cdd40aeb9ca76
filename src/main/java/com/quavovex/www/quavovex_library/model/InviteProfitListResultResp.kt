package com.quavovex.www.quavovex_library.model

class InviteProfitListResultResp : BaseModelBean() {
        /**
         * The response holds a list of result wrappers, each tagged with its cmd.
         */
        var result: List<InviteProfitListResultX> = arrayListOf()
}
