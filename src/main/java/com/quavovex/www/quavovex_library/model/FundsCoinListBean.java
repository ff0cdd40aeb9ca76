package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of transfer/coinList in the v1 envelope: result[0].result is the wallet's coin list, with
 * the same items as FundsCoinListBeanV2.
 */
public class FundsCoinListBean extends BaseModelBean {

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public static class ResultBeanX {

        @SerializedName("cmd")
        private String cmdX;
        private List<FundsCoinListBeanV2.ResultBean> result;

        public List<FundsCoinListBeanV2.ResultBean> getResult() {
            return result;
        }
    }
}
