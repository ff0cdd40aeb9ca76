package com.quavovex.www.quavovex_library.search.bea

/**
 * The "no results" row of the search lists; text replaces the default message when set.
 */
class NullSearchItem {
    var text: String? = null
}
