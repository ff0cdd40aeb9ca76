package com.quavovex.module.fund.child.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.AssetHearBean;
import com.quavovex.module.fund.child.FundChildFragment;
import com.quavovex.module.fund.child.adapter.BelieveItemDelagate;
import com.quavovex.module.fund.child.adapter.HeaderItemMarginDelagate;
import com.quavovex.module.fund.manager.MarginAssetsManager;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.model.MarginAccountBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Child page for margin accounts; the header total is the sum of deposit minus borrow over every
 * margin pair.
 */
public class MarginBean extends FundChildModel implements BaseCallback<List<MarginAccountBean>> {
    public ChildFragmentBean.DataCallback mCallback;
    public Context mContext;
    /**
     * The list starts empty but non-null, so initHeand can always add the header.
     */
    public List<Object> mList = new ArrayList<>();

    public static final Parcelable.Creator<ChildFragmentBean> CREATOR =
            new Parcelable.Creator<ChildFragmentBean>() {

                @Override
                public ChildFragmentBean createFromParcel(Parcel source) {
                    return new MarginBean(source);
                }

                @Override
                public ChildFragmentBean[] newArray(int size) {
                    return new ChildFragmentBean[size];
                }
            };

    public MarginBean(Context context) {
        super(context.getString(R.string.trade_margin_title_nor), 2, false);
        this.mContext = context;
        this.mIsNestedScrollingEnabled = false;
    }

    public MarginBean(Parcel in) {
        super(in);
    }

    /**
     * Adds the header only when the list is empty; either way it casts element 0, so the first row
     * must always be the header.
     */
    private AssetHearBean initHeand() {
        if (CollectionUtils.isEmpty(mList)) {//防止多次创建，本地不定时刷新
            AssetHearBean aHeardBean = new AssetHearBean();
            aHeardBean.setType(getType());
            aHeardBean.setUnit("BTC");
            aHeardBean.setTitle(BaseApplication.getContext().getString(R.string.fun_header_title_margin));
            aHeardBean.setColorId(SharedStatusUtils.isLightMode() ? R.color.bg_asset_account_margin_light_mode : R.color.bg_asset_account_margin);
            mList.add(aHeardBean);
        }
        return (AssetHearBean) mList.get(0);
    }

    /**
     * An empty or null account list returns the old list unchanged, header values included.
     */
    private List<Object> transforCredit(List<Object> newList, List<MarginAccountBean> list) {
        if (CollectionUtils.isEmpty(list)) {
            return newList;
        }

        AssetHearBean aHeardBean = (AssetHearBean) newList.get(0);
        Double tmpBtc = 0.0;
        Double tmpCny = 0.0;
        Double tmpUsd = 0.0;
        // Each amount is parsed with Double.parseDouble, so a null or non-numeric string throws.
        // Example: deposit 1.5 BTC and borrow 0.5 BTC add 1.0 BTC to the total.
        for (MarginAccountBean bean : list) {
            Double btc = Double.parseDouble(bean.getCurrency_deposit_btc()) - Double.parseDouble(bean.getCurrency_borrow_btc());
            Double cny = Double.parseDouble(bean.getCurrency_deposit_cny()) - Double.parseDouble(bean.getCurrency_borrow_cny());
            Double usd = Double.parseDouble(bean.getCurrency_deposit_usd()) - Double.parseDouble(bean.getCurrency_borrow_usd());
            tmpBtc += btc;
            tmpCny += cny;
            tmpUsd += usd;
        }

        aHeardBean.setTotalBit(NumberFormatUtils.format8dotNoZero(String.valueOf(tmpBtc)));
        // The summed CNY and USD are passed into the same converter the other pages feed with an
        // amount and rate.
        aHeardBean.setRmbMoney(DataUtils.formatThousand(CurrencyUtils.getRoteMonty(String.valueOf(tmpCny), String.valueOf(tmpUsd)), 2, false));

        // A fresh list of the header plus all accounts; old account rows are dropped, not merged.
        List<Object> tmpList = new ArrayList<>();
        tmpList.add(aHeardBean);
        tmpList.addAll(list);
        return tmpList;
    }

    @Override
    public void addToList() {
        MarginAssetsManager.getInstance().addObserveOnly(this);
    }

    @Override
    public List<Object> initData() {
        if (CollectionUtils.isNotEmpty(mList)) {//防止多次创建，本地不定时刷新
            return mList;
        }
        initHeand();
        return mList;
    }

    @Override
    public void initItemView(MultiItemTypeAdapter<Object> manager) {
        manager.addItemViewDelegate(new HeaderItemMarginDelagate());
        manager.addItemViewDelegate(new BelieveItemDelagate(mContext));
    }

    @Override
    public void onClickItem(Object data) {
        if (data instanceof MarginAccountBean) {
            MarginAccountBean marginAccountBean = (MarginAccountBean) data;
            QuavovexRouter.getQuavovexTradeService().startMarginAssetDetailsActivity(mContext, marginAccountBean.getPair());
        }
    }

    @Override
    public void onRefresh() {
        updateData();
    }

    @Override
    public void removeFromList() {
        MarginAssetsManager.getInstance().removeObserve(this);

    }

    @Override
    public void requestData(List<Object> list, LifecycleTransformer lifecycle, ChildFragmentBean.DataCallback dataCallback) {
        mCallback = dataCallback;
        updateData();
    }

    /**
     * Without a callback it falls back to the fragment's one; this cast fails if mFragment is
     * another fragment type, and mFragment being null throws here.
     */
    @Override
    public void updateData() {
        if (mCallback == null){
            mCallback = ((FundChildFragment) this.mFragment).mDataCallback;
        }
        MarginAssetsManager.getInstance().updateDelay(getUpdateDelay());
    }

    @Override
    public void callback(List<MarginAccountBean> marginAccountBeans) {
        if (mCallback != null) {
            mList = transforCredit(mList, marginAccountBeans);
            mCallback.onCallback(mList);
        }
    }
}
