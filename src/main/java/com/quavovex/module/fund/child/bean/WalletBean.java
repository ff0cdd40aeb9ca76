package com.quavovex.module.fund.child.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.AssetSearchActivity;
import com.quavovex.module.fund.activity.pie.PieAccountWallet;
import com.quavovex.module.fund.bean.AssetHearBean;
import com.quavovex.module.fund.bean.FundHideManager;
import com.quavovex.module.fund.bean.FundSearchBean;
import com.quavovex.module.fund.child.adapter.SearchItemDelagate;
import com.quavovex.module.fund.child.adapter.WalletHeaderItemDelagate;
import com.quavovex.module.fund.child.adapter.WalletItemDelagate;
import com.quavovex.module.fund.manager.WalletAssetsManager;
import com.quavovex.module.fund.walletdetails.WalletAssetDetailsActivity;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.FundsAssetsBeanV2;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet tab of the fund page. mList holds the header at 0, the search/filter row at 1, then coin
 * rows; mdataList keeps the last coin list so a rebuilt mList can include it.
 */
public class WalletBean extends FundChildModel implements BaseCallback<List<FundsCoinListBeanV2.ResultBean>> {
    public List<Object> mList;
    public List<FundsCoinListBeanV2.ResultBean> mdataList;
    public ChildFragmentBean.DataCallback mCallback;
    private Map<String, Object> assetsParam = new HashMap<>();
    public Context mContext;
    private RequestModel mRequestModel;
    private FundHideManager mFundHideManager;
    public ProgressDialog mProgressDialog;

    public WalletBean(Context context) {
        super(BaseApplication.getContext().getString(R.string.title_my_wallet), 5, false);
        this.mContext = context;
        setMPieAccountBean(new PieAccountWallet(BaseApplication.getContext().getString(R.string.tv_wallet_account), R.color.bmf_pie_wallet_theme, 1));
        getMPieAccountBean().setSelect(true);
    }

    public boolean isOnly;

