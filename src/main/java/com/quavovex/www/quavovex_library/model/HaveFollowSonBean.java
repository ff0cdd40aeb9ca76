package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Outer result is a list whose entries each wrap a nested result holding the have_follow_son flag.
 */
public class HaveFollowSonBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {

            public boolean have_follow_son;
        }
    }
}
