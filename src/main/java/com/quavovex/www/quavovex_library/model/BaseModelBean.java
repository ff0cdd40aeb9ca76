package com.quavovex.www.quavovex_library.model;

/**
 * Response wrapper whose error is null on success; check getError before reading subclass results.
 */
public class BaseModelBean {

    private String cmd;
    private Error error;

    public String getCmd() {
        return cmd;
    }

    public Error getError() {
        return error;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Extends Exception so the parsed error can be thrown or passed to error callbacks directly.
     */
    public static class Error extends Exception {
        /**
         * code : 40017
         * msg : Exchange ID invaild
         * min_amount : 0
         * symbol :
         * left : 0
         * limit : 0
         */
        private String code;
        private String msg;
        private double min_amount;
        private String symbol;
        private int left;
        private int limit;

        public Error() {
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public double getMin_amount() {
            return min_amount;
        }

        public String getSymbol() {
            return symbol;
        }

        public int getLeft() {
            return left;
        }

        public int getLimit() {
            return limit;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMin_amount(double min_amount) {
            this.min_amount = min_amount;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        @Override
        public String toString() {
            return "Error{" +
                    "code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", min_amount=" + min_amount +
                    ", symbol='" + symbol + '\'' +
                    ", left=" + left +
                    ", limit=" + limit +
                    '}';
        }

        /**
         * Sets only msg; the superclass message stays null, so getMessage does not return this
         * text.
         */
        public Error(String msg) {
            this.msg = msg;
        }
    }

}
