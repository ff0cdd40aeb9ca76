package com.quavovex.www.quavovex_library.component.quavovex_fund;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.frank.www.base_library.component.router.IComponentService;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;

/**
 * Fund component contract; constants here are shared page and manager type codes, so their values
 * must stay stable.
 */
public interface QuavovexFundService extends IComponentService {
    /**
     * Bill page types; TYPE_BILL_ONLY_COIN also hides coin selection.
     */
    int TYPE_BILL = 1110;//只显示充值和提币
    int TYPE_BILL_ONLY_COIN = 1120;//只显示充值和提币 并隐藏币种选择
    int TYPE_RECHARGE = 1231;
    int TYPE_WITHDRAW = 1331;

    Fragment getFundFragment();


    /**
     * Asset manager type codes passed to getAssetsManager, numbered 0 to 7; keep them distinct.
     */
    int ASSETS_MANAGER_BILL_ALL = 0;
    int ASSETS_MANAGER_CONTRACT = 1;
    int ASSETS_MANAGER_Wallet = 2;
    int ASSETS_MANAGER_TOKEN = 3;
    int ASSETS_MANAGER_MARGIN = 4;
    int ASSETS_MANAGER_MARGIN_CROSS = 5;//全仓资产管理
    int ASSETS_CONTRACT_BASE_COIN = 6;
    int ASSETS_MANAGER_DELIVERY_CONTRACT = 7;//交割

    /**
     * Returns the manager for one of the ASSETS_MANAGER codes; the empty implementation returns
     * null, so callers must handle null.
     */
    BaseManager getAssetsManager(int type);

    /**
     * May return null when the fund component is absent.
     */
    RxBaseFragment getBillFragment(int pageType);

    void startAssetSearchActivity(Context context, int pageType, ShenCeUtils.TrackPage trackPage);

    void setFundPage(int position);

    void startSmallExchangeActivity(Context context);

    void startConciseRWDetailsActivity(Context context, String coinPair, int type, String contractAccountType);


    void startPBankProductDetailActivity(Context context, String contractAccountType);

    void startSydaVan(Context context, int position);

    void startRechargeDorleRioActivity(Context context, int pageType, ShenCeUtils.TrackPage trackPage);


    void startRiskWarning(Context context);

    /**
     * The four overloads add an optional track page and contract type; the empty implementation
     * ignores all of them silently.
     */
    void startRechargeActivity(Context context, LifecycleTransformer bindToLifecycle, String sysCoinType);

    void startRechargeActivity(Context context, LifecycleTransformer bindToLifecycle, String sysCoinType, int contractType);

    void startRechargeActivity(Context context, LifecycleTransformer bindToLifecycle, ShenCeUtils.TrackPage trackPage, String sysCoinType);

    void startRechargeActivity(Context context, LifecycleTransformer bindToLifecycle, ShenCeUtils.TrackPage trackPage, String sysCoinType, int contractType);

    void startRWDetailsActivity(Context context, String assetsType, int type, String sysCoinType);

    void startBillActivity(Context context, int type);

    /**
     * Overloads either name the from and to asset types directly or give a position and coin pair.
     */
    void startAssetTransferActivityNew(Context context, int fromAssetType, int toAssetType, String sysCoinType);

    void startAssetTransferActivityNew(Context context, int position, String coinPair);

    void startAssetTransferActivityNew(Context context, int position, String coinPair, boolean isTransferMore);

    void startAssetTransferActivityNew2(Context context, int position, String coinPair, boolean isTransferMore);

    void startAssetTransferActivityNew(Context context, int fromAssetType, int toAssetType, String sysCoinType, ShenCeUtils.TrackPage trackPage);

    void startAssetTransferActivityNew(Context context, int position, String coinPair, ShenCeUtils.TrackPage trackPage);

    void startAssetTransferActivityNew(Context context, int position, String coinPair, boolean isTransferMore, ShenCeUtils.TrackPage trackPage);



    void  startDorleRioActivityForResult(RxBaseFragment fragment, int position, String coinPair, int requestCode);

    void  startDorleRioActivity(Context context, int position, @Nullable ArrayList<FundsCoinListBeanV2.ResultBean> data);

}
