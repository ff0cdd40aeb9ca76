package com.quavovex.www.quavovex_library.model

/**
 * Price and position value are kept as strings, while contract and side are integer codes.
 */
data class MakerPosition(var contract: Int = 0,
                         var positionValue: String = "",
                         var price: String = "",
                         var order_side: Int = 0
)
