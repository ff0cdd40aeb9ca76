package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.www.quavovex_library.model.CMiningTeamInfoBean
import com.quavovex.www.quavovex_library.mvp.model.BaseBettorModel

class ContractGroupMiningTeamModel : BaseBettorModel<CMiningTeamInfoBean>() {
    /**
     * Command name this model sends to fetch the team-mining info.
     */
    override fun getCmd(): String {
        return "contractGroupMining/getTeam"
    }
}
