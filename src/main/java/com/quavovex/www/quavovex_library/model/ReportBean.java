package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Reply of errorInfo/add (v1 envelope): result[0].result echoes the key of the uploaded report.
 */
public class ReportBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {

        public String result;
    }
}
