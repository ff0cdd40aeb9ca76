package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

/**
 * One ended activity; rendered by the ended-row delegate.
 */
public class ActivityEndBean {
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
    public String name;
    private String global_name;
}
