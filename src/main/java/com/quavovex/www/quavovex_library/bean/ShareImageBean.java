package com.quavovex.www.quavovex_library.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

public class ShareImageBean extends BaseModelBean {
    public List<ResultBeanX> result;

    /**
     * Each entry nests a further result object, which holds the invite code and image list.
     */
    public static class ResultBeanX {
        public ResultBean result;

        public static class ResultBean {
            public String invite_code;
            public List<ImageBean> data;

            public static class ImageBean {
                /**
                 * type and lang together pick which url to use for a share image.
                 */
                public int type;
                public String lang;
                public String url;

            }
        }
    }
}
