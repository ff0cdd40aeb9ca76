package com.quavovex.www.quavovex_library.model

class CMiningTeamInfoBean : BaseModelBean() {
    /**
     * Stays null when the response carries no result, and team inside it may also be null.
     */
    var result: ResultBean? = null
        private set

    class ResultBean {
        var team: TeamBean? = null
    }

    class TeamBean {
        /**
         * Every field but is_leader is nullable, so a server null overrides the empty or zero
         * default.
         */
        var is_leader = false
        var num: String? = ""
        var team_slogen: String? = ""
        var team_name: String? = ""
        var nick_name: String? = ""
        var team_contact: String? = ""
        var rank: Int? = 0
        var createdAt: String? = ""
        var team_trade: String? = ""
        var team_mining: String? = ""
        var personal_mining: String? = ""
        var left_mining: String? = ""
        /**
         * Keep the name letf_day as spelled, since it must match the incoming field key.
         */
        var letf_day: String? = ""
    }
}
