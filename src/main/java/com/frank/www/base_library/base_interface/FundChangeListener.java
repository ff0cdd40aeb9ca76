package com.frank.www.base_library.base_interface;

/**
 * Told when an operation has changed the user's funds, so balances can be reloaded.
 */
public interface FundChangeListener {
    void change();
}
