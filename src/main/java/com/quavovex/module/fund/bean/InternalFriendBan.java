package com.quavovex.module.fund.bean;

/**
 * One saved internal-transfer friend: the invite id (used to delete it), the friend's user id,
 * email and real name.
 */
public class InternalFriendBan {

    private String id;
    private String user_id_to;
    private String email;
    private String real_name;

    public String getId() {
        return id;
    }

    public String getUser_id_to() {
        return user_id_to;
    }

    public String getEmail() {
        return email;
    }

    public String getReal_name() {
        return real_name;
    }
}
