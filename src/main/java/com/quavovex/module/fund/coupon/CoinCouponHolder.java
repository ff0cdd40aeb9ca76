package com.quavovex.module.fund.coupon;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.SmallCoinListBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * One row of the coin list. The checkbox is public so the activity can add the listener that
 * recounts totals.
 */
public class CoinCouponHolder extends SuperViewHolder<SmallCoinListBean.Result.ResultBean.SmallCoinBean> {

    private SmallCoinListBean.Result.ResultBean.SmallCoinBean bean;

    public final CheckBox coinCheckBox;

    private final CoinImageView coinLogoImageView;

    private final TextView coinSymbolTextView;

    private final TextView coinAmountTextView;

    private final TextView coinValueTextView;

    public CoinCouponHolder(ViewGroup parent) {
        super(parent, R.layout.bmf_item_coin_coupon);
        coinCheckBox = (CheckBox) itemView.findViewById(R.id.coinCheckBox);
        coinLogoImageView = (CoinImageView) itemView.findViewById(R.id.coinLogoImageView);
        coinSymbolTextView = (TextView) itemView.findViewById(R.id.coinSymbolTextView);
        coinAmountTextView = (TextView) itemView.findViewById(R.id.coinAmountTextView);
        coinValueTextView = (TextView) itemView.findViewById(R.id.coinValueTextView);
    }

    /**
     * Shrinks long symbols so they fit, keeping length × size at about 7 × 17. For example, 7
     * characters give 17sp and 10 characters give 11.9sp. A length of 5 gives 23.8sp, which is
     * larger than the base size.
     */
    private void adjustSize(TextView textView) {
        int length = textView.getText().length();
        if (length > 4) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f * 7 / length);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        }
    }

    /**
     * Writes the new check state to the bound bean; this is a no-op before the first bind.
     */
    public void setBeanChecked(boolean isChecked) {
        if (bean != null) {
            bean.isChecked = isChecked;
        }
    }

    @Override
    public void updateItem(SmallCoinListBean.Result.ResultBean.SmallCoinBean bean) {
        this.bean = bean;
        // This runs with the activity's listener still attached, so binding a recycled row fires a
        // recount. The recount writes to the newly assigned bean, so no other row's state is
        // touched.
        coinCheckBox.setChecked(bean.isChecked);
        coinLogoImageView.initView(bean.coinSymbol);
        coinSymbolTextView.setText(AliasManager.getAliasSymbol(bean.coinSymbol));
        adjustSize(coinSymbolTextView);

        coinAmountTextView.setText(bean.balance);
        coinValueTextView.setText(bean.usdt);
    }
}
