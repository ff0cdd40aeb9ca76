package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Same nesting as HaveFollowSonBean, with an is_opened int instead of a boolean.
 */
public class IsAnalysisOpenBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {

            public int is_opened;
        }
    }
}
