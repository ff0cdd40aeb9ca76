package com.quavovex.module.fund.sydavan.v2.bean;

/**
 * Instruction entry. number is transient, so Java serialization skips it, as do serializers that
 * honour transient fields; it has to be set locally, for example with setNumber.
 */
public class ProductInstructionBean {
    private String buy_desc;
    private String createdAt;
    private Integer id;
    private Integer no;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private transient int number;
    private Integer type;
    private String updatedAt;

    public String getBuy_desc() {
        return buy_desc;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public Integer getNo() {
        return no;
    }

    public int getNumber() {
        return number;
    }

    public Integer getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBuy_desc(String buy_desc) {
        this.buy_desc = buy_desc;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
