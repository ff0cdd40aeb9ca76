package com.quavovex.www.quavovex_library.model;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.utils.DateUtils;

import java.util.List;

public class BillsBean extends BaseModelBean {

    /**
     * result : {"count":131924,"page":0,"items":[{"comment":"忙着补充修复恢复对内存中，后台数据更新请稍等","coin_symbol":null,"rate":null,"symbol":"BIX","bol":1,"change_amount":"1","result_amount":"146","bill_type":3,"createdAt":"2018-06-06 15:12:04","fee":null,"fee_symbol":null},{"comment":"MetaMask充值到BIX","coin_symbol":null,"rate":null,"symbol":"BIX","bol":1,"change_amount":"145","result_amount":"145","bill_type":4,"createdAt":"2018-06-04 21:47:03","fee":null,"fee_symbol":null}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * count : 131924
         * page : 0
         * items : [{"comment":"忙着补充修复恢复对内存中，后台数据更新请稍等","coin_symbol":null,"rate":null,"symbol":"BIX","bol":1,"change_amount":"1","result_amount":"146","bill_type":3,"createdAt":"2018-06-06 15:12:04","fee":null,"fee_symbol":null},{"comment":"MetaMask充值到BIX","coin_symbol":null,"rate":null,"symbol":"BIX","bol":1,"change_amount":"145","result_amount":"145","bill_type":4,"createdAt":"2018-06-04 21:47:03","fee":null,"fee_symbol":null}]
         */

        private int count;
        private int page;
        private List<ItemsBean> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Natural order is newest first by createdAt.
         */
        public static class ItemsBean implements Comparable<ItemsBean> {

            private String comment;
            private String symbol;
            private String change_amount;
            private String result_amount;
            private int bill_type;
            private String createdAt;
            private String fee;
            private String fee_symbol;
            private String bol; //0加,1减

            // 按创建时间倒序
            @Override
            public int compareTo(ItemsBean itemsBean) {
                // An argument whose createdAt is all digits, or an empty one, since isDigitsOnly
                // is true for "", makes this item sort first; a null createdAt would throw here.
                if (itemsBean == null || TextUtils.isDigitsOnly(itemsBean.getCreatedAt())) {
                    return -1;
                }
                // An item with no date of its own sorts after the other item.
                if (TextUtils.isEmpty(this.getCreatedAt())) {
                    return 1;
                }
                // A positive difference means this item is newer, so it comes first.
                long diss = DateUtils.getMillisecond(this.getCreatedAt()) - DateUtils.getMillisecond(itemsBean.getCreatedAt());
                if (diss > 0) {
                    return -1;
                } else if (diss == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getChange_amount() {
                return change_amount;
            }

            public void setChange_amount(String change_amount) {
                this.change_amount = change_amount;
            }

            public String getResult_amount() {
                return result_amount;
            }

            public void setResult_amount(String result_amount) {
                this.result_amount = result_amount;
            }

            public int getBill_type() {
                return bill_type;
            }

            public void setBill_type(int bill_type) {
                this.bill_type = bill_type;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public String getFee_symbol() {
                return fee_symbol;
            }

            public void setFee_symbol(String fee_symbol) {
                this.fee_symbol = fee_symbol;
            }

            public String getBol() {
                return bol;
            }

            public void setBol(String bol) {
                this.bol = bol;
            }
        }
    }
}
