package com.quavovex.www.quavovex_library.model

class ResultBean {
    var end_time: String? = null
    var is_biboxcore: Int = 0
    var status: Int? = 0

    var start_time: String? = null
    var target: String? = null
    var total: String? = null
    var total_share: String? = null
    var yesterday_share: String? = null
    var section_mining: String? = null
    var section_target: String? = null
    var price: String? = null
    /**
     * Unlike the other time fields, this one always holds a fixed default until a response
     * overrides it.
     */
    var mining_end_time: String = "2019-11-28T07:00:00.000Z"
    /**
     * Defaults to 3 rather than 0, so an unset value is not read as zero.
     */
    var contract_mining: Int = 3

}
