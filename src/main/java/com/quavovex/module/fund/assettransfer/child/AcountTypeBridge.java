package com.quavovex.module.fund.assettransfer.child;

import android.app.Activity;
import android.content.Context;

import com.quavovex.module.fund.bean.FundsSymbolBean;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import app.icon.ChooseDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for one side of an asset transfer: holds the account's latest data, answers balance and
 * token queries, and is shown as an option in the bottom choose dialog.
 */
public abstract class AcountTypeBridge<T> implements BaseCallback<T>, BottomChooseDialog.IBean {
    public T mData;
    private int accountType;
    private String name;

    /**
     * Delay passed to the asset managers' updateDelay on refresh.
     */
    public final int           delayTime     = 100;
    public   List<FundsSymbolBean> coinList    = new ArrayList();
    // Reusable bean pool so addFundsSymbolBean avoids reallocating on each refresh
    public   List<FundsSymbolBean> coinListTemp    = new ArrayList();

    public AcountTypeBridge(int accountType, String name) {
        this.accountType = accountType;
        this.name = name;
    }

    public abstract void bindData(Context context, LifecycleTransformer lifecycleTransformer);

    public abstract void onDestroy();

    public abstract boolean containsToken(String symbol);

    public abstract String getBalance(String symbol);

    /**
     * Null means no experience amount; subclasses return "0" when nothing matches.
     */
    public String getExperience(String symbol) {
        return null;
    }

    /**
     * Default keeps no tokens; the returned list is the shared coinList, cleared on every call.
     */
    public List<FundsSymbolBean> getSelectToken(AcountTypeBridge second){
        coinList.clear();
        return coinList;
    }

    public void refresh() {

    }

    public abstract void showGoTradeDialog(String coinSymbol, Activity activity);

    private FundsSymbolBean createFundsSymbolBean(String symbol, String balance, String money) {
        return new FundsSymbolBean(symbol, balance, money);
    }

    /**
     * Reuses the bean at the same index in coinListTemp when one exists, else creates one and adds
     * it to both lists. Beans in coinList are shared with coinListTemp, so a later refresh
     * overwrites beans a caller may still hold.
     */
    public void addFundsSymbolBean(String symbol, String balance, String money){
        int size = coinList.size();
        // coinList was cleared before filling, so its size is the next slot; e.g. with 3 pooled
        // beans, the 4th add creates a new bean.
        if (size >= coinListTemp.size()){
           FundsSymbolBean fundsSymbolBean = createFundsSymbolBean(symbol, balance, money);
           coinListTemp.add(fundsSymbolBean);
           coinList.add(fundsSymbolBean);
        }else {
           FundsSymbolBean fundsSymbolBean = coinListTemp.get(size);
           fundsSymbolBean.setSymbol(symbol);
           fundsSymbolBean.setBalance(balance);
           fundsSymbolBean.setMoney(money);
           coinList.add(fundsSymbolBean);
        }
    }

    public String getBiName(){
        return "";
    }

    public int getAccountType() {
        return accountType;
    }

    @Override
    public String getIcon() {
        return ChooseDialogHelper.convertBean(this);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getType() {
        return getAccountType();
    }

    public T getmData() {
        return mData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmData(T mData) {
        this.mData = mData;
    }

    public interface TransferCallback {
        void onCoinSymbol(int viewType, String symbol);
    }

}
