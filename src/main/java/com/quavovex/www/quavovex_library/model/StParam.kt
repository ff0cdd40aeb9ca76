package com.quavovex.www.quavovex_library.model

/**
 * Both fields default to empty strings, so a blank pair can be built without arguments.
 */
data class StParam(
        var name: String = "",
        var value: String = ""
)
