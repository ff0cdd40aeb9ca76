package com.quavovex.module.fund.child.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.pie.PieAccountInvestment;
import com.quavovex.module.fund.bean.AssetHearBean;
import com.quavovex.module.fund.bean.ProductAssetBean;
import com.quavovex.module.fund.bean.ProductAssetItemsBean;
import com.quavovex.module.fund.child.adapter.HeaderItemDelegate;
import com.quavovex.module.fund.child.adapter.InvestmentFunctionItemDelagate;
import com.quavovex.module.fund.child.adapter.ProductItemDelagate;
import com.quavovex.module.fund.manager.ProductAssetsManager;
import com.quavovex.module.fund.sydavan.mytrusteeship.TrusteeshipProductProfitDayBean;
import com.quavovex.module.fund.sydavan.mytrusteeship.TrusteeshipProductProfitDayModel;
import com.quavovex.module.fund.sydavan.profitdetail.ProfitDetailActivity;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Child page for the investment product account; product assets come from the shared product
 * manager, and yesterday's profit is loaded on its own.
 */
public class InvestmentAssetBean extends FundChildModel implements BaseCallback<ProductAssetBean> {
    public ChildFragmentBean.DataCallback mCallback;
    public ProductAssetBean mData;
    public boolean isOnly;
    public ProgressDialog mProgressDialog;
    public List<Object> mList;
    public TrusteeshipProductProfitDayBean mTrusteeshipProductProfitDayBean;
    public Context mContext;
    private View mMenuView;
    public TrusteeshipProductProfitDayModel productProfitDayModel = null;
    private Map<String, Object> assetsParam = new HashMap<>();
    private long requestTime = 0;

    public static final Parcelable.Creator<ChildFragmentBean> CREATOR =
            new Parcelable.Creator<ChildFragmentBean>() {

                @Override
                public ChildFragmentBean createFromParcel(Parcel source) {
                    return new InvestmentAssetBean(source);
                }

                @Override
                public ChildFragmentBean[] newArray(int size) {
                    return new ChildFragmentBean[size];
                }
            };

    public InvestmentAssetBean(Context context) {
        // No flag is passed here, unlike the two-argument-plus-flag calls in the sibling pages, so
        // the superclass default applies.
        super(context.getString(R.string.bmf_title_asset_allocation), 6);
        this.mContext = context;
        setMPieAccountBean(new PieAccountInvestment(BaseApplication.getContext().getString(R.string.bmf_title_asset_allocation_account), R.color.chart05, 64));
    }

    public InvestmentAssetBean(Parcel in) {
        super(in);
    }

