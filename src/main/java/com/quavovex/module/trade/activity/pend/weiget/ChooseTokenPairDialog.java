package com.quavovex.module.trade.activity.pend.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.BasePendPresenter;
import com.quavovex.module.trade.widget.popup.PendHistoryCoinPop;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.frank.www.base_library.utils.ui.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup for coin and currency filters; the currency step opens a bottom sheet built once from a
 * string array.
 */
public class ChooseTokenPairDialog {
    public BottomChooseDialog.Model<BasePendPresenter.OptionBean> modelCoinType;
    public Context mContext;
    public IFilterCallback mIFilterCallback;
    public List<BasePendPresenter.OptionBean> coinList;
    public String mCurrency;
    public PendHistoryCoinPop popCoin;
    private BottomChooseDialog mBottomChooseDialog;

    public ChooseTokenPairDialog(Context context, IFilterCallback iFilterCallback) {
        mContext = context;
        mIFilterCallback = iFilterCallback;
    }

    /**
     * The model and coinList are created on first use; later calls only change the checked item.
     */
    private void showCurrency() {
        if (modelCoinType == null) {
            String[] strings = mContext.getResources().getStringArray(R.array.currency_filter_array);
            modelCoinType = new BottomChooseDialog.Model<>(mContext.getString(R.string.lab_title_chose_market), 1);
            modelCoinType.setCallback(optionBean -> {
                // Type 0 is the first array item and clears the currency, shown as "all" through
                // getShowTxt.
                mCurrency = optionBean.getType() == 0 ? "" : optionBean.getName();
                popCoin.setCurrency(getShowTxt(mCurrency));
            });
            coinList = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                coinList.add(new BasePendPresenter.OptionBean(strings[i], i));
            }
            modelCoinType.setmList(coinList);
        }
        if (TextUtils.isEmpty(mCurrency)) {
            showChose(modelCoinType, 0);
        } else {
            // Types equal array positions, so an unknown currency checks item 0.
            int index = 0;
            for (BasePendPresenter.OptionBean bean : coinList) {
                if (bean.getName().equals(mCurrency)) {
                    index = bean.getType();
                    break;
                }
            }
            showChose(modelCoinType, index);
        }
    }

    public String getShowTxt(String code) {
        return TextUtils.isEmpty(code) ? mContext.getString(R.string.bill_type_all) : code;
    }

    public void showChose(BottomChooseDialog.Model model, int checkId) {
        if (mBottomChooseDialog == null) {
            mBottomChooseDialog = new BottomChooseDialog(mContext);
        }
        mBottomChooseDialog.show(model, checkId);
    }

    /**
     * currency is copied into mCurrency before the popup shows, so the currency sheet opens on it.
     */
    public void showCoinOption(View view, String code, String currency) {
        mCurrency = currency;
        if (popCoin == null) {
            popCoin = new PendHistoryCoinPop(mContext);
            // The listener is set once; onCallback sends mCurrency instead of the currency passed
            // in.
            popCoin.setmIFilterCallback(new PendHistoryCoinPop.IFilterCallback() {
                @Override
                public void clickCurrency() {
                    showCurrency();
                }

                @Override
                public void onCallback(String code, String currency) {
                    if (mIFilterCallback != null) {
                        mIFilterCallback.onCallback(code, mCurrency);
                    }
                }
            });
        }
        popCoin.setData(code, getShowTxt(currency));
        // Shifts the popup so it sits 65dp in from the anchor's right edge.
        popCoin.setOffsetX(view.getWidth() - DensityUtils.dp2px(65.0F));
        popCoin.showPopupWindow(view);
    }

    public interface IFilterCallback {
        void onCallback(String code, String currency);
    }
}
