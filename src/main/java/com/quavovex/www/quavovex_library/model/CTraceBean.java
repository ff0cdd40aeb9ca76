package com.quavovex.www.quavovex_library.model;

/**
 * Trace order record; field names mirror the server's snake_case keys, so renaming a field breaks
 * mapping unless the name is kept for the parser.
 */
public class CTraceBean {
    private String amount;
    private int compare_type;
    private String createdAt;
    private String d_trigger_price;
    private String id;
    private String last_top_price;
    private int order_side;
    private int order_type;
    private String pair;
    private int scale;
    private int status;
    private String trigger_price;
    private String trigger_value;
    private String updatedAt;

    /**
     * Copies only status into the target; every other field of the target keeps its old value.
     */
    public void copyToBean(CTraceBean bean) {
        bean.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public int getCompare_type() {
        return compare_type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getD_trigger_price() {
        return d_trigger_price;
    }

    public String getId() {
        return id;
    }

    public String getLast_top_price() {
        return last_top_price;
    }

    public int getOrder_side() {
        return order_side;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPair() {
        return pair;
    }

    public int getScale() {
        return scale;
    }

    public int getStatus() {
        return status;
    }

    public String getTrigger_price() {
        return trigger_price;
    }

    public String getTrigger_value() {
        return trigger_value;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }


    /**
     * Side values 1 and 4 both count as buy; any other side value, including 0 when unset, reads
     * as not buy.
     */
    public boolean isBuy() {
        return order_side == 1 || order_side == 4;
    }

    /**
     * Only statuses 4 and 5 count as canceled.
     */
    public boolean isCanceled() {
        return status==4|| status==5;
    }

    /**
     * Any status of 3 or higher counts as removable, so canceled statuses 4 and 5 are removable
     * too.
     */
    public boolean isRemove(){
        return status >=3;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCompare_type(int compare_type) {
        this.compare_type = compare_type;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setD_trigger_price(String d_trigger_price) {
        this.d_trigger_price = d_trigger_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_top_price(String last_top_price) {
        this.last_top_price = last_top_price;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrigger_price(String trigger_price) {
        this.trigger_price = trigger_price;
    }

    public void setTrigger_value(String trigger_value) {
        this.trigger_value = trigger_value;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
