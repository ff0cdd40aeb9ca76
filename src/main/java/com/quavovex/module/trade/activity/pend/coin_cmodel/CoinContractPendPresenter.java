package com.quavovex.module.trade.activity.pend.coin_cmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.BasePendPresenter;
import com.quavovex.module.trade.activity.pend.IPendHistoryView;
import com.quavovex.module.trade.activity.pend.model.AbsContractPendPresenter;
import com.quavovex.module.trade.contract.orders.ContractOrderHistoryListActivity;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.frank.www.base_library.application.BaseApplication;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for coin-margined contract pending and history tabs; it owns the filter list and pair
 * state shared by its models.
 */
public class CoinContractPendPresenter extends AbsContractPendPresenter {

    public List<BasePendPresenter.OptionBean> coinList ;
    public BottomChooseDialog.Model<BasePendPresenter.OptionBean> modelCoinType ;


    public CoinContractPendPresenter(Context context, IPendHistoryView iPendHistoryView) {
        super(context, iPendHistoryView, TradeEnumType.AccountType.CONTRACT);
    }



    @Override
    public void clickMenu() {
        ContractOrderHistoryListActivity.start(mContext, getmPair(),true);

    }



    @Override
    public void init(MultiItemTypeAdapter adapter,int type,String pair) {
        // Each model registers its item delegate before the base init runs, so the adapter knows
        // every row type first.
        for (BasePendModel basePendModel : mPendTypeList) {
            basePendModel.init(adapter);
        }
        super.init(adapter,type,pair);
    }


    @Override
    public  List<BasePendModel.FilterBean> initFilterList(){
        List<BasePendModel.FilterBean> filterBeans = new ArrayList<>();

        // Filter values 0 to 4 are the side codes models send; 0 means all and is dropped by the
        // limit model.
        filterBeans.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.btr_all_type),0));
        filterBeans.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_ol),1));
        filterBeans.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_os),2));
        filterBeans.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl),3));
        filterBeans.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs),4));
        return filterBeans;
    }


    @Override
    public List<BasePendModel> initPendType() {
        List<BasePendModel> pendModels = new ArrayList<>();
        // Order here fixes the tab order; the models receive mFilterList, so initFilterList must
        // already have run.
        pendModels.add(new CoinContractLimitPendModel(mContext, mContext.getString(R.string.trans_nor_pending),mFilterList));
        pendModels.add(new CoinContractPlanPendModel(mContext, mContext.getString(R.string.pop_strategy_plan)  ,mFilterList));
        // The stop-limit model builds its own filter list instead of taking the shared one.
        pendModels.add(new CoinContractStopLimitPendModel(mContext));
        pendModels.add(new CoinContractTracePendModel(mContext, mContext.getString(R.string.btr_pop_strategy_trailing),mFilterList));
        return pendModels;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result changes the pair; data is read without a null check, so an OK
        // result must carry an intent.
        if (resultCode == Activity.RESULT_OK) {
            String pair = data.getStringExtra("intent_for_result");
            setmPair(pair);
            filterChange();
        }
    }





    @Override
    public void setmPair(@Nullable String mPair) {
        // An empty pair clears coin and currency, which getShowPair shows as all coins.
        if(TextUtils.isEmpty(mPair)){
            setmCoin("");
            setmCurrency("");
            super.setmPair(mPair);
            return;
        }
        // Pairs with "_" arrive in the prefixed form; every "5" is removed, not only the first
        // character.
        boolean isReplace = mPair.contains("_");
        if(isReplace){
            // turn a prefixed "5COIN_CURRENCY" pair into "COIN/CURRENCY"
            mPair = mPair.replace("_","/").replace("5","");
        }
        String[] strings = mPair.split("/");
        // A string without "/" after conversion clears coin and currency instead of keeping a
        // partial value.
        if(strings.length>1){
            setmCoin(strings[0]);
            setmCurrency(strings[1]);
        }else{
            setmCoin("");
            setmCurrency("");
        }
        super.setmPair(mPair);
    }



    @NotNull
    @Override
    public String getShowPair() {
        String ret;
        // Only when both parts are empty is the "all" label shown.
        if(TextUtils.isEmpty(getmCurrency()) && TextUtils.isEmpty(getmCoin())){
            ret = mContext.getString(R.string.lab_all_coins_currency);
        }else{
            ret = getShowCoin()+getShowCurrency();
        }
        return ret;
    }

    public CoinContractPendPresenter(Context context, IPendHistoryView iPendHistoryView, TradeEnumType.AccountType accountType) {
        super(context, iPendHistoryView, accountType);
    }

}
