package com.quavovex.module.fund.sydavan.v2.detail;

/**
 * Contract for product detail presenters; implementations load the detail data on request.
 */
public interface IProductDetailPresenter {
    void requestData();
}
