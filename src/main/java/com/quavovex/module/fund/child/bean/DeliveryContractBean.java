package com.quavovex.module.fund.child.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.pie.PieAccountContract;
import com.quavovex.module.fund.bean.AssetHearBean;
import com.quavovex.module.fund.child.adapter.ContractItemDelegate;
import com.quavovex.module.fund.child.adapter.HeaderItemDelegate;
import com.quavovex.module.fund.manager.DeliveryContractAssetsManager;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Child page for the delivery futures account; it observes the shared delivery-contract asset
 * manager and turns each snapshot into a header row followed by asset rows.
 */
public class DeliveryContractBean extends FundChildModel implements BaseCallback<CoinContractAssetBean> {

    public ChildFragmentBean.DataCallback mDataCallback;
    public Context mContext;
    public CoinContractAssetBean mContractAssetBean;
    public List<Object> mList;

    /**
     * Creator is typed to the parent bean so a parcel of this page comes back as a
     * DeliveryContractBean through the generic ChildFragmentBean type.
     */
    public static final Parcelable.Creator<ChildFragmentBean> CREATOR =
            new Parcelable.Creator<ChildFragmentBean>() {

                @Override
                public ChildFragmentBean createFromParcel(Parcel source) {
                    return new DeliveryContractBean(source);
                }

                @Override
                public ChildFragmentBean[] newArray(int size) {
                    return new ChildFragmentBean[size];
                }
            };

    public DeliveryContractBean(Context context) {
        super(context.getString(R.string.bmf_future_delivery), 4, false);
        this.mContext = context;
        setMPieAccountBean(new PieAccountContract(context.getString(R.string.bmf_account_futures_delivery), R.color.bmf_pie_contract_theme, 16));
    }

    /**
     * A parcel-restored instance has no Context, so mContext stays null until something sets it;
     * transferList and initData read it.
     */
    public DeliveryContractBean(Parcel in) {
        super(in);
    }

    /**
     * Must run after initData, since it casts element 0 of mList to the header; a null mList or a
     * non-header first row throws here.
     */
    private List<Object> transferList(CoinContractAssetBean bean) {
        getMPieAccountBean().setTotal(bean.getTotal_balance_btc(), bean.getTotal_balance_cny(), bean.getTotal_balance_usd());
        getMPieAccountBean().setUnit("BTC");
        AssetHearBean aHeardBean = (AssetHearBean) mList.get(0);
        aHeardBean.setUnit("BTC");
        aHeardBean.setTotalBit(bean.getTotal_balance_btc());
        // The fiat figure is taken from the pie bean's totals set just above, so setTotal has to
        // come before this call.
        aHeardBean.setRmbMoney(DataUtils.formatThousand(getMPieAccountBean().getAllValue(), 2, false));
        aHeardBean.setTitle(mContext.getString(R.string.bmf_assets_valuation_contract_delivery));

        aHeardBean.setColorId(SharedStatusUtils.isLightMode() ? R.color.bg_asset_account_contract_light_mode : R.color.bg_asset_account_contract);
        // The header is kept and the list rebuilt in place, so the adapter keeps the same list
        // object; with no assets only the header row remains.
        mList.clear();
        mList.add(aHeardBean);
        if (CollectionUtils.isNotEmpty(bean.getAssets_list())) {
            mList.addAll(bean.getAssets_list());
        }


        return mList;
    }

    @Override
    public void addToList() {

        DeliveryContractAssetsManager.Companion.getInstance().addObserveOnly(this);

    }

    @Override
    public List<Object> initData() {
        // A non-empty list means the page was already built, so the cached rows are returned
        // rather than reset to the placeholder header.
        if (CollectionUtils.isNotEmpty(mList)){//防止多次创建，本地不定时刷新
            return mList;
        }

        mList = new ArrayList<>();
        //提供默认值

        AssetHearBean aHeardBean = new AssetHearBean();
        aHeardBean.setType(getType());
        aHeardBean.setUnit("BTC");
        aHeardBean.setTitle(mContext.getString(R.string.bmf_assets_valuation_contract_delivery));

        aHeardBean.setColorId(SharedStatusUtils.isLightMode() ? R.color.bg_asset_account_contract_light_mode : R.color.bg_asset_account_contract);
        mList.add(aHeardBean);
        return mList;
    }

    @Override
    public void initItemView(MultiItemTypeAdapter<Object> manager) {
        manager.addItemViewDelegate(new HeaderItemDelegate());
        manager.addItemViewDelegate(new ContractItemDelegate(mContext));
    }

    @Override
    public void onRefresh() {

        DeliveryContractAssetsManager.Companion.getInstance().refresh();

    }

    @Override
    public void removeFromList() {

        DeliveryContractAssetsManager.Companion.getInstance().removeObserve(this);

    }

    /**
     * A cached snapshot is pushed right away so the page shows data before the refresh answers;
     * the refresh still runs either way.
     */
    @Override
    public void requestData(List<Object> list, LifecycleTransformer lifecycle, ChildFragmentBean.DataCallback dataCallback) {
        this.mDataCallback = dataCallback;
        if (mContractAssetBean != null){
            mDataCallback.onCallback(transferList(mContractAssetBean)) ;
        }
        DeliveryContractAssetsManager.Companion.getInstance().refresh();
    }

    @Override
    public void callback(CoinContractAssetBean coinContractAssetBean) {
        mContractAssetBean = coinContractAssetBean;

        if (mDataCallback != null) {
            mDataCallback.onCallback(transferList(coinContractAssetBean));
        }
    }
}
