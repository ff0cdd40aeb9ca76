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
import com.quavovex.module.fund.activity.pie.PieAccountCoin;
import com.quavovex.module.fund.bean.AssetHearBean;
import com.quavovex.module.fund.bean.FundHideManager;
import com.quavovex.module.fund.bean.FundSearchBean;
import com.quavovex.module.fund.child.adapter.HeaderItemDelegate;
import com.quavovex.module.fund.child.adapter.SearchItemDelagate;
import com.quavovex.module.fund.child.adapter.WalletItemDelagate;
import com.quavovex.module.fund.manager.TokenAssetsManager;
import com.quavovex.module.fund.tokendetails.TokenAssetDetailActivity;
import com.quavovex.www.quavovex_library.model.FundsAssetsBeanV2;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.v2.RequestModelV2;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * Coin tab model: list position 0 is the header, position 1 is the search row, then the coin rows
 * that the token asset manager supplies.
 */
public class CoinBean extends FundChildModel implements BaseCallback<List<FundsCoinListBeanV2.ResultBean>> {

    public Context mContext;
    public boolean isOnly;
    public FundHideManager mFundHideManager;
    public ChildFragmentBean.DataCallback mCallback;
    private Map<String, Object> assetsParam =  new HashMap<>();
    public RequestModelV2 mRequestTokenAssets;
    public List<Object> mList;

    public static final Parcelable.Creator<ChildFragmentBean> CREATOR = new Parcelable.Creator<ChildFragmentBean>() {
        @Override
        public ChildFragmentBean createFromParcel(Parcel source) {
            return new CoinBean(source);
        }

        @Override
        public ChildFragmentBean[] newArray(int size) {
            return new ChildFragmentBean[size];
        }
    };

    public CoinBean(Context context) {
        // Type 1 with lazy loading off.
        super(context.getString(R.string.fund_coin_tab_title), 1, false);
        mContext = context;
        setMPieAccountBean(new PieAccountCoin(BaseApplication.getContext().getString(R.string.name_coin_coin) , R.color.bmf_pie_token_theme, 2));
    }

