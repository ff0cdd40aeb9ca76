package com.quavovex.www.quavovex_library.model;

/**
 * Placeholder row for empty lists; mTip holds the text to show.
 */
public class NullItem {

    public String mTip;
}
