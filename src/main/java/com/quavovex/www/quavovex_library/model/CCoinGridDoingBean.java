package com.quavovex.www.quavovex_library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Open grid orders split into ask and bid lists; both start empty, but setters may replace them
 * with null.
 */
public class CCoinGridDoingBean{


    public List<CCoinGridDoingOrderBean> asks  = new ArrayList<>();
    public List<CCoinGridDoingOrderBean> bids = new ArrayList<>();

    public List<CCoinGridDoingOrderBean> getAsks() {
        return asks;
    }

    public List<CCoinGridDoingOrderBean> getBids() {
        return bids;
    }

    public void setAsks(List<CCoinGridDoingOrderBean> asks) {
        this.asks = asks;
    }

    public void setBids(List<CCoinGridDoingOrderBean> bids) {
        this.bids = bids;
    }

    /**
     * Inner non-static class, so each instance is tied to an enclosing CCoinGridDoingBean.
     */
    public class CCoinGridDoingOrderBean{

        private String amount;
        private int order_side;
        private String price;

        public String getAmount() {
            return amount;
        }

        public int getOrder_side() {
            return order_side;
        }

        public String getPrice() {
            return price;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setOrder_side(int order_side) {
            this.order_side = order_side;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

}
