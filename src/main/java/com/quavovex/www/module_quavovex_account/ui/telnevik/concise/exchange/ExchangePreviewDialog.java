package com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExchangePreviewBean;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.utils.GsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class ExchangePreviewDialog extends FullWidthDialog {
    private String origin;
    private String target;
    private Bridge bridge;
    private boolean isPriceFresh = false;
    private TextView receivedCoin;
    private TextView amountTextView;
    private TextView exchangeRateView;
    private TextView errorMsgView;
    private TextView exchangeButton;
    private CheckBox swapRateCheckbox;
    private Disposable countDown;

    private PreviewResultProxy previewResult;
    public boolean mExchangeSuc = false;

    private void confirmExchange() {
        Map<String, Object> map = new HashMap<>();
        map.put("originCoin", origin);
        map.put("targetCoin", target);

        String originAmount = bridge.getOriginAmount();
        String targetAmount = bridge.getTargetAmount();
        if (!TextUtils.isEmpty(originAmount)) {
            map.put("originAmount", originAmount);
        }
        if (!TextUtils.isEmpty(targetAmount)) {
            map.put("targetAmount", targetAmount);
        }
        // Reset before each request, because the finally block reads this flag to decide whether a
        // failure event still has to be sent.
        mExchangeSuc = false;

        // The finally block reports a failed purchase only when the success handler never ran;
        // success is tracked inside the subscriber, so it is never reported twice.
        RxHttpV3.flashExchange("trade", map).doFinally(
                () -> {
                    if (!mExchangeSuc) {
                        tackPurchase(mExchangeSuc);
                    }
                }
        ).subscribe(result -> {
            mExchangeSuc = true;
            tackPurchase(true);

            dismiss();
            bridge.onExchangeSuccess();
            ExchangeDetailActivity.start(getActivity(), result.toString());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_dialog_exchange_preview;
    }

    @Override
    public void onViewCreated(View view) {
        receivedCoin = view.findViewById(R.id.receivedCoin);
        amountTextView = view.findViewById(R.id.amountTextView);
        exchangeRateView = view.findViewById(R.id.exchangeRateView);
        errorMsgView = view.findViewById(R.id.errorMsgView);
        exchangeButton = view.findViewById(R.id.exchangeButton);
        swapRateCheckbox = view.findViewById(R.id.swapCheckbox);
        View vCloseIcon = view.findViewById(R.id.closeImageView);
        vCloseIcon.setOnClickListener((v) -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View backImageView = view.findViewById(R.id.backImageView);
        backImageView.setOnClickListener((v) -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        swapRateCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (previewResult != null) {
                updateExchangeRate(previewResult);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        // Only a fresh price submits the trade; a stale one fetches a new preview, which restarts
        // the countdown when it succeeds.
        exchangeButton.setOnClickListener((v) -> {
            // 防止重复提交
            v.setEnabled(false);
            // The button stays disabled for one second after each press, so rapid taps cannot send
            // a second trade or preview request.
            v.postDelayed(() -> v.setEnabled(true), 1000);

            if (isPriceFresh) {
                confirmExchange();
            } else {
                requestExchangeRate().subscribe(bean -> {
                    onPreviewSuccess(new PreviewResultProxy(bean));
                }, ErrorUtils::onFailure);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Renders the preview fetched in show(); it returns early if that preview is null.
        onPreviewSuccess(previewResult);
    }

    /**
     * On success this starts the countdown and enables trading; an error message shows a refresh
     * prompt, and a failure without a message is passed to the error filter. Both cases still fill
     * in the rate and the amounts.
     */
    private void onPreviewSuccess(PreviewResultProxy bean) {
        if (bean == null) return;

        if (bean.isSuccess()) {
            countDown();
            errorMsgView.setVisibility(View.GONE);
            exchangeButton.setEnabled(true);
        } else {
            String errorMsg = bean.getErrorMsg();
            if (!TextUtils.isEmpty(errorMsg)) {
                isPriceFresh = false;
                errorMsgView.setVisibility(View.VISIBLE);
                errorMsgView.setText(errorMsg);
                exchangeButton.setText(R.string.refresh);
            } else {
                ErrorUtils.filterError(bean.getOrigin());
            }
        }

        updateExchangeRate(bean);

        receivedCoin.setText(bean.getOrigin().result.targetAmount + " " + bean.getTargetCoinAlias());
        amountTextView.setText(bean.getOrigin().result.originAmount + " " + bean.getOriginCoinAlias());
    }

    /**
     * The checkbox picks the direction of the rate, either target per origin or origin per target;
     * it is re-read each time, so a toggle redraws the text from the last preview.
     */
    private void updateExchangeRate(PreviewResultProxy bean) {
        boolean checked = swapRateCheckbox.isChecked();
        if (checked) {
            exchangeRateView.setText(MessageFormat.format("{0} {1} ≈ {2} {3}", 1, bean.getTargetCoinAlias(), bean.getReverseRate(), bean.getOriginCoinAlias()));
        } else {
            exchangeRateView.setText(MessageFormat.format("{0} {1} ≈ {2} {3}", 1, bean.getOriginCoinAlias(), bean.getRate(), bean.getTargetCoinAlias()));
        }
    }

    /**
     * Sends whichever of the two amounts the bridge has filled; empty amounts are left out of the
     * request.
     */
    public Observable<ExchangePreviewBean> requestExchangeRate() {
        Map<String, Object> map = new HashMap<>();
        map.put("originCoin", origin);
        map.put("targetCoin", target);

        String originAmount = bridge.getOriginAmount();
        String targetAmount = bridge.getTargetAmount();
        if (!TextUtils.isEmpty(originAmount)) {
            map.put("originAmount", originAmount);
        }
        if (!TextUtils.isEmpty(targetAmount)) {
            map.put("targetAmount", targetAmount);
        }
        return RxHttpV3.flashExchangePreview(map).map(jsonElement -> {
            return GsonUtils.toBean(jsonElement.toString(), ExchangePreviewBean.class);
        });
    }

    /**
     * Marks the price fresh for six seconds; ticks 0 to 5 show a countdown of 6 down to 1 on the
     * button, and tick 6 flips back to stale so the next press re-requests a preview instead of
     * trading.
     */
    private void countDown() {
        isPriceFresh = true;
        // 0，1，2，3，4，5，6
        countDown = Observable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong < 6) {
                        errorMsgView.setVisibility(View.GONE);
                        exchangeButton.setText(MessageFormat.format("{0}({1}s)", getString(R.string.bac_exchange), 6 - aLong));
                    } else {
                        isPriceFresh = false;
                        exchangeButton.setText(R.string.refresh);
                        errorMsgView.setVisibility(View.VISIBLE);
                        errorMsgView.setText(R.string.bac_price_not_fresh);
                    }
                });
    }

    /** The countdown stops with the dialog. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDown != null) countDown.dispose();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * The dialog is shown only after the first preview returns a result; otherwise the error is
     * filtered and nothing appears.
     */
    public void show(String origin, String target, Bridge bridge) {
        this.origin = origin;
        this.target = target;
        this.bridge = bridge;

        requestExchangeRate().subscribe(bean -> {
            previewResult = new PreviewResultProxy(bean);
            if (previewResult.isResult()) {
                show(bridge.getRxBaseActivity().getSupportFragmentManager(), getClass().getName());
            } else {
                ErrorUtils.filterError(bean);
            }
        }, ErrorUtils::onFailure);
    }

    // 埋点相关功能
    private void tackPurchase(Boolean isSuccess) {
        Map<String, Object> map = new HashMap<>();
        map.put("pair", origin + "_" + target);
        String originAmount = bridge.getOriginAmount();
        String targetAmount = bridge.getTargetAmount();
        if (!TextUtils.isEmpty(originAmount)) {
            map.put("money", originAmount);
        } else {
            map.put("money", targetAmount);
        }
        map.put("is_success", isSuccess ? 1 : 0);
        ShenCeUtils.trackBtnClick(ShenCeUtils.TrackPage.FLASH_TRADE_PAGE, ShenCeUtils.TrackBtn.PURCHASE, map);
    }

    /**
     * Host callbacks that give the dialog its activity and the amounts the user entered at request
     * time.
     */
    public interface Bridge {
        void onExchangeSuccess();

        RxBaseActivity getRxBaseActivity();

        String getOriginAmount();

        String getTargetAmount();
    }
}