    private Object createSearchBean() {
        // The "only show" state is read from stored settings each time the search row is built, so
        // it survives restarts.
        isOnly = SharedStatusUtils.getAssetStatus(mContext) == 1;
        FundSearchBean fundSearchBean = new FundSearchBean() {
            // Toggling updates the field, the row, the stored setting and the shown list together,
            // so they stay in step; the toast is shown only when the filter turns on.
            public CompoundButton.OnCheckedChangeListener mOcl = (buttonView, isChecked1) -> {
                WalletBean.this.isOnly = isChecked1;
                setOnlyShow(isChecked1);
                SharedStatusUtils.setAssetStatus(WalletBean.this.mContext, isChecked1 ? 1 : 0);
                WalletBean.this.selectByStatus();
                if (isChecked1) {
                    WalletBean.this.mFundHideManager.showToast();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            };

            @Override
            public View.OnClickListener clickSearch() {
                return v -> {
                    AssetSearchActivity.startForResult(WalletBean.this.mFragment, 0, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
            }

            @Override
            public CompoundButton.OnCheckedChangeListener onCheckedChange() {
                return mOcl;
            }
        };
        fundSearchBean.setOnlyShow(isOnly);
        return fundSearchBean;
    }

    private void selectByStatus() {
        // Nothing is pushed before requestData() has set the callback.
        if (mCallback == null) {
            return;
        }
        List<Object> data;
        // With the filter on, a filtered copy goes to the UI while mList keeps every row.
        if (isOnly) {
            data = mFundHideManager.getFilter(mList);
            mCallback.onCallback(data);
        } else {
            mCallback.onCallback(mList);
        }
    }


    @Override
    public void addToList() {
        WalletAssetsManager.getInstance().addObserveOnly(this);
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Cuts the list at the first coin worth under 0.001 BTC, so coins are expected sorted by BTC
     * value, highest first. The returned subList is a view on mList. A BTC value that does not
     * parse throws NumberFormatException.
     */
    public List<Object> hasCoins() {
        for (int i = 0; i < mList.size(); i++) {
            Object o = mList.get(i);
            if (o instanceof FundsCoinListBeanV2.ResultBean) {
                FundsCoinListBeanV2.ResultBean assetBean1 = (FundsCoinListBeanV2.ResultBean) o;
                double value = Double.parseDouble(assetBean1.getBTCValue());
                if (value < 0.001) {
                    return mList.subList(0, i);
                }
            }
        }
        return mList;

    }

    @Override
    public List<Object> initData() {
        if (CollectionUtils.isNotEmpty(mList)) {
            return mList;
        }
        mList = new ArrayList<>();
        AssetHearBean assetHearBean = new AssetHearBean();
        assetHearBean.setType(getType());
        assetHearBean.setUnit("BTC");
        assetHearBean.setTitle(BaseApplication.getContext().getString(R.string.fun_header_title_wallet));
        assetHearBean.setColorId(SharedStatusUtils.isLightMode() ? R.color.bg_asset_account_wallet_light_mode : R.color.bg_asset_account_wallet);
        mList.add(assetHearBean);
        mList.add(createSearchBean());
        // Coins that arrived before the list was built are added now, so the first screen shows
        // them.
        if (CollectionUtils.isNotEmpty(mdataList)) {
            mList.addAll(mdataList);
        }
        return mList;
    }

    @Override
    public void initItemView(MultiItemTypeAdapter<Object> delegate) {
        // Created here and used by selectByStatus(), so that must not run before the item views
        // are set up.
        mFundHideManager = new FundHideManager(mContext, "key_wallet");
        delegate.addItemViewDelegate(new WalletHeaderItemDelagate());
        SearchItemDelagate searchItemDelagate = new SearchItemDelagate(mContext, mFundHideManager);
        searchItemDelagate.setOnCallback(o -> selectByStatus());
        delegate.addItemViewDelegate(searchItemDelagate);
        delegate.addItemViewDelegate(new WalletItemDelagate(1, mFundHideManager));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned intent is expected to carry the chosen coin under "intent_for_result".
        if (resultCode == Activity.RESULT_OK) {

            FundsCoinListBeanV2.ResultBean assetBean1 = data.getParcelableExtra("intent_for_result");
            WalletAssetDetailsActivity.Companion.start(mContext,assetBean1.getSymbol(),showProgressDialog());
        }
    }


    @Override
    public void onClickItem(Object itemData) {
        if (itemData instanceof FundsCoinListBeanV2.ResultBean) {
            FundsCoinListBeanV2.ResultBean assetBean = (FundsCoinListBeanV2.ResultBean) itemData;
            WalletAssetDetailsActivity.Companion.start(mContext,assetBean.getSymbol(),showProgressDialog());
        }
    }

    @Override
    public void onRefresh() {
        // Refresh does nothing until requestData() has made the request model.
        if (mRequestModel != null) {
            mRequestModel.request(assetsParam);
            WalletAssetsManager.getInstance().refresh();
        }
    }

    @Override
    public void removeFromList() {
        WalletAssetsManager.getInstance().removeObserve(this);
    }

    @Override
    public void requestData(List<Object> originData, LifecycleTransformer bindToLifecycle, ChildFragmentBean.DataCallback callback) {
        this.mCallback = callback;
        // The model is built once; later calls reuse it and the "select" parameter already set.
        if (mRequestModel == null) {
            mRequestModel = new RequestModel<JsonObject, FundsAssetsBeanV2>(bindToLifecycle, "33020") {
                @Override
                public Observable<JsonObject> call(IRequestInterface iri, RequestParms parms) {
                    // Retries failed transfer calls with binary backoff.
                    return iri.transfer(parms.build()).retryWhen(RetryStrategy::binaryBackoff);
                }

                @Override
                public void onSuc(FundsAssetsBeanV2 assetBean) {
                    FundsAssetsBeanV2.ResultBean resultBean = assetBean.getResult();
                    // Assumes initData() has already put the header at index 0.
                    AssetHearBean assetHearBean = (AssetHearBean) WalletBean.this.mList.get(0);
                    if (resultBean != null) {
                        // Header values change only when a result is present; the list is pushed
                        // to the UI either way.
                        getMPieAccountBean().setTotal(resultBean.getTotal_btc(), resultBean.getTotal_cny(), resultBean.getTotal_usd());
                        getMPieAccountBean().setUnit("BTC");
                        assetHearBean.setUnit("BTC");
                        assetHearBean.setTotalBit(resultBean.getTotal_btc());
                        // The fiat total comes from the pie bean, so header and pie chart show the
                        // same value.
                        assetHearBean.setRmbMoney(DataUtils.formatThousand(getMPieAccountBean().getAllValue(), 2, false));
                    }
                    selectByStatus();
                }

                @Override
                public FundsAssetsBeanV2 process(JsonObject result) {
                    return gson.fromJson(result, FundsAssetsBeanV2.class);
                }
            };
            assetsParam.put("select", 1);
            mRequestModel.setCmd("transfer/mainAssets");
        }
        mRequestModel.request(assetsParam);
        mRequestModel.setmProgressDialogCancelable(false);
        WalletAssetsManager.getInstance().refresh();
    }

    /**
     * One dialog is reused for every detail screen opened; it cannot be cancelled and is closed
     * through dismissProgressDialog().
     */
    public ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancel(false);
        }
        mProgressDialog.show();
        return mProgressDialog;
    }

    public WalletBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChildFragmentBean> CREATOR = new Parcelable.Creator<ChildFragmentBean>() {
        @Override
        public ChildFragmentBean createFromParcel(Parcel source) {
            return new WalletBean(source);
        }

        @Override
        public ChildFragmentBean[] newArray(int size) {
            return new ChildFragmentBean[size];
        }
    };

    @Override
    public void callback(List<FundsCoinListBeanV2.ResultBean> mdataList) {
        // Empty updates are ignored, so the last coin list is kept.
        if (CollectionUtils.isEmpty(mdataList)) {
            return;
        }
        this.mdataList = mdataList;
        // Before initData() the coins are only stored; initData() adds them later.
        if (CollectionUtils.isEmpty(mList)) {
            return;
        }
        List<Object> list = new ArrayList<>();
        // Keeps the rows before the first coin (header and search row) and replaces all coin rows
        // with the new list.
        for (Object temp :
                mList) {
            if (temp instanceof FundsCoinListBeanV2.ResultBean) {
                break;
            }
            list.add(temp);
        }
        list.addAll(mdataList);
        this.mList = list;
        selectByStatus();
    }
}
