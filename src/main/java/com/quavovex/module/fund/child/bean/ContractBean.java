package com.quavovex.module.fund.child.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.pie.PieAccountContract;
import com.quavovex.module.fund.bean.AssetHearBean;
import com.quavovex.module.fund.child.adapter.ContractItemDelegate;
import com.quavovex.module.fund.child.adapter.HeaderItemDelegate;
import com.quavovex.module.fund.manager.CoinContractAssetsManager;
import com.quavovex.module.fund.widget.GoTradeDialog2;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract tab model: the header, then the USDT asset row, then any coin-margined assets from the
 * contract asset manager.
 */
public class ContractBean extends FundChildModel implements BaseCallback<CoinContractAssetBean> {

    public Context mContext;
    public GoTradeDialog2 mDiaGoTrade;
    public CoinContractAssetBean mContractAssetBean;
    public List mList;
    private List mListPair = new ArrayList();
    public ChildFragmentBean.DataCallback mDataCallback;

    public static final Parcelable.Creator<ChildFragmentBean> CREATOR = new Parcelable.Creator<ChildFragmentBean>() {
        @Override
        public ChildFragmentBean createFromParcel(Parcel source) {
            return new ContractBean(source);
        }

        @Override
        public ChildFragmentBean[] newArray(int size) {
            return new ChildFragmentBean[size];
        }
    };

    public ContractBean(Context context) {
        // Type 3 with lazy loading off.
        super(context.getString(R.string.bmf_contract_perpetual), 3, false);
        mContext = context;
        setMPieAccountBean(new PieAccountContract(BaseApplication.getContext().getString(R.string.futures_account) , R.color.bmf_pie_contract_theme, 8));
    }

    /**
     * Rebuilds mList in place from a snapshot and updates the pie totals. The header object is
     * read before the clear and added back after it, so its instance survives. The USDT row is
     * added even when it is null.
     */
    private List<Object> transforList(CoinContractAssetBean assetBean) {
        getMPieAccountBean().setTotal(assetBean.getTotal_balance_btc() , assetBean.getTotal_balance_cny() , assetBean.getTotal_balance_usd());
        getMPieAccountBean().setUnit("BTC");
        // Needs initData to have run, or mList is null.
        AssetHearBean headerBean =  (AssetHearBean) mList.get(0);
        headerBean.setUnit("BTC");
        headerBean.setTotalBit(assetBean.getTotal_balance_btc());
        headerBean.setRmbMoney(DataUtils.formatThousand(getMPieAccountBean().getAllValue(),2,false));
        headerBean.setTitle(BaseApplication.getContext().getString(R.string.fun_header_title_contract));
        headerBean.setColorId(SharedStatusUtils.isLightMode() ? R.color.bg_asset_account_contract_light_mode : R.color.bg_asset_account_contract);
        mList.clear();
        mList.add(headerBean);
        mList.add(assetBean.getUsdtAssets());
        if (CollectionUtils.isNotEmpty(assetBean.getCoinAssets())) {
            mList.addAll(assetBean.getCoinAssets());
        }
        return mList;
    }

    @Override
    public void addToList() {
        CoinContractAssetsManager.Companion.getInstance().addObserveOnly(this);
    }

    @Override
    public List<Object> initData() {
        // Reuses the list built earlier so the header is not added again.
        if (CollectionUtils.isNotEmpty(mList))  return mList;
        mList = new ArrayList<>();
        AssetHearBean headerBean = new AssetHearBean();
        headerBean.setType(getType());
        headerBean.setUnit("BTC");
        headerBean.setTitle(BaseApplication.getContext().getString(R.string.fun_header_title_contract));
        headerBean.setColorId(SharedStatusUtils.isLightMode() ? R.color.bg_asset_account_contract_light_mode : R.color.bg_asset_account_contract);
        mList.add(headerBean);
        return mList;
    }

    @Override
    public void initItemView(MultiItemTypeAdapter<Object> multiItemTypeAdapter) {
        multiItemTypeAdapter.addItemViewDelegate(new HeaderItemDelegate());
        multiItemTypeAdapter.addItemViewDelegate(new ContractItemDelegate(mContext));
    }


    @Override
    public void onRefresh() {
        CoinContractAssetsManager.Companion.getInstance().refresh();

    }

    @Override
    public void removeFromList() {
        CoinContractAssetsManager.Companion.getInstance().removeObserve(this);
    }

    @Override
    public void requestData(List<Object> list, LifecycleTransformer lifecycle, ChildFragmentBean.DataCallback dataCallback) {
          mDataCallback = dataCallback;
        // Shows the last snapshot at once, then refreshes; the fresh data arrives through
        // callback.
        if (mContractAssetBean != null) {
             dataCallback.onCallback(transforList(mContractAssetBean ));
        }
        CoinContractAssetsManager.Companion.getInstance().refresh();
    }


    @Override
    public void callback(CoinContractAssetBean object) {
        // The snapshot is kept so that a later requestData can show it without waiting.
        mContractAssetBean = object;
        // Updates that come before requestData are only stored, not shown.
        if (mDataCallback != null) {
            mDataCallback.onCallback(transforList(object));
        }
    }

    public ContractBean(Parcel in) {
        super(in);
    }
}
