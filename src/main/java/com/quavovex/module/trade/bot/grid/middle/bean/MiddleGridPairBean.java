package com.quavovex.module.trade.bot.grid.middle.bean;

public class MiddleGridPairBean {

    public Integer maxGridSize;
    public Integer leverage;
    public Double minNum;
    public Double minMarginN;
    /**
     * Coefficients are nullable, so callers must null-check them before unboxing.
     */
    public Double upCoefficient;
    public Double downCoefficient;
    public Double priceDiffCoefficient;
    public Integer numPrecision;
    public Integer pricePrecision;
    public String pair;
    public Double feeRade;


}
