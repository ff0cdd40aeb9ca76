package com.quavovex.www.quavovex_library.model;

import com.google.gson.Gson;

public class FollowRolesBean {
    //能否带单
    public int master;
    public int follower;//跟随者

    public int master_notice;

    public String my_follower_nickname;

    public String my_master_nickname;

    public String my_master_id;

    /**
     * Builds a new Gson each call; malformed JSON throws from Gson.
     */
    public static FollowRolesBean fromJson(String json){

        return new Gson().fromJson(json,FollowRolesBean.class);
    }

    public String toJson(){
        return new Gson().toJson(this);
    }

    public int my_master_status;

}
