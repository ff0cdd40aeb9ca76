package com.quavovex.module.trade.activity.pend;

import android.content.Context;

import com.quavovex.module.trade.bean.PendRequestParamBean;
import com.quavovex.module.trade.bean.TradePageBean;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * One kind of order list on the order screens (limit, plan, iceberg, trace, ...). Its name and
 * type (a {@link PendType} code) label it in the pend-type chooser; a subclass adds its item
 * delegates in init and loads pages in refresh/onLoadMore, handing each page to mCallback.
 */
public abstract class BasePendModel implements BottomChooseDialog.IBean {

    public Context mContext;
    public String name;
    public int type;
    public BaseCallback<TradePageBean> mCallback;
    public LifecycleTransformer mLifecycleTransformer;
    /**
     * The model's own filter options; null means the presenter's list is used.
     */
    private List<FilterBean> mFilterList;

    public BasePendModel(Context context, String name, int type) {
        this.mContext = context;
        this.name = name;
        this.type = type;
    }

    public abstract void init(MultiItemTypeAdapter<Object> adapter);

    public abstract void onLoadMore(PendRequestParamBean pendRequestParamBean);

    public abstract void refresh(PendRequestParamBean pendRequestParamBean);

    /**
     * Whether the screen offers the hide-cancelled switch for this kind of order.
     */
    public boolean isShowHideSwich() {
        return true;
    }

    public List<FilterBean> getmFilterList() {
        return mFilterList;
    }

    /** With setFilterList, lets Kotlin callers write filterList = list. */
    public List<FilterBean> getFilterList() {
        return mFilterList;
    }

    public void setFilterList(List<FilterBean> list) {
        this.mFilterList = list;
    }

    public void setmCallback(BaseCallback<TradePageBean> callback) {
        this.mCallback = callback;
    }

    public void setLifecycleTransformer(LifecycleTransformer lifecycleTransformer) {
        this.mLifecycleTransformer = lifecycleTransformer;
    }

    public LifecycleTransformer bindLifecycle() {
        return mLifecycleTransformer;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getIcon() {
        return null;
    }

    /**
     * One option of a filter (side, status, account, time): its label and the code sent to the
     * server.
     */
    public static class FilterBean implements BottomChooseDialog.IBean {

        public String name;
        public int type;

        public FilterBean(String name, int type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getIcon() {
            return null;
        }
    }
}
