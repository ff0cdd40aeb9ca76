package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Here the inner result is a list of details, not one object.
 */
public class MasterLeadOneDetailBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public List<LeadOneDetail> result;
    }
}
