package com.quavovex.module.trade.activity.pend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.v2.pop.PendParamBean;
import com.quavovex.module.trade.bean.PendRequestParamBean;
import com.quavovex.module.trade.bean.TradePageBean;
import com.quavovex.module.trade.widget.popup.PendHistoryMenuPop;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared filter and paging state for pending-order history screens; subclasses supply filter
 * options, pend types and coin selection.
 */
public abstract class BasePendPresenter {

    public IPendHistoryView mView;
    public BasePendModel mBasePendModel;
    public List<BasePendModel.FilterBean> mFilterList;
    public List<BasePendModel> mPendTypeList;
    public PendRequestParamBean mPendRequestParamBean;
    public Context mContext;
    public PendParamBean mPendParamBean;

    public PendParamBean mCurPendParamBean;//这个是当前选中的PendParamBean
    public final int ALL = -1;

    public TradeEnumType.AccountType mAccountType;
    public PendHistoryMenuPop popCoin;
    public BottomChooseDialog.Model<BasePendModel> modelPendType;
    public BottomChooseDialog.Model<BasePendModel.FilterBean> modelType;
    private BottomChooseDialog mBottomChooseDialog;


    /**
     * Forwards each loaded page to the view; models get this through setmCallback.
     */
    public BaseCallback<TradePageBean> mCallback = bean -> mView.updateListView(bean);

    public BasePendPresenter(Context context, IPendHistoryView mView, TradeEnumType.AccountType mAccountType) {
        this.mContext = context;
        this.mView = mView;
        this.mPendParamBean = new PendParamBean();
        this.mCurPendParamBean = new PendParamBean();
        this.mAccountType = mAccountType;
        // These abstract calls run inside the constructor, so subclass field initialisers have not
        // run yet when they execute.
        this.mFilterList = initFilterList();
        this.mPendTypeList = initPendType();

    }

    public abstract List<BasePendModel.FilterBean> initFilterList();

    public abstract List<BasePendModel> initPendType();


    /**
     * Order matters: the model must be chosen first, because getmFilterList prefers the model's
     * own list. That list must be non-empty for get(0).
     */
    public void init(MultiItemTypeAdapter adapter, int type, String pair) {
        mPendRequestParamBean = new PendRequestParamBean();
        mBasePendModel = intPendType(type);
        mBasePendModel.setLifecycleTransformer(mView.bindLifecycle());

        mPendRequestParamBean.setmFilterBean(getmFilterList().get(0));
        mPendRequestParamBean.setmAccountType(mAccountType.getFlag());

        setmPair(pair);
        // Only updates the filter view and shows loading; no request is made here.
        filterChange();

    }

    /**
     * Returns the model whose type matches, or the first model otherwise. An empty mPendTypeList
     * throws.
     */
    public BasePendModel intPendType(int type) {
        for (BasePendModel basePendModel : mPendTypeList) {
            if (basePendModel.type == type) {
                basePendModel.setmCallback(mCallback);
                return basePendModel;
            }
        }
        BasePendModel basePendModel = mPendTypeList.get(0);
        basePendModel.setmCallback(mCallback);

        return basePendModel;
    }

    public void showFilterView(View menu, View filter) {

    }


    public BasePendModel getmBasePendModel() {
        return mBasePendModel;
    }

    /**
     * A model's own filter list overrides the presenter-level list.
     */
    public List<BasePendModel.FilterBean> getmFilterList() {
        if (mBasePendModel.getmFilterList() != null) {
            return mBasePendModel.getmFilterList();
        }
        return mFilterList;
    }


    public void onRefres() {
        mBasePendModel.refresh(mPendRequestParamBean);

    }

    public void onLoadMore() {
        mBasePendModel.onLoadMore(mPendRequestParamBean);
    }


    public void filterChange() {
        mView.updateFilterView(this);
        mView.showLoading();
    }

    /**
     * The popup is created once and reused; its callback stores the hide flag and refreshes the
     * filter view.
     */
    private void showMenu(View view) {
        if (popCoin == null) {
            popCoin = new PendHistoryMenuPop(mContext);
            popCoin.setmIFilterCallback(isHide -> {
                setHide(isHide);
                filterChange();
            });
        }
        popCoin.setData(getHide());
        float x  = view.getX();
        // Aligns the popup horizontally with the anchor view's x position.
        popCoin.setOffsetX((int)x);
        popCoin.showPopupWindow(view);
    }

    public void menuSetting(@NotNull View view) {
        showMenu(view);
    }


    //region get && set
    public String getmPair() {
        return mPendRequestParamBean.getmPair();
    }

