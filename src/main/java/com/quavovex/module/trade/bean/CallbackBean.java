package com.quavovex.module.trade.bean;

/**
 * Generic carrier: type tells the receiver how to cast obj, and obj is untyped, so a mismatched
 * pair fails only at the receiver's cast.
 */
public class CallbackBean {
    public int type;
    public Object obj;

    public Object getObj() {
        return obj;
    }

    public int getType() {
        return type;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setType(int type) {
        this.type = type;
    }
}
