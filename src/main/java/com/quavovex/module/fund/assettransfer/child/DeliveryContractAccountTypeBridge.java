package com.quavovex.module.fund.assettransfer.child;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.FundsSymbolBean;
import com.quavovex.module.fund.manager.DeliveryContractAssetsManager;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean;
import com.frank.www.base_library.toast.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * Delivery contract account side, backed by DeliveryContractAssetsManager; all assets sit in one
 * assets_list.
 */
public abstract class DeliveryContractAccountTypeBridge extends AcountTypeBridge<CoinContractAssetBean> {

    public DeliveryContractAccountTypeBridge(int accountType, String name) {
        super(accountType, name);
    }

    @Override
    public void bindData(Context context, LifecycleTransformer lifecycleTransformer) {
        DeliveryContractAssetsManager.Companion.getInstance().addObserve(context, lifecycleTransformer, this);
    }

    @Override
    public boolean containsToken(String symbol) {
        CoinContractAssetBean data = getmData();
        if (data == null) {
            return false;
        }

        for (CoinContractAsset asset : data.getAssets_list()) {
            if (TextUtils.equals(asset.getCoin_symbol(), symbol)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the transferable amount for the symbol, or "0" when data is missing or no asset
     * matches.
     */
    @Override
    public String getBalance(String symbol) {
        CoinContractAssetBean data = getmData();
        if (data == null) {
            return "0";
        }
        for (CoinContractAsset asset : data.getAssets_list()) {
            if (TextUtils.equals(asset.getCoin_symbol(), symbol)) {
                return asset.getCan_transfer();
            }
        }

        return "0";
    }

    @Override
    public String getExperience(String symbol) {
        CoinContractAssetBean data = getmData();
        if (data == null) {
            return "0";
        }

        for (CoinContractAsset asset : data.getAssets_list()) {
            if (TextUtils.equals(asset.getCoin_symbol(), symbol)) {
                return asset.getExperience();
            }
        }

        return "0";
    }

    /**
     * Lists assets the other side also holds, in assets_list order. Expects data to be loaded.
     */
    @Override
    public List<FundsSymbolBean> getSelectToken(AcountTypeBridge coinContractAcountTypeFragment) {
        coinList.clear();
        CoinContractAssetBean data = getmData();
        for (CoinContractAsset asset : data.getAssets_list()) {
            if(coinContractAcountTypeFragment.containsToken(asset.getCoin_symbol())){
                addFundsSymbolBean(asset.getCoin_symbol(),
                        asset.getBalanceFun(),
                        FundsSymbolBean.calcuateMoney(asset.getBalanceFun(),
                                asset.getTotal_balance(),
                                asset.getTotal_balance_cny(),
                                asset.getTotal_balance_usd()));
            }
        }

        return coinList;
    }

    @Override
    public void onDestroy() {
        DeliveryContractAssetsManager.Companion.getInstance().removeObserve(this);
    }

    @Override
    public void refresh() {
        DeliveryContractAssetsManager.Companion.getInstance().updateDelay(this.delayTime);
    }

    /**
     * No trade dialog for this account; only a transfer success toast is shown.
     */
    @Override
    public void showGoTradeDialog(final String coinSymbol, final Activity activity) {
        ToastUtils.showLong(activity.getString(R.string.pop_transfer_success));
    }

    @Override
    public String getBiName() {
        return "futures";
    }

    @Override
    public String getIcon() {
        return null;
    }
}
