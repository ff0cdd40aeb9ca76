package com.quavovex.module.fund.child.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.MarginCrossAssetHearBean;
import com.quavovex.module.fund.child.adapter.BelieveItemWholeDelagate;
import com.quavovex.module.fund.child.adapter.HeaderMarginItemDelagate;
import com.quavovex.module.fund.manager.MarginCrossAssetsManager;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.model.MarginAccountBean;
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Cross-margin tab of the fund page. Index 0 of mList is always the asset header; coin rows follow
 * it. Data comes from MarginCrossAssetsManager as an observer, not from a request of its own.
 */
public class MarginCrossBean extends FundChildModel implements BaseCallback<MarginAccountBean> {
    public List<Object> mList = new ArrayList<>();
    public ChildFragmentBean.DataCallback mCallback;
    public Context mContext;

    public MarginCrossBean(Context context) {
        super(context.getString(R.string.trade_margin_title_cross), 2, false);
        mContext = context;
        mIsNestedScrollingEnabled = false;
    }

    /**
     * Creates the header only while the list is empty, so it is added once and stays at index 0;
     * the cast on return relies on that.
     */
    private MarginCrossAssetHearBean initHeand() {
        if (CollectionUtils.isEmpty(mList)) {
            MarginCrossAssetHearBean hearBean = new MarginCrossAssetHearBean();
            hearBean.setType(getType());
            hearBean.setUnit("BTC");
            mList.add(hearBean);
        }
        return (MarginCrossAssetHearBean) mList.get(0);
    }

    @Override
    public void addToList() {
        MarginCrossAssetsManager.getInstance().addObserveOnly(this);
    }


    @Override
    public List<Object> initData() {
        // A list already built is returned as is, keeping coin rows that arrived before the view
        // was rebuilt.
        if (CollectionUtils.isNotEmpty(mList)) {
            return mList;
        }
        initHeand();
        return mList;
    }

    @Override
    public void initItemView(MultiItemTypeAdapter<Object> delegate) {
        delegate.addItemViewDelegate(new HeaderMarginItemDelagate(mContext));
        delegate.addItemViewDelegate(new BelieveItemWholeDelagate(mContext));
    }

    @Override
    public void onClickItem(Object itemData) {
        if (itemData instanceof MarginCoinAsseteBean) {
            MarginCoinAsseteBean assetBean = (MarginCoinAsseteBean) itemData;
            QuavovexRouter.getQuavovexTradeService().startMarginCrossAssetDetailsActivity(mContext, assetBean.getCoin_symbol());
        }
    }

    @Override
    public void onRefresh() {
        updateData();
    }

    @Override
    public void removeFromList() {
        MarginCrossAssetsManager.getInstance().removeObserve(this);
    }

    @Override
    public void requestData(List<Object> originData, LifecycleTransformer bindToLifecycle, ChildFragmentBean.DataCallback callback) {
        // The callback must be stored before asking for data, because callback() drops every
        // result while mCallback is null.
        mCallback = callback;
        updateData();
    }

    /**
     * Fills the header in place; the list entry is the same object, so no re-insert is needed.
     * Each fiat amount is picked by CurrencyUtils from its CNY/USD pair and formatted with
     * thousands separators and two decimals.
     */
    public void setHead(MarginAccountBean mMarginAccountBean) {
        MarginCrossAssetHearBean hearBean = initHeand();
        hearBean.setTotalBit(mMarginAccountBean.getCurrency_deposit_btc());
        hearBean.setValueBit(mMarginAccountBean.getValueBtc());
        hearBean.setBorrowBit(mMarginAccountBean.getCurrency_borrow_btc());

        String roteMonty = DataUtils.formatThousand(CurrencyUtils.getRoteMonty(mMarginAccountBean.getCurrency_deposit_cny(), mMarginAccountBean.getCurrency_deposit_usd()), 2, false);
        hearBean.setRmbMony(String.format("≈ %s%s", CurrencyUtils.getSymbol(), roteMonty));

        String roteMontyValue = DataUtils.formatThousand(CurrencyUtils.getRoteMonty(mMarginAccountBean.getValueCny(), mMarginAccountBean.getValueUsd()), 2, false);
        hearBean.setRmbMonyValue(String.format("≈ %s%s", CurrencyUtils.getSymbol(), roteMontyValue));

        String roteMontyBorrow = DataUtils.formatThousand(CurrencyUtils.getRoteMonty(mMarginAccountBean.getCurrency_borrow_cny(), mMarginAccountBean.getCurrency_borrow_usd()), 2, false);
        hearBean.setRmbMonyBorrow(String.format("≈ %s%s", CurrencyUtils.getSymbol(), roteMontyBorrow));


        hearBean.setMargin_radio(mMarginAccountBean.getMargin_radio());
    }

    @Override
    public void updateData() {
        // Only schedules the manager's update; results return later through callback().
        MarginCrossAssetsManager.getInstance().updateDelay(getUpdateDelay());
    }

    @Override
    public void callback(MarginAccountBean mMarginAccountBean) {
        // Results before requestData() or with no account are ignored, so the header is not
        // touched then.
        if (mCallback == null || mMarginAccountBean == null) {
            return;
        }
        setHead(mMarginAccountBean);
        // Replaces the list reference instead of changing it, so the adapter receives a new list
        // each time.
        mList = transforCredit(mList, mMarginAccountBean.getItems());
        mCallback.onCallback(mList);
    }

    private List<Object> transforCredit(List<Object> mList, List<MarginCoinAsseteBean> mCoinAsseteBeans) {
        // An empty coin list keeps the previous rows rather than clearing them.
        if (CollectionUtils.isEmpty(mCoinAsseteBeans)) {
            return mList;
        }
        List<Object> list = new ArrayList<>();
        // Carries over the header, so it stays first; mList must not be empty here, which
        // setHead() guarantees just before.
        list.add(mList.get(0));
        list.addAll(mCoinAsseteBeans);
        return list;
    }

    public MarginCrossBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChildFragmentBean> CREATOR = new Parcelable.Creator<ChildFragmentBean>() {
        @Override
        public ChildFragmentBean createFromParcel(Parcel source) {
            return new MarginCrossBean(source);
        }

        @Override
        public ChildFragmentBean[] newArray(int size) {
            return new ChildFragmentBean[size];
        }
    };
}
