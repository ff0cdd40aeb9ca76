package com.quavovex.privolix.util.json;

import com.google.gson.Gson;

public final class GsonUtils {


    /**
     * One shared Gson instance built at class load.
     */
    private static final Gson sGson;



    private GsonUtils() {

    }


    static {
        sGson = new Gson();
    }




    public static Gson getGson() {
        return sGson;
    }

}
