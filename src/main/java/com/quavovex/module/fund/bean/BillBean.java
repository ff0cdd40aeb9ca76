package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.TokenBillItem;

import java.util.List;

/**
 * Reply of transfer/bills (v1 envelope): result[0].result is one page {page, items} of token bills.
 */
public class BillBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public static class ResultBeanX {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }
    }

    public static class ResultBean {

        private int page;
        private List<TokenBillItem> items;

        public int getPage() {
            return page;
        }

        public List<TokenBillItem> getItems() {
            return items;
        }

        public void setItems(List<TokenBillItem> items) {
            this.items = items;
        }
    }
}
