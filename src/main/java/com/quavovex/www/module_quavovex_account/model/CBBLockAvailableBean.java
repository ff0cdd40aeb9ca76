package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Reply of "lockAvailable": the amount the user can still lock in a project.
 */
public class CBBLockAvailableBean extends BaseModelBean {
    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public static class ResultBeanX {
        private double result;

        public double getResult() {
            return result;
        }
    }
}
