package com.quavovex.module.trade.bot.grid.middle.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;
import com.google.gson.JsonElement;

public class BaseMiddleGridBean extends BaseErrorBeanV3 {

    /**
     * Response envelope whose inner payload stays a raw JsonElement, so each caller parses it into
     * its own bean type.
     */
    public Result result;

    public static class Result {
        public Long timesamp;
        public JsonElement result;
    }
}
