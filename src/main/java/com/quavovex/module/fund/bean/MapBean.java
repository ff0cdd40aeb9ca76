package com.quavovex.module.fund.bean;

import java.util.Map;

/**
 * JSON holder of a coin-to-value map (per coin confirmation counts) handed to the record list.
 */
public class MapBean {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }
}
