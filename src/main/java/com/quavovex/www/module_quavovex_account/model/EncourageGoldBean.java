package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Reply of the link list request; each item's url holds a JSON string of an EncourageItemBean.
 */
public class EncourageGoldBean extends BaseModelBean {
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
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }
    }

    public static class ItemsBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
