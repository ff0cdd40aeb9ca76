package com.quavovex.module.fund.assettransfer;

import android.text.TextUtils;

import com.quavovex.module.fund.assettransfer.child.AcountTypeBridge;
import com.quavovex.module.fund.assettransfer.child.AcountTypeFragment;
import com.quavovex.module.fund.assettransfer.child.TransMarginFragment;
import com.quavovex.module.fund.assettransfer.child.TransTokenFragment;
import com.quavovex.module.fund.bean.FundsSymbolBean;
import com.quavovex.www.quavovex_library.model.MarginAccountBean;
import com.frank.www.base_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资金划转页面的数据
 */
public class AssetTransferModel {
    /**
     * Callback handed to every coin view created by this model.
     */
    public AcountTypeBridge.TransferCallback mCallback;

    public AssetTransferModel(AcountTypeBridge.TransferCallback callback) {
        mCallback = callback;
    }

    /**
     * acountFirst is the account first shown at the top; isFirstViewAtTop decides whether it or
     * accoOther is the source of the transfer.
     */
    private AcountTypeFragment currentAcountTypeFragment;//当前显示的view
    private AcountTypeBridge acountFirst;//第一个账户，需要记录一下
    private AcountTypeBridge accoOther;//另一个账户，

    private TransMarginFragment mTransMarginFragment;

    private boolean isFirstViewAtTop = true;
    private final List<AcountTypeBridge> accountTypeList = new ArrayList<>();
    private Map<Integer, AcountTypeFragment> coinViewMap = new HashMap<>();

    public AcountTypeBridge getAccoOther() {
        return accoOther;
    }

    /**
     * Throws if the other account has not been set yet.
     */
    public int getAccountOther() {
        return accoOther.getAccountType();
    }

    public AcountTypeBridge getAcountFirst() {
        return acountFirst;
    }

    public AcountTypeFragment getCurrentAcountTypeFragment() {
        return currentAcountTypeFragment;
    }

    public boolean isFirstViewAtTop() {
        return isFirstViewAtTop;
    }

    public void addAccount(AcountTypeBridge bridge) {
        accountTypeList.add(bridge);
    }

    public AcountTypeBridge getAccount(int accType) {
        for (AcountTypeBridge acc : accountTypeList) {
            if (acc.getAccountType() == accType) {
                return acc;
            }
        }
        return null;
    }

    public List<AcountTypeBridge> getAccountTypeList() {
        return accountTypeList;
    }

    /**
     * The other account is set before the first one; both must be set before getCoinView, because
     * the view type is built from both.
     */
    public void initTransAccount(AcountTypeBridge viewA, AcountTypeBridge viewB, boolean isMain) {
        setAccountOther(viewB);
        setAcountFirst(viewA);
        currentAcountTypeFragment = getCoinView(isMain);
    }

    /**
     * Reads the balance of the source account for the coin chosen in the current view; the current
     * view must already exist.
     */
    public String getBalance() {
        AcountTypeBridge fromAccount = getFromAccount();
        return fromAccount.getBalance(getCoinSymbol());

    }

    /**
     * @return 当前显示的fragment选中的币种
     */
    public String getCoinSymbol() {
        return currentAcountTypeFragment.getCoinSymbol();
    }

    /**
     * 取出当前两个账户组合对应的币种视图，没有则创建并缓存
     */
    public AcountTypeFragment getCoinView(boolean fromSpot) {
        // Views are cached per account pair, so returning to a pair reuses its view and keeps its
        // state.
        Integer viewType = getFragmentViewType();

        AcountTypeFragment acountTypeFragment = coinViewMap.get(viewType);

        if (acountTypeFragment == null) {
            // createCoinView can return null for an unlisted pair, and that null is stored in the
            // map and returned.
            acountTypeFragment = createCoinView(viewType, fromSpot);
            coinViewMap.put(viewType, acountTypeFragment);

        } else {
            acountTypeFragment.setViewType(viewType);
        }

        currentAcountTypeFragment = acountTypeFragment;
        // Margin views are refilled with the margin account data each time they become current.
        if (acountTypeFragment instanceof TransMarginFragment) {
            setMarginDataToFragment();

        }

        return acountTypeFragment;
    }

    private AcountTypeFragment createCoinView(int viewType, boolean fromSpot) {
        AcountTypeFragment acountTypeFragment = null;
        // viewType 为两个账户类型按位或的结果
        switch (viewType) {
            case 3:
            case 9:
            case 10:
            case 17:
            case 18:
            case 24:
            case 129:
            case 130:
            case 136:
            case 144:
                acountTypeFragment = new TransTokenFragment();
                break;

            case 5:
            case 6:
            case 12:
            case 20:
            case 132:
                // All margin pairs share one instance, so fromSpot only counts the first time it
                // is created.
                acountTypeFragment = getmTransMarginFragment(fromSpot);
                break;

        }

        if (acountTypeFragment != null) {
            acountTypeFragment.setCallback(mCallback);
            acountTypeFragment.setViewType(viewType);
        }

        return acountTypeFragment;
    }

