package com.quavovex.module.trade.bot.grid.middle;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridTipBean;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent;
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.frank.www.base_library.utils.PairUtils;
import com.frank.www.base_library.view.PairTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("CheckResult")
public class MiddleGridConfirmDialog extends Dialog {

    private RxBaseActivity activity;

    /**
     * Takes an RxBaseActivity rather than a plain Context because the request uses its progress
     * dialog and finish().
     */
    public MiddleGridConfirmDialog(@NonNull RxBaseActivity activity, MiddleGridTipBean bean) {
        super(activity);
        this.activity = activity;

        // A blank ColorDrawable replaces the default window background, so only the layout's own
        // background shows around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.btr_dialog_confirm_grid_order);
        initView(bean);
    }

    private void initView(MiddleGridTipBean bean) {
        findViewById(R.id.cancelView).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        CoinImageView coinImageView = findViewById(R.id.coinImageView);
        CoinNameView pairTextView = findViewById(R.id.pairTextView);
        PairTextView gridModeView = findViewById(R.id.gridModeView);
        PairTextView leverageView = findViewById(R.id.leverageView);
        PairTextView gridSizeView = findViewById(R.id.gridSizeView);
        PairTextView priceRangeView = findViewById(R.id.priceRangeView);
        PairTextView perAmountView = findViewById(R.id.perAmountView);
        PairTextView perProfitView = findViewById(R.id.perProfitView);
        PairTextView initialMarginView = findViewById(R.id.initialMarginView);
        PairTextView totalInvestView = findViewById(R.id.totalInvestView);
        PairTextView triggerTypeView = findViewById(R.id.triggerTypeView);
        PairTextView triggerPriceView = findViewById(R.id.triggerPriceView);
        View confirmButton = findViewById(R.id.confirmButton);

        coinImageView.initView(PairUtils.getSymbol(bean.pair));
        pairTextView.setPairText(bean.pair);
        gridModeView.setText2(bean.getGridTypeText(getContext()));
        leverageView.setText2(bean.leverage + "X");
        gridSizeView.setText2(bean.gridNum + "");
        // The range is shown as "min~max USDT", e.g. "20000~30000 USDT".
        priceRangeView.setText2(bean.priceMin + "~" + bean.priceMax + " USDT");
        perAmountView.setText2(bean.amountPerGrid);
        perProfitView.setText2(bean.profitPerGrid);
        initialMarginView.setText2(bean.initMargin + " USDT");
        // Total investment is initial margin times leverage, e.g. "100" margin at 5X shows "500.0
        // USDT"; parsing throws if initMargin is null or not numeric.
        totalInvestView.setText2(Float.parseFloat(bean.initMargin) * bean.leverage + " USDT");

        confirmButton.setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("gridSize", bean.gridNum);
            params.put("pair", bean.pair);
            params.put("gridType", bean.gridType);
            params.put("priceMax", bean.priceMax);
            params.put("priceMin", bean.priceMin);
            params.put("leverage", bean.leverage);
            // Side is always sent as 0 from this dialog; the chosen grid type travels separately
            // in gridType.
            params.put("side", 0);
            params.put("assetsInit", bean.initMargin);
            params.put("coinName", "USDT");
            // The confirm dialog closes before the request starts, so the progress dialog and any
            // result are shown over the activity.
            dismiss();
            MiddleGridPresenter.request("baseUGridOrder/createUGrid", params)
                    .doOnSubscribe(disposable -> activity.showpProgressDialog())
                    .doFinally(() -> activity.dismisspProgressDialog())
                    .subscribe(s -> {
                        // The sticky event stays posted, so a screen that registers afterwards
                        // still receives the creation notice.
                        EventBus.getDefault().postSticky(new BotCreateSuccessEvent(11));
                        OperateSucDialog dialog = new OperateSucDialog(activity, activity.getString(R.string.toast_trans_success));
                        // Closing the success dialog also finishes the hosting activity.
                        dialog.setOnDismissListener(i -> {
                            activity.finish();
                        });
                        dialog.timingShow(1000);
                        dismiss();
                    }, ErrorUtils::onFailure);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
