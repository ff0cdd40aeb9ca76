package ai.advance.common.entity;

/**
 * Plain result holder; every field may be left null or false.
 */
public class BaseResultEntity {
    public boolean success;
    public String code;
    public String message;

    public Exception exception;

    public String data;

    public String extra;

    public String transactionId;
    public String pricingStrategy;


}
