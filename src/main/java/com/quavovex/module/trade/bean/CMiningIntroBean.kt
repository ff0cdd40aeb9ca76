package com.quavovex.module.trade.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

class CMiningIntroBean : BaseModelBean() {
    var group_mining = false
    var status = 0

    /**
     * Amounts are kept as strings defaulting to "0", so they parse even before the server fills
     * them.
     */
    var personToday = "0"

    var personTotal = "0"

    var platformToday = "0"

    var platformTotal = "0"

    var todayProfit = "0"

    var totalProfit = "0"

    var todayFee = "0"

    var totalFee = "0"

    var endTime = ""

    var sectionMining = "0"

    var sectionTarget = "0"

    /**
     * The default is an ISO-8601 UTC timestamp string.
     */
    var mining_end_time = "2019-11-28T07:00:00.000Z"
}
