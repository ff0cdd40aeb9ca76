package com.quavovex.www.module_quavovex_market.model;

import com.quavovex.www.quavovex_library.db.MarginTokenPair;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Response of the margin borrow list; result holds timestamped entries, each wrapping the token
 * pairs that can be borrowed.
 */
public class LoanTokenList extends BaseModelBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private long timestamp;
        private List<MarginTokenPair> result;

        public List<MarginTokenPair> getResult() {
            return result;
        }
    }
}
