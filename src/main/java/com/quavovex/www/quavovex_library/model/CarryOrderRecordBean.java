package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Response wrapper whose result list holds one nested result object per entry.
 */
public class CarryOrderRecordBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {
        public BotMyFollowResultXX
                result;

    }
}