    private Object createSearchBean() {
        // Reloads the saved "only show" choice each time the search row is built.
        isOnly = SharedStatusUtils.getAssetStatusCoin(mContext) == 1;

        FundSearchBean searchBean = new FundSearchBean() {

            @Override
            @NotNull
            public View.OnClickListener clickSearch() {
                return  v -> {
                    AssetSearchActivity.startForResult(CoinBean.this.mFragment, 0 , 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
            }

            @Override
            @NotNull
            public CompoundButton.OnCheckedChangeListener onCheckedChange() {
                return (v , isChecked) -> {
                    CoinBean.this.isOnly = isChecked;
                    // Here "this" is the anonymous search bean, so its own flag is updated, not
                    // the CoinBean's.
                    this.setOnlyShow(isChecked);
                    SharedStatusUtils.setAssetStatusCoin(CoinBean.this.mContext , isChecked ? 1 : 0);
                    // Saves the choice first so that the filtered list and the stored state agree.
                    CoinBean.this.selectByStatus();
                    if (isChecked) {
                        CoinBean.this.mFundHideManager.showToast();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
            }
        };

        searchBean.setOnlyShow(isOnly);

        return searchBean;
    }

    /**
     * Sends either the full list or the list that the hide manager filtered; nothing happens
     * before requestData has set a callback.
     */
    private void selectByStatus() {
        ChildFragmentBean.DataCallback callback = mCallback;
        if (callback == null)  return ;

        if (isOnly) {
            List<Object> filterList = mFundHideManager.getFilter(mList);
            callback.onCallback(filterList);
        } else {
            callback.onCallback(mList);
        }
    }

    @Override
    public void addToList() {
        TokenAssetsManager.getInstance().addObserveOnly(this);
    }

    /**
     * Returns the leading rows up to the first coin worth under 0.001 BTC, which assumes coins are
     * sorted by value in descending order. For BTC values 1.2, 0.5, 0.0004, it returns the rows
     * before 0.0004. The returned list is a view backed by mList, and a non-numeric BTC value
     * throws.
     */
    public List<Object> hasCoins() {
        for (int i = 0; i < mList.size(); i++) {
            Object object = mList.get(i);
            if (object instanceof FundsCoinListBeanV2.ResultBean) {
                String btcValue = ((FundsCoinListBeanV2.ResultBean) object).getBTCValue();
                double value = Double.parseDouble(btcValue);
                if (value < 0.001) {
                    return mList.subList(0, i);
                }
            }
        }
        return mList;
    }

    @Override
    public List<Object> initData() {
        // Reuses the list built earlier so the header and search rows are not added twice.
        if (CollectionUtils.isNotEmpty(mList))  return mList;
        mList = new ArrayList<>();
        AssetHearBean headerBean = new AssetHearBean();
        headerBean.setType(getType());
        headerBean.setUnit("BTC");
        headerBean.setTitle(BaseApplication.getContext().getString(R.string.fun_header_title_coin));
        headerBean.setColorId(SharedStatusUtils.isLightMode() ? R.color.bg_asset_account_coin_light_mode : R.color.bg_asset_account_coin);
        mList.add(headerBean);
        Object searchBean = createSearchBean();
        mList.add(searchBean);
        return mList;
    }

    @Override
    public void initItemView(MultiItemTypeAdapter<Object> multiItemTypeAdapter) {

        // The hide manager is created here, so selectByStatus and the search row need initItemView
        // to run before them.
        mFundHideManager = new FundHideManager(mContext ,"key_token");
        multiItemTypeAdapter.addItemViewDelegate(new HeaderItemDelegate());
        SearchItemDelagate searchItemDelagate = new SearchItemDelagate(mContext , mFundHideManager);
        searchItemDelagate.setOnCallback((object) ->{
            selectByStatus();
        });
        multiItemTypeAdapter.addItemViewDelegate(searchItemDelagate);
        multiItemTypeAdapter.addItemViewDelegate(new WalletItemDelagate(2 ,  mFundHideManager));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Assumes data is not null when the result is OK.
            FundsCoinListBeanV2.ResultBean extra = data.getParcelableExtra("intent_for_result");
            TokenAssetDetailActivity.Companion.start(mContext , extra );
        }
    }

    @Override
    public void onClickItem(@NotNull Object itemData) {
        if (itemData instanceof FundsCoinListBeanV2.ResultBean) {
            TokenAssetDetailActivity.Companion.start(mContext , (FundsCoinListBeanV2.ResultBean) itemData);
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing until requestData has created the request.
        if (mRequestTokenAssets == null) return;
        mRequestTokenAssets.request(assetsParam);
        TokenAssetsManager.getInstance().refresh();

    }

    @Override
    public void removeFromList() {
        TokenAssetsManager.getInstance().removeObserve(this);
    }

    @Override
    public void requestData(List<Object> list, LifecycleTransformer lifecycle, ChildFragmentBean.DataCallback dataCallback) {
          // The request is built once and reused, so the lifecycle passed on a later call is
          // ignored.
          mCallback = dataCallback;
        if (mRequestTokenAssets == null) {

            (mRequestTokenAssets  = new RequestModelV2<FundsAssetsBeanV2>("33064") {
                @Override
                public Observable<FundsAssetsBeanV2> call(IRequestInterface iRequestInterface, RequestBody body) {
                    return iRequestInterface.assetToken(body);
                }

                @Override
                public void onSuc(FundsAssetsBeanV2 data) {
                    FundsAssetsBeanV2.ResultBean result = data.getResult();
                    // Relies on initData having placed the header at index 0.
                    AssetHearBean headerBean =  (AssetHearBean) CoinBean.this.mList.get(0);
                    if (result != null) {

                        getMPieAccountBean().setTotal(result.getTotal_btc() ,  result.getTotal_cny() ,result.getTotal_usd()  );
                        getMPieAccountBean().setUnit("BTC");

                        headerBean.setUnit("BTC");
                        headerBean.setTotalBit(result.getTotal_btc());
                        // The fiat line is the pie total's value formatted with thousands
                        // separators and two decimals.
                        headerBean.setRmbMoney(DataUtils.formatThousand(getMPieAccountBean().getAllValue(),2,false));
                    }
                    CoinBean.this.selectByStatus();
                }
            }).setmLifecycleTransformer(lifecycle);
        }
        mRequestTokenAssets.request(assetsParam);
        TokenAssetsManager.getInstance().refresh();
    }

    @Override
    public void callback(List<FundsCoinListBeanV2.ResultBean> object) {
        // Ignores empty updates, and ignores updates that arrive before initData has built the
        // list.
        if (CollectionUtils.isEmpty(object) || CollectionUtils.isEmpty(mList))    return;
        List<Object> result = new ArrayList<>();
        // Keeps every row before the first coin row (the header and search row) and then appends
        // the new coins in place of the old ones.
        for (Object  o : mList) {
            if (o instanceof FundsCoinListBeanV2.ResultBean) {
                break;
            }
            result.add(o);
        }
        result.addAll(object);
        mList = result;
        selectByStatus();
    }

    public CoinBean(Parcel in) {
        super(in);
    }
}
