package com.quavovex.www.quavovex_library.model

/**
 * Groups PhylumBean entries under one pair_type and display name.
 */
data class KingdomBean(var pair_type: Int, var name: String, var subList: MutableList<PhylumBean>)
