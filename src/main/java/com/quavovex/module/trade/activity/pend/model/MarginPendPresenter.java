package com.quavovex.module.trade.activity.pend.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.OrderHistoryListActivity;
import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.IPendHistoryView;
import com.quavovex.module.trade.activity.pend.weiget.ChooseMarginPairDialog;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.frank.www.base_library.application.BaseApplication;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Order-record presenter for margin accounts: limit, condition and batch orders.
 */
public class MarginPendPresenter extends AbsMarginPendPresenter {

    public MarginPendPresenter(Context context, IPendHistoryView view, TradeEnumType.AccountType accountType) {
        super(context, view, accountType);
        // The margin account must be set up before the current parameters copy its account type.
        mPendParamBean.iniMarginAccount();
        mCurPendParamBean.setMAccountType(mPendParamBean.getMAccountType());
    }

    @Override
    public void onLoadMore() {
        // The parameters are rebuilt before every load so the order type follows the currently
        // selected account.
        setParam();
        mBasePendModel.onLoadMore(mPendRequestParamBean);
    }

    @Override
    public void onRefres() {
        setParam();
        mBasePendModel.refresh(mPendRequestParamBean);
    }

    private void setParam() {
        mPendRequestParamBean.setmAccountType(mCurPendParamBean.getMAccountType().getType());
        // For a token account, the model's own order type is always used.
        if (TradeEnumType.AccountType.TOKEN.getFlag() == mPendRequestParamBean.getmAccountType()) {
            mPendRequestParamBean.setOrder_type(mBasePendModel.getType());
        } else if (8 != mBasePendModel.getType()) {
            mPendRequestParamBean.setOrder_type(mBasePendModel.getType());
        } else {
            if (TradeEnumType.AccountType.isMarginCross(mPendRequestParamBean.getmAccountType())) {
                mPendRequestParamBean.setOrder_type(8);
            } else if (TradeEnumType.AccountType.isMarginIsolated(mPendRequestParamBean.getmAccountType())) {
                mPendRequestParamBean.setOrder_type(7);
            } else {
                mPendRequestParamBean.setOrder_type(15);
            }
        }
    }

    @Override
    @NotNull
    public String getShowPair() {
        if (TextUtils.isEmpty(getmCurrency()) && TextUtils.isEmpty(getmCoin())) {
            return getShowCoin();
        }
        return getShowCoin() + "/" + getShowCurrency();
    }

    private ChooseMarginPairDialog mChooseMarginPairDialog;

    @Override
    public void clickMenu() {
        OrderHistoryListActivity.newInstance(mContext, getmPair(), mAccountType);
    }

    @Override
    public void selectCoin(@NotNull View view) {
        if (mChooseMarginPairDialog == null) {
            // The chosen pair goes through setmPair, which splits it into coin and currency before
            // the filter is reapplied.
            mChooseMarginPairDialog = new ChooseMarginPairDialog(mContext, cry_pair -> {
                setmPair(cry_pair.getPair());
                filterChange();
            });
        }
        // The current account flag is passed so the dialog can list pairs for that account.
        mChooseMarginPairDialog.show(getmCoin(), getmCurrency(),mAccountType.getFlag());
    }

    @Override
    public void init(MultiItemTypeAdapter adapter, int filterIndex, String pair) {
        // The condition-item delegate is added here because SpotLimitPendModel with type 8
        // produces condition items.
        adapter.addItemViewDelegate(new ItemDelagateTokenCondition(mContext));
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
        list.add(new SpotLimitPendModel(mContext, mContext.getString(R.string.btr_pop_strategy_conditions), 8));
        //分批委托
        list.add(new SpotIcePendModel(mContext, mContext.getString(R.string.pop_strategy_ice)));
        return list;
    }

    @Override
    public void setmPair(String pair) {
        // An empty pair clears coin and currency, then stores the empty pair.
        if (TextUtils.isEmpty(pair)) {
            setmCoin("");
            setmCurrency("");
            super.setmPair(pair);
            return;
        }
        // A pair without "/" clears both coin and currency but is still stored.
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
