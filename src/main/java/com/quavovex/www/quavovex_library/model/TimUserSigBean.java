package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Reply of quick/user/usersig (v1 envelope): result[0].result holds the chat user id and its
 * signature for logging in to the chat service.
 */
public class TimUserSigBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {

            public String identifier;
            public String usersig;
        }
    }
}
