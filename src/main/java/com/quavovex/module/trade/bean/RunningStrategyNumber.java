package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Nested lists: the outer result list holds groups, and each group has its own inner result list.
 */
public class RunningStrategyNumber extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public List<ResultBean> result;

        public static class ResultBean {
            /**
             name:策略名称
             num:正在执行的同种策略的数量
             */

            public int id;
            public String name;
            public int num;

            public ResultBean() {
            }

            /**
             * Sets only id; name stays null and num stays 0.
             */
            public ResultBean(int id) {
                this.id = id;
            }
        }
    }

}
