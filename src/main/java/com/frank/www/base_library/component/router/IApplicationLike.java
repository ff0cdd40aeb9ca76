package com.frank.www.base_library.component.router;

/**
 * A module's entry: onCreate registers the module's services with ARouter, onStop removes them.
 */
public interface IApplicationLike {

    void onCreate();

    void onStop();
}
