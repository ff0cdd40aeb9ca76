package com.quavovex.www.quavovex_library.component.quavovex_fund;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;

/**
 * Fallback used when the fund component is not added; methods either do nothing or show a short
 * toast saying so.
 */
public class EmptyQuavovexFundService implements QuavovexFundService {
    @Override
    public Fragment getFundFragment() {
        return new Fragment();
    }

    @Override
    public void setFundPage(int position) {

    }

    @Override
    public void startSmallExchangeActivity(Context context) {
        // Toast uses the application context, so it works even if the passed context is finishing.
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxFundService");
    }

    @Override
    public void startConciseRWDetailsActivity(Context context, String coinPair, int rwType, String extra) {

    }

    @Override
    public void startSydaVan(Context context, int position) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxFundService");
    }

    @Override
    public void startRechargeDorleRioActivity(Context context, int position, ShenCeUtils.TrackPage trackPage) {

    }

    @Override
    public void startPBankProductDetailActivity(Context context, String productId) {

    }

    @Override
    public BaseManager getAssetsManager(int type) {
        // Null, not an empty manager; callers dereferencing it will crash.
        return null;
    }

    @Override
    public RxBaseFragment getBillFragment(int pageType) {
        // Null fragment; adding it to a transaction would fail.
        return null;
    }

    @Override
    public void startAssetSearchActivity(Context context, int needUpdate, ShenCeUtils.TrackPage trackPage) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxFundService");
    }


    /**
     * All recharge overloads are silent no-ops.
     */
    @Override
    public void startRechargeActivity(Context context, LifecycleTransformer bindToLifecycle, String sysCoinType) {

    }

    @Override
    public void startRechargeActivity(Context context, LifecycleTransformer bindToLifecycle, String sysCoinType, int contractType) {

    }

    @Override
    public void startRechargeActivity(Context context, LifecycleTransformer bindToLifecycle, ShenCeUtils.TrackPage trackPage, String sysCoinType) {

    }

    @Override
    public void startRechargeActivity(Context context, LifecycleTransformer bindToLifecycle, ShenCeUtils.TrackPage trackPage, String sysCoinType, int contractType) {

    }

    @Override
    public void startAssetTransferActivityNew(Context context, int fromAssetType, int toAssetType, String sysCoinType) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxFundService");
    }

    /**
     * Only the four-argument and position-plus-coin-pair variants toast; the track-page variants
     * stay silent.
     */
    @Override
    public void startAssetTransferActivityNew(Context context, int fromAssetType, int toAssetType, String sysCoinType, ShenCeUtils.TrackPage trackPage) {

    }

    @Override
    public void startAssetTransferActivityNew(Context context, int position, String coinPair, boolean isTransferMore, ShenCeUtils.TrackPage trackPage) {

    }

    @Override
    public void startAssetTransferActivityNew(Context context, int position, String coinPair) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxFundService");
    }


    @Override
    public void startAssetTransferActivityNew2(Context context, int position, String coinPair, boolean isTransferMore) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxFundService");
    }

    @Override
    public void startAssetTransferActivityNew(Context context, int position, String coinPair, ShenCeUtils.TrackPage trackPage) {

    }


    @Override
    public void startAssetTransferActivityNew(Context context, int position, String coinPair, boolean isTransferMore) {

    }


    /**
     * No result is ever delivered, so the requesting fragment's result callback never fires.
     */
    @Override
    public void startDorleRioActivityForResult(RxBaseFragment fragment, int position, String coinPair, int requestCode) {

    }


    @Override
    public void startDorleRioActivity(Context context, int position, @Nullable ArrayList<FundsCoinListBeanV2.ResultBean> dataBeans) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxFundService");
    }

    @Override
    public void startRWDetailsActivity(Context context, String assetsType, int type, String coinPair) {

    }

    @Override
    public void startRiskWarning(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxFundService");
    }

    @Override
    public void startBillActivity(Context context, int type) {

    }
}
