package com.quavovex.module.fund.assettransfer.child;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.FundActivity;
import com.quavovex.module.fund.bean.FundsSymbolBean;
import com.quavovex.module.fund.manager.WalletAssetsManager;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Wallet account bridge; its data comes from WalletAssetsManager, which calls callback.
 */
public class WalletAcountTypeBridge extends AcountTypeBridge<List<FundsCoinListBeanV2.ResultBean>> {
    public WalletAcountTypeBridge(int type, String title) {
        super(type, title);
    }

    /**
     * The wallet accepts any token, so every token counts as a valid target.
     */
    @Override
    public boolean containsToken(String token) {
        return true;
    }

    public void addData(FundsCoinListBeanV2.ResultBean token) {
        if (mData == null)
            mData = new ArrayList<>();
        mData.add(token);
    }

    @Override
    public String getBiName() {
        return "wallet";
    }

    @Override
    public void bindData(Context context, LifecycleTransformer lifecycleTransformer) {
        WalletAssetsManager.getInstance().addObserve(context, lifecycleTransformer, this);
    }

    public void clearData() {
        if (mData != null)
            mData.clear();
    }

    /**
     * Lists this wallet's tokens that the other account also accepts. It reuses and clears the
     * shared coinList, so a list from an earlier call is changed by the next call.
     */
    @Override
    public List<FundsSymbolBean> getSelectToken(AcountTypeBridge acountTypeBridge) {
        coinList.clear();
        for (FundsCoinListBeanV2.ResultBean token : getmData()) {
            if (acountTypeBridge.containsToken(token.getSymbol())) {
                String balance = token.getBalance();
                String totalBalance = token.getTotalBalance();
                String cnyValue = token.getCNYValue();
                String usdValue = token.getUSDValue();
                String money = FundsSymbolBean.calcuateMoney(balance, totalBalance, cnyValue, usdValue);
                addFundsSymbolBean(token.getSymbol(), token.getBalance(), money);
            }
        }
        return coinList;
    }

    @Override
    public void onDestroy() {
        WalletAssetsManager.getInstance().removeObserve(this);
    }

    @Override
    public void refresh() {
        // Asks the manager to reload after a 100 ms delay; the results arrive in callback.
        WalletAssetsManager.getInstance().updateDelay(100);
    }

    @Override
    public void callback(List<FundsCoinListBeanV2.ResultBean> listBeans) {
        // An empty update keeps the old data instead of wiping it.
        if (CollectionUtils.isEmpty(listBeans))
            return;
        clearData();
        for (FundsCoinListBeanV2.ResultBean tokenInfo : listBeans) {
            // Tokens with transfer turned off are left out, so they never show up as choices.
            if (tokenInfo.getEnable_transfer() == 0) continue;
            addData(tokenInfo);
        }
    }

    @Override
    public String getBalance(String coin) {
        if (CollectionUtils.isEmpty(getmData()))
            return "0";
        for (FundsCoinListBeanV2.ResultBean item : getmData()) {
            if (TextUtils.equals(coin, item.getSymbol())) {
                // A zero balance in any form, such as "0.00000000", is returned as "0". The
                // balance must be numeric, or the BigDecimal constructor throws.
                if (new BigDecimal(item.getBalance()).doubleValue() == 0)
                    return "0";
                return item.getBalance();
            }
        }
        return "0";
    }

    @Override
    public void showGoTradeDialog(String account, Activity activity) {
        BaseDialogUtils dialog = new TwoBtnDialog(activity).setTitle(activity.getString(R.string.go_wallet_assets))
                .setContentVisible(false)
                .setConfirmText(activity.getString(R.string.txt_check_now));
        dialog.setCallBack(new BaseDialogUtils.CallBack() {
            @Override
            public void ok() {
                // Opens the fund screen so the user can check wallet assets.
                FundActivity.Companion.start(activity);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }
}
