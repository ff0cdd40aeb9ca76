package com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExchangeResultBean;
import com.frank.www.base_library.utils.GsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Shows the outcome of a finished exchange from a JSON result passed in by start().
 */
public class ExchangeDetailActivity extends RxBaseActivity {

    private TextView backImageView;
    private TextView receivedCoinView;
    private TextView fromCoinView;
    private TextView exRateView;
    private View detailButton;

    /**
     * The data is the serialized exchange result; initData parses it back from the same
     * "key_string" extra.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, ExchangeDetailActivity.class);
        intent.putExtra("key_string", data);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void bindView() {
        receivedCoinView = (TextView) v(R.id.receivedCoinView);
        fromCoinView = (TextView) v(R.id.fromCoinView);
        receivedCoinView = (TextView) v(R.id.receivedCoinView);
        exRateView = (TextView) v(R.id.exRateView);
        backImageView = (TextView) v(R.id.backImageView);
        detailButton = v(R.id.detailButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_exchange_detail;
    }

    @Override
    public void initData() {
        // The extra must hold a JSON result, since the fields below are read without a null check.
        ExchangeResultBean result = GsonUtils.toBean(getIntent().getStringExtra("key_string"), ExchangeResultBean.class);
        receivedCoinView.setText(result.targetAmount + " " + result.getTargetCoinAlias());
        fromCoinView.setText(result.originAmount + " " + result.getOriginCoinAlias());
        exRateView.setText("1 " + result.getOriginCoinAlias() + " ≈ " + result.rate + " " + result.getTargetCoinAlias());

        backImageView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        detailButton.setOnClickListener(v -> {
            // Opens the order details for this exchange using its order id and target coin.
            QuavovexRouter.getQuavovexFundService().startConciseRWDetailsActivity(this, result.orderId, 302, result.targetCoin);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_secondary);
    }
}