    @Override
    public void addToList() {
        ProductAssetsManager.getInstance().addObserveOnly(this);
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void eyeChange() {
        // mMenuView is never assigned in this class, so this and the convert call get whatever
        // view is null or set elsewhere.
        InvestmentFunctionItemDelagate.Companion.convertEye(mMenuView, createFunction());
    }

    @Override
    public List<Object> initData() {
        // Cached rows are returned as they are; when mData arrived before the first build, its
        // items follow the header.
        if (CollectionUtils.isNotEmpty(mList)) {//防止多次创建，本地不定时刷新
            return mList;
        }
        mList = new ArrayList<>();

        AssetHearBean aHeardBean = new AssetHearBean();
        aHeardBean.setType(getType());
        aHeardBean.setUnit("BTC");
        aHeardBean.setTitle(BaseApplication.getContext().getString(R.string.bmf_fun_header_title_investment));
        aHeardBean.setColorId(SharedStatusUtils.isLightMode() ? R.color.bg_asset_account_investment_light : R.color.bg_asset_account_investment);

        mList.add(aHeardBean);
        if (mData == null) {
            return mList;
        }

        if (CollectionUtils.isNotEmpty(mData.getItems())) {
            mList.addAll(mData.getItems());
        }

        return mList;
    }

    @Override
    public void initItemView(MultiItemTypeAdapter<Object> manager) {
        manager.addItemViewDelegate(new HeaderItemDelegate());
        manager.addItemViewDelegate(new ProductItemDelagate());
    }

    @Override
    public void onClickItem(Object data) {
        if (data instanceof EarningsYesterdayBean) {
            ProfitDetailActivity.Companion.start(mContext, 0);

        }
    }

    @Override
    public void onRefresh() {
        if (mCallback == null) {
            return;
        }
        ProductAssetsManager.getInstance().refresh();
        getYesterdayProfitData(null);
    }

    @Override
    public void removeFromList() {
        mCallback = null;
        ProductAssetsManager.getInstance().removeObserve(this);

    }

    @Override
    public void requestData(List<Object> list, LifecycleTransformer lifecycle, ChildFragmentBean.DataCallback dataCallback) {
        mCallback = dataCallback;
        ProductAssetsManager.getInstance().refresh();
        getYesterdayProfitData(lifecycle);

    }

    public ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancel(false);
        }
        mProgressDialog.show();
        return mProgressDialog;
    }

    @Override
    public void callback(ProductAssetBean asset) {
        if (asset == null) {
            return;
        }
        mData = asset;
        if (CollectionUtils.isEmpty(mList)) {
            return;
        }

        AssetHearBean aHeardBean = (AssetHearBean) mList.get(0);
        String s = asset.getTotal_btc();
        String totalBit = DataUtils.formatThousand(s, DigitUtils.digitByCoin("BTC"), false);
        getMPieAccountBean().setTotal(totalBit, asset.getTotal_cny(), asset.getTotal_usd());
        getMPieAccountBean().setUnit("BTC");
        aHeardBean.setUnit("BTC");
        aHeardBean.setTotalBit(totalBit);
        aHeardBean.setRmbMoney(DataUtils.formatThousand(getMPieAccountBean().getAllValue(), 2, false));

        // 保留产品项之前的条目（含表头）
        List<Object> list = new ArrayList<>();

        for (Object o : mList) {
            if (o instanceof ProductAssetItemsBean) {
                break;
            } else {
                list.add(o);
            }
        }

        if (CollectionUtils.isNotEmpty(asset.getItems())) {
            list.addAll(asset.getItems());
        }

        // mList is replaced by a new list here, so a caller holding the old list no longer sees
        // updates.
        mList = list;

        if (mCallback != null) {
            mCallback.onCallback(list);
        }
    }

    private void getYesterdayProfitData(LifecycleTransformer lifecycle) {

        if (productProfitDayModel == null) {
            productProfitDayModel = new TrusteeshipProductProfitDayModel();
        }
        // 一小时内不重复请求
        if (System.currentTimeMillis() - requestTime < (3600 * 1000)) {
            return;
        }
        productProfitDayModel.getData(assetsParam, new ModelCallBackImp<TrusteeshipProductProfitDayBean>(false) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return lifecycle;
            }

            @Override
            public void dataSuc(TrusteeshipProductProfitDayBean bean) {
                requestTime = System.currentTimeMillis();
                mTrusteeshipProductProfitDayBean = bean;
                InvestmentFunctionItemDelagate.Companion.convert(mMenuView, createFunction());
            }

            @Override
            public void dataFailed(@NotNull BaseModelBean.Error error) {
            }


        });
    }

    @NotNull
    private EarningsYesterdayBean createFunction() {
        EarningsYesterdayBean data = new EarningsYesterdayBean();
        if (null == mTrusteeshipProductProfitDayBean) {
            return data;
        }
        TrusteeshipProductProfitDayBean.YesterdayProfitBean earning = mTrusteeshipProductProfitDayBean.getYesterdayProfit();
        data.setSymble("BTC");
        data.setEarning(earning.getEqualBtc());
        data.setCny(earning.getEqualCny());
        data.setUsd(earning.getEqualUsd());
        return data;
    }

}
