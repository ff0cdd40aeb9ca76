package com.quavovex.module.fund.assettransfer.child;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.FundsSymbolBean;
import com.quavovex.module.fund.manager.TokenAssetsManager;
import com.quavovex.module.fund.widget.GoTradeDialog;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Spot account side; data is the list of coins from TokenAssetsManager, keeping only those allowed
 * to transfer.
 */
public class TokenAcountTypeBridge extends AcountTypeBridge<List<FundsCoinListBeanV2.ResultBean>> {

    public TokenAcountTypeBridge(int accountType, String name) {
        super(accountType, name);
    }

    @Override
    public void callback(List<FundsCoinListBeanV2.ResultBean> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        clearData();
        if (mData == null) {
            this.mData = new ArrayList<>();
        }
        for (FundsCoinListBeanV2.ResultBean bean : data) {
            // Coins with enable_transfer 0 are dropped and never offered for transfer.
            if(bean.getEnable_transfer()==0){
                continue;
            }
            addData(bean);
        }
    }

    public void addData(FundsCoinListBeanV2.ResultBean bean) {
        this.mData.add(bean);
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
    }

    @Override
    public void bindData(Context context, LifecycleTransformer lifecycleTransformer) {
        TokenAssetsManager.getInstance().addObserve(this);
    }

    @Override
    public void onDestroy() {
        TokenAssetsManager.getInstance().removeObserve(this);
    }

    /**
     * Spot accepts every symbol, so the other side's list is limited only by its own assets.
     */
    @Override
    public boolean containsToken(String symbol) {
        return true;
    }

    @Override
    public String getBalance(String symbol) {
        if (CollectionUtils.isEmpty(getmData())) {
            return "0";
        }

        for (FundsCoinListBeanV2.ResultBean bean : getmData()) {
            if(!TextUtils.equals(symbol, bean.getSymbol())){
                continue;
            }
            // Any balance equal to zero, e.g. "0.00000000", is returned as plain "0". A
            // non-numeric balance throws from BigDecimal.
            if(new BigDecimal(bean.getBalance()).doubleValue()==0){
                return "0";
            }
            return bean.getBalance();
        }
        return "0";
    }

    @Override
    public List<FundsSymbolBean> getSelectToken(AcountTypeBridge coinContractAcountTypeFragment) {
        // Expects mData to be set; before the first non-empty callback getmData is null.
        coinList.clear();
        for (FundsCoinListBeanV2.ResultBean bean : getmData()) {
            if(coinContractAcountTypeFragment.containsToken(bean.getSymbol())){
                addFundsSymbolBean(bean.getSymbol(),
                        bean.getBalance(),
                        FundsSymbolBean.calcuateMoney(bean.getBalance(), bean.getTotalBalance(), bean.getCNYValue(), bean.getUSDValue()));
            }
        }

        return coinList;
    }

    @Override
    public void refresh() {
        TokenAssetsManager.getInstance().updateDelay(this.delayTime);
    }

    @Override
    public void showGoTradeDialog(final String coinSymbol, final Activity activity) {
        BaseDialogUtils baseDialogUtils = new TwoBtnDialog(activity)
                .setTitle(activity.getString(R.string.go_trade_token))
                .setContentVisible(false)
                .setConfirmText(activity.getString(R.string.trade_now));
        baseDialogUtils.setCallBack(new BaseDialogUtils.CallBack() {
            @Override
            public void cancel() {

            }

            @Override
            public void ok() {
                // USDT opens the selected spot pair; other coins get a dialog to pick a pair for
                // that coin.
                if (coinSymbol.equals("USDT")) {
                    TradeUtils.toTrade(activity, TradeEnumType.AccountType.TOKEN, TradeUtils.getSelectPair(activity, TradeEnumType.AccountType.TOKEN), true);
                } else {
                    GoTradeDialog goTradeDialog = new GoTradeDialog(activity,
                            coinSymbol);
                    goTradeDialog.show();
                }
            }
        });
        baseDialogUtils.show();
    }

    @Override
    public String getBiName() {
        return "spot";
    }
}
