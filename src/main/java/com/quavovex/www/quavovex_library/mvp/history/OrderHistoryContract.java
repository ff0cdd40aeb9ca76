package com.quavovex.www.quavovex_library.mvp.history;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.quavovex.www.quavovex_library.model.OrderHistoryListBean;
import com.quavovex.www.quavovex_library.model.PendCancleBean;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Contract for the order history screen. Each model callback receives the raw JSON, and the
 * presenter turns it into a bean for the View.
 */
public interface OrderHistoryContract {



    /**
     * The model calls this when a cancel response or a transport error arrives.
     */
    interface CancelCallBack extends IBaseViewCallBack {

        void cancelTradeSuc(JsonObject jsonObject);

        void cancelTradeFaild(Exception e , String errorMsg);

    }

    /**
     * The model calls this when the order history list response or a transport error arrives.
     */
    interface ViewCallBack extends IBaseViewCallBack {

        void orderPendSuc(JsonObject jsonObject);

        void orderPendFaild(Exception e, String errorMsg);
    }

    /**
     * Each call starts one request and reports through the callback passed with it.
     */
    interface Model extends IBaseModel {

        void cancelTrade(Map<String, Object> map, CancelCallBack viewCallBack);

        void orderPend(Map<String, Object> map, ViewCallBack viewCallBack);
    }


    /**
     * The map holds the request parameters, which go unchanged into the command.
     */
    interface Presenter extends IBasePresenter {

        void cancelTrade(Map<String, Object> map);

        void orderPend(Map<String, Object> map);

    }

    /**
     * Success methods receive parsed beans. Failure methods receive a message from the transport
     * or from the server's error field.
     */
    interface View extends IBaseView {

        void cancelTradeSuc(PendCancleBean bean);

        void cancelTradeFaild(Exception e , String errorMsg);

        void orderPendSuc(OrderHistoryListBean bean);

        void orderPendFaild(Exception e , String errorMsg);

    }
}
