package com.quavovex.module.trade.activity.pend.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.OrderHistoryListActivity;
import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.BasePendPresenter;
import com.quavovex.module.trade.activity.pend.IPendHistoryView;
import com.quavovex.module.trade.activity.pend.weiget.ChooseTokenPairDialog;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.frank.www.base_library.application.BaseApplication;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 委托记录
 */
public class GridPendPresenter extends BasePendPresenter {
    /**
     * Order-record presenter for spot grid strategies. It has a single model, SpotGridPendModel.
     */
    public GridPendPresenter(Context context, IPendHistoryView view, TradeEnumType.AccountType accountType) {
        super(context, view, accountType);
    }

    private ChooseTokenPairDialog mChooseTokenPairDialog;

    @Override
    public void clickMenu() {
        // The menu opens the full order-history list for the current pair and account type.
        OrderHistoryListActivity.newInstance(mContext, getmPair(), mAccountType);
    }

    @Override
    @NotNull
    public String getShowPair() {
        // When both coin and currency are empty, only the coin label is shown, without a slash.
        if (TextUtils.isEmpty(getmCurrency()) && TextUtils.isEmpty(getmCoin())) {
            return getShowCoin();
        }
        return getShowCoin() + "/" + getShowCurrency();
    }

    @Override
    public void init(MultiItemTypeAdapter adapter, int filterIndex, String pair) {
        for (BasePendModel basePendModel : mPendTypeList) {
            basePendModel.init(adapter);
        }
        // The model delegates must be registered before the base init, which may start the first
        // load into this adapter.
        super.init(adapter, filterIndex, pair);
    }

    @Override
    public List<BasePendModel.FilterBean> initFilterList() {
        List<BasePendModel.FilterBean> list = new ArrayList<>();
        list.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.all), 0));
        list.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.trans_tab_buy), 1));
        list.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.trans_tab_sell), 2));
        return list;
    }

    @Override
    public List<BasePendModel> initPendType() {
        List<BasePendModel> list = new ArrayList<>();
        list.add(new SpotGridPendModel(mContext, mContext.getString(R.string.pop_strategy_limit)));
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void selectCoin(@NotNull View view) {
        if (mChooseTokenPairDialog == null) {
            mChooseTokenPairDialog = new ChooseTokenPairDialog(mContext, (coin, currency) -> {
                // Choosing only one side of a pair clears both, so coin and currency are either
                // both set or both empty.
                if (!TextUtils.isEmpty(coin) && !TextUtils.isEmpty(currency)) {
                    setmCoin(coin);
                    setmCurrency(currency);
                } else {
                    setmCoin("");
                    setmCurrency("");
                }
                filterChange();
            });
        }
        // The dialog is created once and reused, with the current selection passed in each time.
        mChooseTokenPairDialog.showCoinOption(view, getmCoin(), getmCurrency());
    }

    @Override
    public void setmPair(String pair) {
        // An empty pair clears coin and currency before it is stored.
        if (TextUtils.isEmpty(pair)) {
            setmCoin("");
            setmCurrency("");
            super.setmPair(pair);
            return;
        }
        // Only a "COIN/CURRENCY" string splits into coin and currency. Any pair without a slash
        // clears both.
        if (pair.split("/").length > 1) {
            setmCoin(pair.split("/")[0]);
            setmCurrency(pair.split("/")[1]);
        } else {
            setmCoin("");
            setmCurrency("");
        }
        super.setmPair(pair);
    }
}
