package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Nested result list: each entry wraps a count and a page of rows.
 */
public class AuditFollowWrapperBean extends BaseModelBean {

    public List<Result> result;

    public static class Result {
        public ResultItem result;

        public static class ResultItem {
            public Integer count;
            public List<AuditFollowBean> rows;
        }
    }

}
