package com.quavovex.privolix.util.exception;

/**
 * thrown when the params provided are not as expected.
 */
public final class InvalidParamException extends Exception {


    /**
     * Checked exception, so callers must handle bad params explicitly.
     */
    public InvalidParamException(String message, Throwable cause) {
        super(message, cause);

    }

    public InvalidParamException(String message) {
        super(message);

    }



}
