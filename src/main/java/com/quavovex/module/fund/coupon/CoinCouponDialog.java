package com.quavovex.module.fund.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.ExCouponDetailBean;
import com.quavovex.module.fund.bean.SmallCoinListBean;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.GsonUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Bottom sheet that exchanges the selected coins for one coupon type. It first asks the server for
 * a quote, then applies the exchange.
 */
@SuppressLint("CheckResult")
public class CoinCouponDialog extends FullWidthDialog {

    private SmallCoinListBean.Result.ResultBean result;

    private ExCouponDetailBean.ResultBean.DetailBean detail;

    private TextView coinCountTextView;

    private RadioGroup exchangeRadioGroup;

    private RadioButton radioButton1;

    private RadioButton radioButton2;

    private RadioButton radioButton3;

    private TextView feeTextView;

    private TextView valueTextView;

    private EnableAlphaButton confirmButton;

    /**
     * The no-argument constructor leaves result null, and onViewCreated reads result without a
     * check.
     */
    public CoinCouponDialog() {

    }

    public CoinCouponDialog(SmallCoinListBean.Result.ResultBean result) {
        this.result = result;
    }

    /**
     * The view parameter is unused; it exists so this method can be passed as a click lambda.
     */
    public static void startRewardCentersAndFinish(Activity activity, View view) {
        QuavovexRouter.getQuavovexAccount().startRewardCentersActivity(activity, 1);
        activity.finish();
    }

    public static void show(FragmentManager fragmentManager, SmallCoinListBean.Result.ResultBean result) {
        new CoinCouponDialog(result).show(fragmentManager, CoinCouponDialog.class.getName());
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmf_dialog_coin_coupon;
    }

    @Override
    public void onViewCreated(View sourceView) {
        TextView desc1TextView = sourceView.findViewById(R.id.exchangeDesc1TextView);
        TextView desc2TextView = sourceView.findViewById(R.id.exchangeDesc2TextView);
        TextView cancelTextView = sourceView.findViewById(R.id.cancelTextView);
        coinCountTextView = sourceView.findViewById(R.id.coinCountTextView);
        exchangeRadioGroup = sourceView.findViewById(R.id.exchangeRadioGroup);
        radioButton1 = sourceView.findViewById(R.id.radioButton1);
        radioButton2 = sourceView.findViewById(R.id.radioButton2);
        radioButton3 = sourceView.findViewById(R.id.radioButton3);
        feeTextView = sourceView.findViewById(R.id.feeTextView);
        valueTextView = sourceView.findViewById(R.id.valueTextView);
        confirmButton = sourceView.findViewById(R.id.confirmButton);

        desc1TextView.setText(getString(R.string.exchange_small_coin_desc1, result.minLimit));
        desc2TextView.setText(getString(R.string.exchange_small_coin_desc2, result.dayMaxLimit, result.today, result.todaySurplus));
        cancelTextView.setOnClickListener(v -> dismiss());

        // 铸币券类型
        if (result.spotCoupon == 0) {
            radioButton1.setVisibility(View.GONE);
        }
        if (result.contractCoupon == 0) {
            radioButton2.setVisibility(View.GONE);
        }
        if (result.experienceCoupon == 0) {
            radioButton3.setVisibility(View.GONE);
        }

        // Builds a comma-joined symbol list. For coins A and B this gives "A,B," and the trailing
        // comma is removed below.
        StringBuilder coinSymbols = new StringBuilder();
        int coinCount = 0;
        for (SmallCoinListBean.Result.ResultBean.SmallCoinBean bean : result.coinList) {
            if (bean.isChecked) {
                coinCount++;
                coinSymbols.append(bean.coinSymbol).append(",");
            }
        }
        coinCountTextView.setText("" + coinCount);
        // Requires at least one checked coin; with none the builder is empty and deleteCharAt(-1)
        // throws. The activity only enables the exchange button when something is checked.
        coinSymbols.deleteCharAt(coinSymbols.length() - 1);

        // One shared map: the radio listener overwrites "type", and the apply request later sends
        // whatever type was quoted last.
        Map<String, Object> params = new HashMap<>();
        params.put("coinSymbols", coinSymbols.toString());
        exchangeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The button is enabled as soon as a type is picked, but confirming still waits for a
            // quote to arrive in detail.
            confirmButton.setEnabled(true);

            if (checkedId == R.id.radioButton1) {
                params.put("type", 1);
            } else if (checkedId == R.id.radioButton2) {
                params.put("type", 2);
            } else if (checkedId == R.id.radioButton3) {
                params.put("type", 3);
            }

            RxHttp.v1Bettor("active/small/exchange/calculator", params)
                    .map(object -> GsonUtils.toBean(object.toString(), ExCouponDetailBean.class))
                    .filter(ErrorUtils::filterError)
                    .subscribe(bean -> {
                        detail = bean.result.get(0).result;
                        // Replaces the locally counted number with the server's coinNum.
                        coinCountTextView.setText("" + detail.coinNum);
                        feeTextView.setText(detail.fee + " USDT");
                        valueTextView.setText(detail.faceValue + " USDT");
                    }, ErrorUtils::onFailure);
        });

        // 默认选中币币铸币券
        radioButton1.setChecked(true);

        confirmButton.setOnClickListener(v -> {
            // 类型未选中
            if (detail == null) {
                ToastUtils.show(R.string.select_exchange_type);
                return;
            }
            // 选择合约、体验铸币券时，需检查合约开通状态
            if ((radioButton2.isChecked() || radioButton3.isChecked()) && result.openFutures == 0) {
                QuavovexRouter.getQuavovexTradeService().checkAndOpenContract(getContext());
                return;
            }
            BigDecimal value = new BigDecimal(detail.faceValue);
            // 不足一个铸币券
            if (value.doubleValue() < 1) {
                ToastUtils.show(R.string.not_enough_min_value);
                return;
            }

            RxHttp.v1Bettor("active/small/exchange/apply", params)
                    .map(object -> GsonUtils.toBean(object.toString(), EmptyBean.class))
                    .filter(ErrorUtils::filterError)
                    .subscribe(bean -> {
                        // The activity is read before dismiss(), because after the dialog is
                        // detached getActivity() could return null.
                        Activity activity = getActivity();
                        dismiss();
                        if (exchangeRadioGroup.getCheckedRadioButtonId() == R.id.radioButton3) {
                            // 体验券兑换弹窗
                            PromptDialog.show(activity, R.drawable.vector_success, R.string.bmf_exchange_success,
                                    R.string.bmf_desc_exchange_experience_reward,
                                    view -> startRewardCentersAndFinish(activity, view));
                        } else {
                            ToastUtils.show(R.string.operate_suc);
                            QuavovexRouter.getQuavovexAccount().startRewardCentersActivity(activity, 1);
                            activity.finish();
                        }
                    }, ErrorUtils::onFailure);
        });
    }
}
