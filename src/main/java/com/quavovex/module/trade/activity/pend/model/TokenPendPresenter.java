package com.quavovex.module.trade.activity.pend.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.OrderHistoryListActivity;
import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.IPendHistoryView;
import com.quavovex.module.trade.activity.pend.weiget.ChooseTokenPairDialog;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.frank.www.base_library.application.BaseApplication;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Order-record presenter for spot token accounts: limit, condition, batch and trailing orders.
 */
public class TokenPendPresenter extends AbsTokenPendPresenter {

    public TokenPendPresenter(Context context, IPendHistoryView view, TradeEnumType.AccountType accountType) {
        super(context, view, accountType);
    }

    @Override
    public void clickMenu() {
        OrderHistoryListActivity.newInstance(mContext, getmPair(), mAccountType);
    }

    @Override
    @NotNull
    public String getShowPair() {
        if (TextUtils.isEmpty(getmCurrency()) && TextUtils.isEmpty(getmCoin())) {
            return getShowCoin();
        }
        return getShowCoin() + "/" + getShowCurrency();
    }

    private ChooseTokenPairDialog mChooseTokenPairDialog;

    @Override
    public void selectCoin(@NotNull View view) {
        if (mChooseTokenPairDialog == null) {
            // Unlike the grid presenter, the dialog's coin and currency are stored as returned,
            // even when only one of them is empty.
            mChooseTokenPairDialog = new ChooseTokenPairDialog(mContext, (coin, currency) -> {
                setmCoin(coin);
                setmCurrency(currency);
                filterChange();
            });
        }
        mChooseTokenPairDialog.showCoinOption(view, getmCoin(), getmCurrency());
    }

    @Override
    public void init(MultiItemTypeAdapter adapter, int filterIndex, String pair) {
        // Track, condition and mark delegates are registered before the models and before the base
        // init. This covers item types that the models' own init does not register.
        adapter.addItemViewDelegate(new ItemDelagateTokenTrack(mContext));
        adapter.addItemViewDelegate(new ItemDelagateTokenCondition(mContext));
        adapter.addItemViewDelegate(new ItemDelagateTokenMark(mContext));
        for (BasePendModel basePendModel : mPendTypeList) {
            basePendModel.init(adapter);
        }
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

        //限价委托
        list.add(new SpotLimitPendModel(mContext, mContext.getString(R.string.trans_nor_pending), 2));
        //条件委托
        list.add(new SpotLimitPendModel(mContext, mContext.getString(R.string.btr_pop_strategy_conditions), 4));
        //分批委托
        list.add(new SpotIcePendModel(mContext, mContext.getString(R.string.pop_strategy_ice)));
        //追踪委托
        list.add(new SpotLimitPendModel(mContext, mContext.getString(R.string.btr_pop_strategy_trailing), 6));
        return list;
    }

    @Override
    public void setmPair(String pair) {
        // An empty pair is stored without clearing coin and currency, so the previous values stay.
        if (TextUtils.isEmpty(pair)) {
            super.setmPair(pair);
            return;
        }
        // A pair without "/" clears both coin and currency.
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
