package com.quavovex.module.trade.bean;

/**
 * 现货 新策略 委托的webSocket推送 model
 */
public class SpotStrategyOrderPushBean {

    // Short keys of the push message; build() shows which order field each one fills.
    private int at;
    private String a;
    private String cid;
    private Long ct;
    private String id;
    private String m;
    private int of;
    private int os;
    private int ot;
    private String p;
    private String pa;
    private String ra;
    private String rm;
    private int s;
    private String tp;
    private String tv;

    /**
     * Maps the short-key push onto the pending-order model. cid is not copied. Coin and currency
     * come from splitting pa on "_", so a null pa throws NullPointerException and a pa with no "_"
     * throws ArrayIndexOutOfBoundsException.
     */
    public PendingWebBean.DataBean.OrderpendingBean build() {
        PendingWebBean.DataBean.OrderpendingBean model = new PendingWebBean.DataBean.OrderpendingBean();
        model.setId(id);
        model.setAccount_type(at);
        model.setPair(pa);
        model.setPrice(p);
        model.setTrigger_price(tp);
        model.setAmount(a);
        model.setReal_amount(ra);
        model.setMoney(m);
        model.setReal_money(rm);
        model.setTrailing_value(tv);
        model.setOrder_from(of);
        model.setOrder_side(os);
        model.setOrder_type(ot);
        model.setStatus(s);
        // ct is a boxed Long and can be null when the push leaves it out.
        model.setCreatedAt(ct);
        String[] pairArr = model.getPair().split("_");
        model.setCoin_symbol(pairArr[0]);
        model.setCurrency_symbol(pairArr[1]);
        return model;
    }


    public String getA() {
        return a;
    }

    public int getAt() {
        return at;
    }

    public String getCid() {
        return cid;
    }

    public Long getCt() {
        return ct;
    }

    public String getId() {
        return id;
    }

    public String getM() {
        return m;
    }

    public int getOf() {
        return of;
    }

    public int getOs() {
        return os;
    }

    public int getOt() {
        return ot;
    }

    public String getP() {
        return p;
    }

    public String getPa() {
        return pa;
    }

    public String getRa() {
        return ra;
    }

    public String getRm() {
        return rm;
    }

    public int getS() {
        return s;
    }

    public String getTp() {
        return tp;
    }

    public String getTv() {
        return tv;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCt(Long ct) {
        this.ct = ct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setOf(int of) {
        this.of = of;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOt(int ot) {
        this.ot = ot;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public void setRa(String ra) {
        this.ra = ra;
    }

    public void setRm(String rm) {
        this.rm = rm;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }
}
