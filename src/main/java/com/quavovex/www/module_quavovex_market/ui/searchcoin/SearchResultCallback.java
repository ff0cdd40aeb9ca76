package com.quavovex.www.module_quavovex_market.ui.searchcoin;

/**
 * Receives the pair the user picked from the search results or the search history.
 */
public interface SearchResultCallback {
    void result(String coinSymbol, String currencySymbol, int pairType);
}
