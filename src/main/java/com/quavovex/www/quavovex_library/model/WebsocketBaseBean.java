package com.quavovex.www.quavovex_library.model;

import java.io.Serializable;
import java.util.List;

/**
 * Common part of websocket push messages: the errors a push may carry.
 */
public class WebsocketBaseBean implements Serializable {

    protected List<Error> error;

    public List<Error> getError() {
        return error;
    }

    public static class Error implements Serializable {

        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
