package com.quavovex.www.quavovex_library.model;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Result items keep raw JSON so callers choose the type to parse into.
 */
public class BaseResultBean extends BaseModelBean {

    /**
     * result : [{"result":"..."}]
     */

    public List<ResultBean> result;


    public static class ResultBean {
        public JsonElement result;
    }
}
