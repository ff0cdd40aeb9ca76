package com.quavovex.www.quavovex_library.model

/**
 * An unset real name reads as an empty string, never null.
 */
class QuickOrderKycInfoResult  {
    var realName: String = ""
}