    public void setmPair(String mPair) {
        this.mPendRequestParamBean.setmPair(mPair);
    }

    public String getmCoin() {
        return mPendRequestParamBean.getmCoin();
    }

    public void setmCoin(String mCoin) {
        this.mPendRequestParamBean.setmCoin(mCoin);
    }

    @Nullable
    public String getmCurrency() {
        return mPendRequestParamBean.getmCurrency();
    }

    public void setmCurrency(String mCurrency) {
        this.mPendRequestParamBean.setmCurrency(mCurrency);
    }

    public Boolean getHide() {
        return mPendRequestParamBean.getHide();
    }

    public void setHide(Boolean hide) {
        this.mPendRequestParamBean.setHide(hide);
    }

    public BasePendModel.FilterBean getmFilterBean() {
        return mPendRequestParamBean.getmFilterBean();
    }

    public void setmFilterBean(BasePendModel.FilterBean mFilterBean) {
        this.mPendRequestParamBean.setmFilterBean(mFilterBean);
    }


    public void setmFilterList(List<BasePendModel.FilterBean> list) {
        this.mFilterList = list;
    }

    public void changePendType(BasePendModel model) {
        // Captured before the swap so the old and new filter lists can be compared.
        List<BasePendModel.FilterBean> beans = getmFilterList();
        this.mBasePendModel = model;
        this.mBasePendModel.setmCallback(mCallback);
        this.mBasePendModel.setLifecycleTransformer(mView.bindLifecycle());

        // A reference comparison: the selected filter resets to the first entry only when the new
        // model brings a different list object.
        if (beans != getmFilterList()) {
            mPendRequestParamBean.setmFilterBean(getmFilterList().get(0));
        }

        filterChange();
    }

    public void setAccountType(TradeEnumType.AccountType accountType) {
        this.mAccountType = accountType;
        this.mPendRequestParamBean.setmAccountType(accountType.getFlag());
    }

    public int batchCancelNum() {
        return 0;
    }

    //endregion


    //region abstract

    @NotNull
    public abstract String getShowPair();

    /**
     * An empty alias shows the "all" label instead of a blank coin.
     */
    public String getShowCoin() {
        String coin = AliasManager.getAliasSymbol(getmCoin());
        return TextUtils.isEmpty(coin) ? mContext.getString(R.string.btr_all_type) : coin;
    }

    public String getShowCurrency() {
        return TextUtils.isEmpty(getmCurrency()) ? mContext.getString(R.string.bill_type_all) : getmCurrency();
    }

    public abstract void clickMenu();

    //endregion


    //click function
    public abstract void selectCoin(@NotNull View view);



    public void selectPendType(@NotNull View view) {
        if (modelPendType == null) {
            modelPendType = new BottomChooseDialog.Model<>(mContext.getString(R.string.lab_title_chose_pend_type), 1);
            modelPendType.setCallback(model -> changePendType(model));
            modelPendType.setmList(mPendTypeList);
        }

        // The current model's type is passed as the preselected value.
        showChose(modelPendType, mBasePendModel.getType());

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void selectType(@NotNull View view) {
        if (modelType == null) {
            modelType = new BottomChooseDialog.Model<>(mContext.getString(R.string.lab_title_chose_pend_status), 1);
            modelType.setCallback(bean -> {
                setmFilterBean(bean);
                filterChange();
            });
        }
        // Reassigned on every open, because the filter list can change with the pend type.
        modelType.setmList(getmFilterList());
        // Holds the matching bean's type, not its list index; stays 0 when nothing matches.
        // getmFilterBean must be non-null here.
        int sel = 0;
        for (BasePendModel.FilterBean bean :
                getmFilterList()) {
            if (bean.getType() == getmFilterBean().getType()) {
                sel = bean.getType();
                break;
            }
        }
        showChose(modelType
                , sel);
    }

    public void batchCancel(View view) {

    }

    /**
     * One dialog instance is created lazily and reused for every chooser model.
     */
    public void showChose(BottomChooseDialog.Model model, int type) {
        if (mBottomChooseDialog == null) {
            mBottomChooseDialog = new BottomChooseDialog(mContext);
        }
        mBottomChooseDialog.show(model, type);

    }


    @Keep
    public static class OptionBean implements BottomChooseDialog.IBean {

        public String name;

        public int type;

        public OptionBean(String name, int type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public int getType() {
            return this.type;
        }

        @Override
        public String getIcon() {
            return null;
        }
    }

    public boolean canBatchCancel() {
        return false;
    }

}