    /**
     * @return 用来说明两边选择的账户类型
     */

    public int getFragmentViewType() {
        // Stays 0 while either account is unset, which matches no case and gives no view.
        int type = 0;
        if (acountFirst != null && accoOther != null) {
            type = acountFirst.getAccountType() | accoOther.getAccountType();
        }
        return type;
    }

    /**
     * @return 返回当前转出的账户的对象
     */
    public AcountTypeBridge getFromAccount() {
        if (isFirstViewAtTop) {
            return acountFirst;
        }
        return accoOther;

    }

    /**
     * @return 转出方币种列表数据
     */
    public List<FundsSymbolBean> getFromAccountData() {
        AcountTypeBridge fromAccount = getFromAccount();
        AcountTypeBridge toAccount = getToAccount();
        return fromAccount.getSelectToken(toAccount);
    }

    public AcountTypeBridge getToAccount() {
        if (isFirstViewAtTop) {
            return accoOther;
        }
        return acountFirst;
    }

    public TransMarginFragment getmTransMarginFragment(boolean fromSpot) {
        if (mTransMarginFragment == null) {
            mTransMarginFragment = new TransMarginFragment(fromSpot);
        }
        return mTransMarginFragment;
    }

    /**
     * 更换划转的两个账户，转出账户变化时刷新新的转出账户，并清空当前视图的数据
     */
    public void setTransAccount(AcountTypeBridge viewA, AcountTypeBridge viewB, boolean isMain) {
        // The source account is compared by reference before and after the swap, so it only
        // refreshes when a different object becomes the source.
        AcountTypeBridge fromBridge = getFromAccount();
        setAcountFirst(viewA);
        setAccountOther(viewB);
        AcountTypeBridge fromBridgeAfter = getFromAccount();
        if (fromBridge != fromBridgeAfter) {
            fromBridgeAfter.refresh();
        }
        AcountTypeFragment acountTypeFragment = getCoinView(isMain);
        currentAcountTypeFragment = acountTypeFragment;
        // Throws if the new pair has no view, because getCoinView returned null.
        acountTypeFragment.clearViewData();
    }

    /**
     * 切换转出方，转出账户变化时刷新新的转出账户
     */
    public void setFirstViewAtTop(boolean firstViewAtTop) {
        // Only the selected side changes; the shown view stays the same, and the new source is
        // refreshed when it differs.
        AcountTypeBridge from = getFromAccount();
        isFirstViewAtTop = firstViewAtTop;
        AcountTypeBridge toAfter = getFromAccount();
        if (from != toAfter) {
            toAfter.refresh();
        }
    }

    /**
     * 更新当前fragment选中的币种
     */
    public void setCoinSymbol(String symbol) {
        if (TextUtils.isEmpty(symbol)) return;
        if (currentAcountTypeFragment != null) {
            currentAcountTypeFragment.setCoinSymbol(symbol);
        }
    }

    public void setAccountOther(AcountTypeBridge accoOther) {
        this.accoOther = accoOther;
    }

    public void setAcountFirst(AcountTypeBridge acountFirst) {
        this.acountFirst = acountFirst;
    }

    public void setCurrentAcountTypeFragmentData() {
        List<FundsSymbolBean> fromAccountData = null;
        // Any failure while reading the source data is logged and then treated like an empty list,
        // leaving the view's current data untouched.
        try {
            fromAccountData = getFromAccountData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CollectionUtils.isEmpty(fromAccountData)) {
            return;
        }

        if (currentAcountTypeFragment != null) {
            currentAcountTypeFragment.setViewData(fromAccountData);
        }
    }

    public void setMarginDataToFragment() {
        Object data = getMarginData();
        // Unchecked cast; the data held by the account of type 4 is assumed to be a list of
        // MarginAccountBean, and null is passed through when no such account exists.
        List<MarginAccountBean> list = (List<MarginAccountBean>) data;
        setMarginDataToFragment(list);
    }

    public void setMarginDataToFragment(List<MarginAccountBean> list) {
        if (mTransMarginFragment != null) {
            mTransMarginFragment.setMarginData(list);
        }
    }

    private Object getMarginData() {
        for (AcountTypeBridge bridge : accountTypeList) {
            if (bridge.getAccountType() == 4) {
                return bridge.getmData();
            }
        }
        return null;
    }

    /**
     * Destroys every registered account and empties the list; the cached views are not cleared.
     */
    public void onDestroy() {
        for (AcountTypeBridge bridge : accountTypeList) {
            bridge.onDestroy();
        }
        accountTypeList.clear();
    }

}
