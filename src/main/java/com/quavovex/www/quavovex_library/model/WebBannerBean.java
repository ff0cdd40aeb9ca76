package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Banner/notice list, v1 envelope: result[0].result is a page of items, each holding a per-
 * language link array in url (see WebUrlBeanParseUtils).
 */
public class WebBannerBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public static class ResultBeanX {

        @SerializedName("cmd")
        private String cmdX;
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {

                private long id;
                private String name;
                private int type;
                private String url;
                private String createdAt;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public int getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public String getCreatedAt() {
                    return createdAt;
                }
            }
        }
    }
}
