package com.quavovex.module.fund.assettransfer.child;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.FundsSymbolBean;
import com.quavovex.module.fund.manager.CoinContractAssetsManager;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.product.ContractProduct;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * Contract account side, backed by CoinContractAssetsManager; USDT assets are kept apart from the
 * other coin assets.
 */
public abstract class ContractAcountTypeBridge extends AcountTypeBridge<CoinContractAssetBean> {

    public ContractAcountTypeBridge(int accountType, String name) {
        super(accountType, name);
    }

    @Override
    public void bindData(Context context, LifecycleTransformer lifecycleTransformer) {
        CoinContractAssetsManager.Companion.getInstance()
                .addObserve(context, lifecycleTransformer, this);
    }

    /**
     * Checks the USDT asset first, then the coin assets. usdtAssets is used without a null check
     * here, unlike getBalance.
     */
    @Override
    public boolean containsToken(String symbol) {
        CoinContractAssetBean data = getmData();
        if (data == null) {
            return false;
        }
        CoinContractAsset usdtAssets = data.getUsdtAssets();
        if (TextUtils.equals(usdtAssets.getCoin_symbol(), symbol)) {
            return true;
        }
        for (CoinContractAsset asset : data.getCoinAssets()) {
            if (TextUtils.equals(asset.getCoin_symbol(), symbol)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the transferable amount (can_transfer), not the full balance; "0" when there is no
     * data or no match.
     */
    @Override
    public String getBalance(String symbol) {
        CoinContractAssetBean data = getmData();
        if (data == null) {
            return "0";
        }
        CoinContractAsset usdtAssets = data.getUsdtAssets();
        if (usdtAssets == null) {
            return "0";
        }

        if (TextUtils.equals(usdtAssets.getCoin_symbol(), symbol)) {
            return usdtAssets.getCan_transfer();
        }
        for (CoinContractAsset asset : data.getCoinAssets()) {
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
        CoinContractAsset usdtAssets = data.getUsdtAssets();
        if (TextUtils.equals(usdtAssets.getCoin_symbol(), symbol)) {
            return usdtAssets.getExperience();
        }
        for (CoinContractAsset asset : data.getCoinAssets()) {
            if (TextUtils.equals(asset.getCoin_symbol(), symbol)) {
                return asset.getExperience();
            }
        }
        return "0";
    }

    /**
     * Lists this account's assets the other side also holds, USDT first. Expects data to be
     * loaded, as getmData is not checked for null.
     */
    @Override
    public List<FundsSymbolBean> getSelectToken(AcountTypeBridge coinContractAcountTypeFragment) {
        coinList.clear();
        CoinContractAssetBean data = getmData();
        CoinContractAsset usdtAssets = data.getUsdtAssets();
        if(coinContractAcountTypeFragment.containsToken(usdtAssets.getCoin_symbol())){
            addFundsSymbolBean(usdtAssets.getCoin_symbol(),
                    usdtAssets.getBalanceFun(),
                    FundsSymbolBean.calcuateMoney(usdtAssets.getBalanceFun(),
                            usdtAssets.getTotal_balance(),
                            usdtAssets.getTotal_balance_cny(),
                            usdtAssets.getTotal_balance_usd()));
        }
        for (CoinContractAsset asset : data.getCoinAssets()) {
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
        CoinContractAssetsManager.Companion.getInstance().removeObserve(this);
    }

    /**
     * Asks the manager to reload after delayTime; new data arrives through the observer callback.
     */
    @Override
    public void refresh() {
        CoinContractAssetsManager.Companion.getInstance().updateDelay(delayTime);
    }

    @Override
    public void showGoTradeDialog(final String coinSymbol, final Activity activity) {
        BaseDialogUtils baseDialogUtils = new TwoBtnDialog(activity)
                .setTitle(activity.getString(R.string.go_trade_contract))
                .setContentVisible(false)
                .setConfirmText(activity.getString(R.string.trade_now));
        baseDialogUtils.setCallBack(new BaseDialogUtils.CallBack() {
            @Override
            public void cancel() {

            }

            @Override
            public void ok() {
                // USDT opens the selected contract pair; any other coin opens its coin-margined
                // pair, e.g. "BTC" becomes "BTC/USD".
                if (TextUtils.equals(coinSymbol, "USDT")) {
                    TradeUtils.toTrade(activity, TradeEnumType.AccountType.CONTRACT, ContractProduct.INSTANCE.getSelectPair(activity), true);
                } else {
                    String ordinaryPair = coinSymbol.concat("/").concat("USD");
                    TradeUtils.toTrade(activity, TradeEnumType.AccountType.CONTRACT_COIN, ordinaryPair, true);
                }
            }
        });
        baseDialogUtils.show();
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
