package com.quavovex.module.fund.assettransfer.child;

import com.quavovex.module.fund.bean.FundsSymbolBean;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;

import java.util.List;

/**
 * Base page for one side of a transfer; fills its views once, from the first non-null data.
 */
public abstract class AcountTypeFragment extends RxBaseFragment {

    public List<FundsSymbolBean> mData;
    public String      mCoinSymbol;
    public int         digit  = 8;

    public AcountTypeBridge.TransferCallback mCallback;
    public   boolean hasInitView = false;
    private int viewType;

    public abstract void updateViewData();

    /**
     * Resets so the next setViewData call redraws the view.
     */
    public void clearViewData(){
        this.mData = null;
        hasInitView = false;
    }

    public void setCallback(AcountTypeBridge.TransferCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Notifies the callback with this page's view type so the listener can tell which side
     * changed.
     */
    public void setCoinSymbol(String symbol) {
        this.mCoinSymbol = symbol;
        if (mCallback != null) {
            mCallback.onCoinSymbol(getViewType(), symbol);
        }
    }
    public String getPair(){
        return null;
    }

    public String getCoinSymbol() {
        return mCoinSymbol;
    }

    /**
     * Only the first non-null list triggers updateViewData; later lists just replace mData until
     * clearViewData resets hasInitView.
     */
    public void setViewData(List<FundsSymbolBean> data) {
        this.mData = data;
        if (!hasInitView && this.mData != null){
            hasInitView = true;
            updateViewData();
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
