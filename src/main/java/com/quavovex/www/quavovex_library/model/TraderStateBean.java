package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * The result list and its fields are public with no accessors. Reads go straight to the fields,
 * and any of them may be null.
 */
public class TraderStateBean extends BaseModelBean{

    public List<ResultBean> result;

    /**
     * The nested field is also named result, so a full path reads result.get(i).result. Its
     * element type is FollowRolesBean, not another list.
     */
    public static class ResultBean {
        public FollowRolesBean result;
    }
}
