package com.quavovex.www.quavovex_library.model;

/**
 * Holds the target url and the is_first flag returned by the request.
 */
public  class  GetBuyCoinQuicklyH5UrlBean{

    public String url;
    public int is_first;
}
