package com.quavovex.www.quavovex_library.widget;

/**
 * What a page area shows: its normal content, an empty hint, a loading indicator or an error.
 */
public enum LayoutType {
    NOR,
    EMPTY,
    LOADING,
    ERROR
}
