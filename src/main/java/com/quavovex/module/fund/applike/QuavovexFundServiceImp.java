package com.quavovex.module.fund.applike;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavovex.module.fund.FundFragmentNew;
import com.quavovex.module.fund.activity.AssetSearchActivity;
import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew;
import com.quavovex.module.fund.bill.BillActivity;
import com.quavovex.module.fund.bill.v2.BillV2Fragment;
import com.quavovex.module.fund.coupon.CoinCouponActivity;
import com.quavovex.module.fund.manager.CoinContractAssetsManager;
import com.quavovex.module.fund.manager.DeliveryContractAssetsManager;
import com.quavovex.module.fund.manager.MarginAssetsManager;
import com.quavovex.module.fund.manager.MarginCrossAssetsManager;
import com.quavovex.module.fund.manager.TokenAssetsManager;
import com.quavovex.module.fund.manager.WalletAssetsManager;
import com.quavovex.module.fund.sydavan.SydaVanActivity;
import com.quavovex.module.fund.sydavan.concise.fund.ConciseFundFragment;
import com.quavovex.module.fund.sydavan.detail.PBankProductDetailActivity;
import com.quavovex.module.fund.sydavan.riskwaring.RiskWarningActivity;
import com.quavovex.module.fund.recharge.RechargeActivity;
import com.quavovex.module.fund.dorlerio.DorleRioActivity;
import com.quavovex.module.fund.rwdetail.ConciseRWDetailsActivity;
import com.quavovex.module.fund.rwdetail.RWDetailsActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.quavovex_fund.QuavovexFundService;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;

/**
 * Maps the shared fund service calls onto this module's managers, fragments and activities.
 */
public class QuavovexFundServiceImp implements QuavovexFundService {

    public FundFragmentNew mFundFragmentNew;

    /**
     * Account types 1 and 6 share the coin contract manager; any type outside 1 to 7 returns null,
     * so callers must handle a null manager.
     */
    @Override
    public BaseManager getAssetsManager(int type) {
        switch (type) {
            case 1:
            case 6:
                return CoinContractAssetsManager.Companion.getInstance();
            case 7:
                return DeliveryContractAssetsManager.Companion.getInstance();
            case 2:
                return WalletAssetsManager.getInstance();
            case 3:
                return TokenAssetsManager.getInstance();
            case 4:
                return MarginAssetsManager.getInstance();
            case 5:
                return MarginCrossAssetsManager.getInstance();
        }
        return null;
    }

    @Override
    public RxBaseFragment getBillFragment(int type) {
        return BillV2Fragment.Companion.newInstance(type);
    }

    /**
     * mFundFragmentNew is only assigned on the professional branch; in the concise mode it stays
     * null or keeps an earlier instance.
     */
    @Override
    public Fragment getFundFragment() {
        if (SharedStatusUtils.isProfession()) {
            mFundFragmentNew = new FundFragmentNew();
            return mFundFragmentNew;
        } else {
            return ConciseFundFragment.Companion.instance();
        }
    }

    /**
     * Depends on getFundFragment having run in professional mode first, otherwise mFundFragmentNew
     * is null and this throws.
     */
    @Override
    public void setFundPage(int index) {
        mFundFragmentNew.setPageIndex(index);
    }

    /**
     * Always passes 1 as the first type, unlike the overloads below that only pass the account
     * type.
     */
    @Override
    public void startAssetTransferActivityNew2(Context context, int accountType, String symbol, boolean isFromMarket) {
        AssetTransferActivityNew.Companion.start(context,
                1,
                accountType,
                symbol,
                isFromMarket,
                ShenCeUtils.TrackPage.UNKNOWN_PAGE);
    }

    @Override
    public void startAssetTransferActivityNew(Context context, int accountType, String symbol, boolean isFromMarket) {
        startAssetTransferActivityNew(context, accountType, symbol, isFromMarket, ShenCeUtils.TrackPage.UNKNOWN_PAGE);
    }

    @Override
    public void startAssetTransferActivityNew(Context context, int accountType, String symbol) {
        startAssetTransferActivityNew(context, accountType, symbol, ShenCeUtils.TrackPage.UNKNOWN_PAGE);
    }

    @Override
    public void startAssetTransferActivityNew(Context context, int fromType, int toType, String symbol) {
        startAssetTransferActivityNew(context, fromType, toType, symbol, ShenCeUtils.TrackPage.UNKNOWN_PAGE);
    }

