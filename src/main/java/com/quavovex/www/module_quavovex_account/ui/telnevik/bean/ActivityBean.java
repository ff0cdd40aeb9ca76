package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.quavovex_library.utils.H5GlobalTitleHandler;

import java.util.HashMap;

/**
 * One upcoming or ongoing activity from the activity list response.
 */
public class ActivityBean {
    public String createdAt;

    public String expire_time;
    public int id;
    public String comment;
    public int is_active;
    public String start_time;
    public int type;
    public String updatedAt;
    public String url;
    public int weight;
    private String global_name;

    private String name;
    /**
     * A one-element array used as a mutable holder that getName passes to H5GlobalTitleHandler on
     * every call.
     */
    private final HashMap<String, String>[] globalTitleMapWrapper = new HashMap[1];

    public String getName() {
        String title = H5GlobalTitleHandler.getH5GlobalTitle(name, global_name, globalTitleMapWrapper);
        return title;
    }
}
