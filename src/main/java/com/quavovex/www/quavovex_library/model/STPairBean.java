package com.quavovex.www.quavovex_library.model;

/**
 * Special-treatment notice of one pair: its id, its type (1 risk alert with a message, 2 ST
 * pair) and the alert text in Chinese and English.
 */
public class STPairBean {

    private String id;
    private int type;
    private MsgBean msg;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String zh;
        private String en;

        public String getZh() {
            return zh;
        }

        public String getEn() {
            return en;
        }
    }
}
