package com.quavovex.module.fund.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.SmallCoinListBean;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * Screen that lists small coin balances, lets the user pick some and opens CoinCouponDialog to
 * exchange them for a coupon. The selection is kept on each bean's isChecked flag, so the list,
 * the select-all box and the totals all read from the same beans.
 */
@SuppressLint("CheckResult")
public class CoinCouponActivity extends RxBaseActivity {

    private View couponBillImageView;

    private CheckBox exchangeRuleCheckBox;

    private TextView exchangeRuleTextView;

    private SmallCoinListBean.Result.ResultBean smallCoinResult;

    private List<SmallCoinListBean.Result.ResultBean.SmallCoinBean> smallCoinList;

    private SuperRecyclerView coinListRecyclerView;

    private CheckBox selectAllCheckBox;

    private TextView selectNoneLayout;

    private EnableAlphaButton exchangeButton;

    private TextView selectAmountTextView;

    private TextView selectValueTextView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CoinCouponActivity.class));
    }

    @Override
    public void bindView() {
        couponBillImageView = v(R.id.couponBillImageView);
        exchangeRuleCheckBox = (CheckBox) v(R.id.exchangeRuleCheckBox);
        exchangeRuleTextView = (TextView) v(R.id.exchangeRuleTextView);
        coinListRecyclerView = (SuperRecyclerView) v(R.id.coinListRecyclerView);
        selectNoneLayout = (TextView) v(R.id.selectNoneLayout);
        selectAllCheckBox = (CheckBox) v(R.id.selectAllCheckBox);
        exchangeButton = (EnableAlphaButton) v(R.id.exchangeButton);
        selectAmountTextView = (TextView) v(R.id.selectAmountTextView);
        selectValueTextView = (TextView) v(R.id.selectValueTextView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmf_activity_coin_coupon;
    }

    @Override
    public void initData() {
        RxHttp.v1Bettor("active/small/exchange/coin/list", Collections.<String, Object>emptyMap())
                .map(object -> GsonUtils.toBean(object.toString(), SmallCoinListBean.class))
                .filter(ErrorUtils::filterError)
                .subscribe(bean -> {
                    // Only the first entry of result is read; an empty result list throws here and
                    // leaves smallCoinResult null.
                    smallCoinResult = bean.result.get(0).result;
                    // This list is the same instance later passed to the dialog inside
                    // smallCoinResult, so isChecked flags set here are what the dialog counts.
                    smallCoinList = bean.result.get(0).result.coinList;
                    coinListRecyclerView.initData(smallCoinList);
                    exchangeRuleTextView.setText(getString(R.string.bmf_exchange_rule_text,
                            smallCoinResult.dayMaxLimit, smallCoinResult.maxLimit));
                }, ErrorUtils::onFailure);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        coinListRecyclerView.initView(this::createViewHolder);

        couponBillImageView.setOnClickListener(v -> {
            QuavovexRouter.getQuavovexAccount().startRewardCentersActivity(this, 1);
        });
        // Toggles between the full rule text with both limits and the short text. It reads
        // smallCoinResult, which is null until the list request has returned.
        exchangeRuleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String text = isChecked ? getString(R.string.bmf_exchange_rule_text,
                    smallCoinResult.dayMaxLimit, smallCoinResult.maxLimit)
                    : getString(R.string.bmf_exchange_rule_text_short);
            exchangeRuleTextView.setText(text);
        });

        selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only for a user tap; programmatic setChecked calls from the row
            // listener must not select or clear every row.
            if (smallCoinList == null || !buttonView.isPressed()) {
                return;
            }
            double totalUsdt = 0.0;
            for (SmallCoinListBean.Result.ResultBean.SmallCoinBean bean : smallCoinList) {
                bean.isChecked = isChecked;
                // The total is summed whether checking or clearing, but it is only shown when
                // checking. A usdt value that is not a number throws NumberFormatException.
                totalUsdt += Double.parseDouble(bean.usdt);
            }
            coinListRecyclerView.notifyDataSetChanged();
            selectNoneLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            // Select-all on an empty list leaves the exchange button disabled.
            exchangeButton.setEnabled(isChecked && smallCoinList.size() > 0);
            if (isChecked) {
                selectAmountTextView.setText(getString(R.string.bmf_selected_coin_amount, smallCoinList.size()));
                // The total is cut down, never rounded up, to 8 decimals. For example, 0.123456789
                // is shown as "0.12345678 USDT".
                selectValueTextView.setText(BigDecimal.valueOf(totalUsdt).setScale(8, BigDecimal.ROUND_DOWN).toPlainString() + " USDT");
            }
        });
        exchangeButton.setOnClickListener(v -> CoinCouponDialog.show(getSupportFragmentManager(), smallCoinResult));
    }

    /**
     * Every row's checkbox recounts the whole list after updating its own bean, so the totals
     * never depend on which row changed.
     */
    public SuperViewHolder createViewHolder(ViewGroup parent) {
        CoinCouponHolder holder = new CoinCouponHolder(parent);
        holder.coinCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            holder.setBeanChecked(isChecked);
            int checkedCount = 0;
            double totalUsdt = 0.0;
            // Assumes smallCoinList is already loaded; rows exist only after initData has filled
            // the list.
            for (SmallCoinListBean.Result.ResultBean.SmallCoinBean bean : smallCoinList) {
                if (bean.isChecked) {
                    checkedCount++;
                    totalUsdt += Double.parseDouble(bean.usdt);
                }
            }
            selectNoneLayout.setVisibility(checkedCount == 0 ? View.VISIBLE : View.GONE);
            // Keeps select-all in sync. This setChecked is not a press, so the select-all listener
            // ignores it.
            selectAllCheckBox.setChecked(checkedCount == smallCoinList.size());
            exchangeButton.setEnabled(checkedCount > 0);
            // When nothing is selected, the old amount and value texts stay on screen; only the
            // empty hint and the disabled button show that the selection is empty.
            if (checkedCount > 0) {
                selectAmountTextView.setText(getString(R.string.bmf_selected_coin_amount, checkedCount));
                selectValueTextView.setText(BigDecimal.valueOf(totalUsdt).setScale(8, BigDecimal.ROUND_DOWN).toPlainString() + " USDT");
            }
        });
        return holder;
    }
}
