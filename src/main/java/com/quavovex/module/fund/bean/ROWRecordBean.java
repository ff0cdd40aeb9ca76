package com.quavovex.module.fund.bean;

import com.google.gson.JsonObject;

/**
 * Holds the raw incoming and outgoing responses as untyped JsonObject; the fields stay null until
 * they are set.
 */
public class ROWRecordBean {
    private JsonObject rowIn;
    private JsonObject rowOut;

    public JsonObject getRowIn() {
        return rowIn;
    }

    public JsonObject getRowOut() {
        return rowOut;
    }

    public void setRowIn(JsonObject rowIn) {
        this.rowIn = rowIn;
    }

    public void setRowOut(JsonObject rowOut) {
        this.rowOut = rowOut;
    }
}
