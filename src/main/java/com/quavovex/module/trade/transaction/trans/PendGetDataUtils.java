package com.quavovex.module.trade.transaction.trans;

import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Base for pending-order list loaders; subclasses build the request and report through
 * mGetDataCallBack.
 */
public abstract class PendGetDataUtils implements CommonConstract.View {
    public LifecycleTransformer mLifecycleTransformer;
    public PendGetDataCallBack mGetDataCallBack;
    public CommonConstract.Presenter presenter;
    public TradeEnumType.AccountType mAccountType;


    public PendGetDataUtils(TradeEnumType.AccountType accountType, LifecycleTransformer LifecycleTransformer, PendGetDataCallBack dataCallBack) {
        this.mLifecycleTransformer = LifecycleTransformer;
        this.mAccountType = accountType;
        this.mGetDataCallBack = dataCallBack;
        // The presenter is created with this object as its view, so bindLifecycle must already
        // return a usable transformer when requests are issued.
        presenter = new CommonPresenter(this);
    }

    public abstract void requestList(String upAssert, String downAssert);

    public abstract void requestList(Map<String, Object> params);

    public void setAccountType(TradeEnumType.AccountType accountType){
        mAccountType = accountType;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return mLifecycleTransformer;
    }

    public void setmLifecycleTransformer(LifecycleTransformer mLifecycleTransformer) {
        this.mLifecycleTransformer = mLifecycleTransformer;
    }

    /**
     * Request parameter keys passed to requestList(Map); the values must match the server's field
     * names exactly.
     */
    public static class ParamsName {
        public static final String ORDER_SIDE = "order_side";
        public static final String CURRENCY_SYMBOL = "currency_symbol";
        public static final String COIN_SYMBOL = "coin_symbol";
        public static final String PAGE = "page";
        public static final String SIZE = "size";
        public static final String ORDER_TYPE = "order_type";
        public static final String STRATEGY_TYPE = "strategy_type";
        public static final String ACCOUNT_TYPE = "account_type";
        public static final String FINISH_FLAG = "finish_flag";
    }


}