    /**
     * An empty or null symbol opens the transfer page with no preselected coin; otherwise the coin
     * is preset.
     */
    @Override
    public void startAssetTransferActivityNew(Context context, int accountType, String symbol, ShenCeUtils.TrackPage trackPage) {
        if (TextUtils.isEmpty(symbol)) {
            AssetTransferActivityNew.Companion.start(context, accountType, trackPage);
        } else {
            AssetTransferActivityNew.Companion.start(context, accountType, symbol, trackPage);
        }
    }

    /**
     * Returns quietly on a null context, and turns a null symbol into an empty string before
     * starting the page.
     */
    @Override
    public void startAssetTransferActivityNew(Context context,
                                              int fromType,
                                              int toType,
                                              String symbol,
                                              ShenCeUtils.TrackPage trackPage) {
        if (context == null) return;
        symbol = symbol == null ? "" : symbol;
        AssetTransferActivityNew.Companion.start(context, fromType, toType, symbol, trackPage);
    }

    /**
     * isFromMarket is accepted but not passed on; the behaviour matches the overload without it.
     */
    @Override
    public void startAssetTransferActivityNew(Context context, int accountType, String symbol, boolean isFromMarket, ShenCeUtils.TrackPage trackPage) {
        if (TextUtils.isEmpty(symbol)) {
            AssetTransferActivityNew.Companion.start(context, accountType, trackPage);
        }else {
            AssetTransferActivityNew.Companion.start(context, accountType, symbol, trackPage);
        }
    }

    @Override
    public void startRechargeActivity(Context context, LifecycleTransformer lifecycleTransformer, String initSymbol) {
        RechargeActivity.start(context, lifecycleTransformer, initSymbol);
    }

    @Override
    public void startRechargeActivity(Context context, LifecycleTransformer lifecycleTransformer, ShenCeUtils.TrackPage trackPage, String initSymbol) {
        RechargeActivity.start(context, lifecycleTransformer, trackPage, initSymbol);
    }

    @Override
    public void startRechargeActivity(Context context, LifecycleTransformer lifecycleTransformer, String initSymbol, int assetType) {
        RechargeActivity.start(context, lifecycleTransformer, initSymbol, assetType);
    }

    @Override
    public void startRechargeActivity(Context context, LifecycleTransformer lifecycleTransformer, ShenCeUtils.TrackPage trackPage, String initSymbol, int assetType) {
        RechargeActivity.start(context, lifecycleTransformer, trackPage, initSymbol, assetType);
    }

    @Override
    public void startRechargeDorleRioActivity(Context context,
                                                   int tradeArea,
                                                   ShenCeUtils.TrackPage path) {
        DorleRioActivity.startRecharge(context, tradeArea, path);
    }

    @Override
    public void startDorleRioActivity(Context context,
                                           int accountType,
                                           @Nullable ArrayList<FundsCoinListBeanV2.ResultBean> resultBeans) {
        DorleRioActivity.start(context, accountType, resultBeans);
    }

    /**
     * requestCode and orderType are ignored; 1110 and 234 are always passed, with a null list, so
     * results must be matched on 1110.
     */
    @Override
    public void startDorleRioActivityForResult(RxBaseFragment baseFragment,
                                                    int requestCode,
                                                    String pageTitle,
                                                    int orderType) {
        DorleRioActivity.startForResult(baseFragment, 1110, null, pageTitle, 234);
    }

    @Override
    public void startBillActivity(Context context, int assetsType) {
        BillActivity.start(context, assetsType);
    }

    @Override
    public void startSydaVan(Context context, int assetType) {
        if (context == null)return;
        SydaVanActivity.Companion.start(context, assetType);
    }

    @Override
    public void startRWDetailsActivity(Context context, String productId, int assetsType, String initSymbol) {
        RWDetailsActivity.Companion.start(context, productId, assetsType, initSymbol);
    }

    @Override
    public void startConciseRWDetailsActivity(Context context, String productId, int assetsType, String initSymbol) {
        ConciseRWDetailsActivity.Companion.start(context, productId, assetsType, initSymbol);
    }

    @Override
    public void startPBankProductDetailActivity(Context context, String tokenId) {
        PBankProductDetailActivity.Companion.start(context,tokenId);
    }

    @Override
    public void startRiskWarning(Context context) {
        if (context == null) return;
        RiskWarningActivity.Companion.start(context);
    }

    @Override
    public void startAssetSearchActivity(Context context, int defaultAccountType, ShenCeUtils.TrackPage trackPath) {
        AssetSearchActivity.start(context, defaultAccountType, trackPath);
    }

    @Override
    public void startSmallExchangeActivity(Context context) {
        CoinCouponActivity.start(context);
    }

}
