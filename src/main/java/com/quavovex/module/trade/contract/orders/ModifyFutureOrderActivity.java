package com.quavovex.module.trade.contract.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.MarkPriceData;
import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.DataSingleWrapper;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.UsdtContractRootPresenter;
import com.quavovex.module.trade.contract.widget.adapter.PendSelectPopAdapter;
import com.quavovex.module.trade.contract.widget.dialog.UConfirmationDialog;
import com.quavovex.module.trade.contract.widget.popwindow.PendSelectPopup;
import com.quavovex.module.trade.contract_coin.widget.StopLimitBean;
import com.quavovex.www.quavovex_library.model.ITypeModel;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.eventbus.UContractUnitChangeMsg;
import com.quavovex.www.quavovex_library.manager.UContractDigitManager;
import com.quavovex.www.quavovex_library.manager.UContractUnit;
import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean;
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.PairUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.frank.www.base_library.view.DigitEditText;
import com.frank.www.base_library.view.PairTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改合约买卖单页面
 */
@SuppressLint("CheckResult")
public class ModifyFutureOrderActivity extends RxBaseActivity implements TextWatcher {
    private PairTextView orderNameView;//币对
    private PairTextView orderSideView;//买卖方向

    private PairTextView tickerPriceView;//最新价格
    private PairTextView markPriceView;//标记价格

    private EditText orderPriceView;//委托价格编辑框
    private DigitEditText orderAmountView;//委托数量编辑框
    private CheckBox marketPriceView;//市价

    private EditText spTriggerView;//止盈价格
    private EditText slTriggerView;//止损价格

    private EditText spLimitView;//止盈限价
    private EditText slLimitView;//止损限价

    private TextView orderUnitView;//委托数量单位
    private TextView priceTypeView;//委托类型，市价，限价
    private View stopLimitView;//止盈止损限价布局

    private String req_param;
    private long req_startTime;

    private View modifyButton;

    //单位切换
    private boolean mIsUsdtUnit;
    private BaseCoinOrderBean orderBean;
    private BaseCoinReposBean reposBean;

    private DataSubscriber tickerSubscriber, markSubscriber;
    private String tickerPrice;
    private int amountDigit;//委托数量的精度


    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_modify_future_order;
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    /**
     * Sides 1 to 4 map to their labels; any other value gives an empty string.
     */
    private String getSideText(int orderSide) {
        switch (orderSide) {
            case 1:
                return BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_ol);
            case 2:
                return BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_os);
            case 3:
                return BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl);
            case 4:
                return BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs);
        }
        return "";
    }

    private View stopLayout;
    private View ivLimitTip;

    /**
     * 价格和数量都有value才能按钮可点击
     */
    @Override
    public void afterTextChanged(Editable s) {
        Editable price = orderPriceView.getText();
        // The button is enabled only when both price and amount fields have text; content is not
        // validated here.
        Editable amount = orderAmountView.getText();
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(amount)) {
            modifyButton.setEnabled(false);
        } else {
            modifyButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 获取usdt为单位的 价值
     */
    private String getUsdtAmount(String amount, String price, boolean isUsdtUnit) {
        String ret = "";
        if (isUsdtUnit) {
            return amount;
        }
        double p = BigDecimalUtils.INSTANCE.getBigDecimalSafe(price).doubleValue();
        double a = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amount).doubleValue();
        ret += (a * p);
        return ret;
    }

    /**
     * 修改单位
     */
    private void setOrderUnit(boolean isUsdt) {
        mIsUsdtUnit = isUsdt;
        // Switching unit clears the amount, since the old number means a different quantity in the
        // new unit.
        orderAmountView.setText("");
        int digit;
        if (mIsUsdtUnit) {
            orderUnitView.setText("USDT");
            // USDT amounts use the value precision and coin amounts use the volume precision; the
            // chosen precision is later used for the USDT-to-coin conversion.
            digit = UContractDigitManager.getInstance().getValueDigit(orderBean.getPair());
        } else {
            //币本位 这时候的单位是币
            String symbol = PairUtils.getSymbol(orderBean.getPair());
            orderUnitView.setText(AliasManager.getAliasSymbol(symbol));
            digit = UContractDigitManager.getInstance().getVolDigit(orderBean.getPair());
        }
        amountDigit = digit;
        MyLog.info("amountDigit", amountDigit);
    }

    private int planType = 1; //1：BBO,2：限价

    private void postLimitOrder(Map<String, Object> map) {

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        // Start time and parameters are stored for the duration and payload reported by track.
        req_startTime = System.currentTimeMillis();
        req_param = map.toString();
        RequestBody body = RequestParms.build_V3(map);
        // The no-retry service is used so a failed modify request is not sent again automatically.
        NetworkUtils.getNoRetryService("33186")
                .UContractOrder(body)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(bean -> {
                    modifyButton.setEnabled(true);
                    // For these two response states the screen closes itself two seconds later,
                    // whether or not the error filter below lets the response through.
                    if (bean.state == 3251 || bean.state == 3239) {
                        modifyButton.postDelayed(() -> {
                            ModifyFutureOrderActivity.this.finish();
                        }, 2000);
                    }
                    dialog.dismiss();
                    // Only responses accepted by the error filter reach the success handler; the
                    // button is re-enabled and the dialog dismissed before this check, so a
                    // rejected response leaves the screen usable.
                    return ErrorUtils.filterError(bean);
                })
                .subscribe(r -> {
                    dialog.dismiss();
                    ModifyFutureOrderActivity.this.finish();
                    track("v3/cbu/order/open", 1, null);
                }, e -> {
                    dialog.dismiss();
                    ErrorUtils.onFailure(e);
                    modifyButton.setEnabled(true);
                    track("v3/cbu/order/open", 0, e.getMessage());
                });
    }

    private void showLimitTip() {
        CommConfirmTipDialog limitTipDialog = new CommConfirmTipDialog(this);
        limitTipDialog.setBtnTxt(getString(R.string.i_know));
        limitTipDialog.show(getString(R.string.dialog_title_limit_stop_profit), getString(R.string.tip_limit_stop_profit));
    }

    private PendSelectPopup pendSelectPopup;

    @Override
    public void initData() {
        orderBean = GsonUtils.toBean(getIntent().getStringExtra("key_string"), BaseCoinOrderBean.class);
        planType = orderBean.getPlanType();
        String currency = PairUtils.getCurrency(orderBean.getPair());
        String coin = PairUtils.getSymbolWithFlag(orderBean.getPair());
        SubscribeDataCallback<DataSingleWrapper<TickerData>> tickerCallback = new SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
            @Override
            public void onSubscribedData(DataSingleWrapper<TickerData> data) {
                // The latest ticker price is kept so it can refill the price field and be sent
                // when market price is checked.
                ModifyFutureOrderActivity.this.tickerPrice = data.getData().mLast;
                tickerPriceView.setText2(tickerPrice);
            }
        };
        SubscribeDataCallback<DataSingleWrapper<MarkPriceData>> markPriceCallback = new SubscribeDataCallback<DataSingleWrapper<MarkPriceData>>() {
            @Override
            public void onSubscribedData(DataSingleWrapper<MarkPriceData> data) {
                // Mark price is formatted to the pair's price precision before display.
                int markPriceDigit = DigitUtils.digitByPair(orderBean.getSymbolName(), orderBean.getCurrency());
                String markPrice = NumberFormatUtils.formatdot(data.getData().getPrice(), markPriceDigit);
                markPriceView.setText2(markPrice);
            }
        };
        tickerSubscriber = subscribeTicker(coin, currency, DataType.TICKER, tickerCallback);
        markSubscriber = subscribeTicker(coin, currency, DataType.MARK_PRICE, markPriceCallback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", "1");
        params.put("size", 20);
        params.put("side", 0);
        // Only the first 20 positions are fetched; the first one whose pair equals the order's
        // pair is kept for the confirmation dialog.
        UsdtContractRootPresenter.Companion.requestReposList(params).subscribe(bean -> {
            for (BaseCoinReposBean repos : bean) {
                if (TextUtils.equals(repos.getPair(), orderBean.getPair())) {
                    reposBean = repos;
                    break;
                }
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        orderNameView.setText2(orderBean.getShowPair());
        orderSideView.setText2(getSideText(orderBean.getOrder_side()));

        orderPriceView.setText(orderBean.getPrice());

        spTriggerView.setText(orderBean.getSpTriggerPrice());
        slTriggerView.setText(orderBean.getSlTriggerPrice());

        mIsUsdtUnit = SharedStatusUtils.isUShowUSDT();
        // The stored unit preference is applied first so the unit label and precision match the
        // amount filled in next.
        setOrderUnit(mIsUsdtUnit);

        if (mIsUsdtUnit) {
            // The order already holds both amounts, so the one matching the current unit is shown.
            orderAmountView.setText(orderBean.getAmountUsdt());
        } else {
            orderAmountView.setText(orderBean.getAmount());
        }
        orderUnitView.setOnClickListener(v -> {
            showSelectUnitDialog(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        orderPriceView.addTextChangedListener(this);
        orderAmountView.addTextChangedListener(this);

        // Plan type 2 is limit: the stop-limit fields and their tip are shown and filled from the
        // order. Any other value is treated as BBO and clears them.
        if (planType == 2) {
            priceTypeView.setText(R.string.contract_limit);
            stopLimitView.setVisibility(View.VISIBLE);
            spLimitView.setText(orderBean.getSpLimitPrice());
            slLimitView.setText(orderBean.getSlLimitPrice());
            ivLimitTip.setVisibility(View.VISIBLE);
        } else {
            priceTypeView.setText(R.string.btr_txt_bbo);
            stopLimitView.setVisibility(View.GONE);
            spLimitView.setText("");
            slLimitView.setText("");
            ivLimitTip.setVisibility(View.GONE);
        }
        priceTypeView.setOnClickListener(v -> {
            List<ITypeModel> list = new ArrayList<>();
            list.add(new StopLimitBean(1, getResources().getString(R.string.btr_txt_bbo)));
            list.add(new StopLimitBean(2, getResources().getString(R.string.contract_limit)));
            PendSelectPopAdapter pendSelectPopAdapter = new PendSelectPopAdapter<StopLimitBean>(this, list, t -> {
                // Choosing BBO clears both limit fields so stale limit prices are not sent with
                // plan_type 1.
                planType = t.getType();
                if (t.getType() == 2) {
                    stopLimitView.setVisibility(View.VISIBLE);
                    ivLimitTip.setVisibility(View.VISIBLE);
                } else {
                    //清空止盈限价 止损限价
                    spLimitView.setText("");
                    slLimitView.setText("");
                    stopLimitView.setVisibility(View.GONE);
                    ivLimitTip.setVisibility(View.GONE);
                }
                priceTypeView.setText(t.getName());
                pendSelectPopup.dismiss();
            });
            pendSelectPopup = new PendSelectPopup(this, pendSelectPopAdapter);
            pendSelectPopup.showPopupWindow(priceTypeView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        marketPriceView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Market mode puts a label in the price field and locks it; unchecking restores
                // the last ticker price and makes the field editable again.
                orderPriceView.setText(R.string.btr_txt_bbo);
                orderPriceView.setFocusable(false);
                // The stop trigger layout is hidden while market price is checked, but any text
                // already in those fields is still read on submit.
                stopLayout.setVisibility(View.GONE);
            } else {
                orderPriceView.setText(tickerPrice);
                orderPriceView.setFocusable(true);
                orderPriceView.setFocusableInTouchMode(true);
                stopLayout.setVisibility(View.VISIBLE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        modifyButton.setOnClickListener(v -> {
            modifyButton.setEnabled(false);
            String pair = orderBean.getPair();
            String priceTxt = orderPriceView.getText().toString();
            // With market price checked, the field shows the BBO label rather than a number, so
            // the last ticker price is sent as the price instead.
            String price = marketPriceView.isChecked() ? tickerPrice : priceTxt;

            String amountEdit = orderAmountView.getText().toString();//输入的数量及单位

            //数量最终转换为usdt 检查最小 及最大下单数量
            String transforAmount = getUsdtAmount(amountEdit, price, mIsUsdtUnit);

            // The button was disabled at the start of the click and is not re-enabled on this
            // early return.
            if (!UContractUnit.INSTANCE.checkNum(pair, price, transforAmount)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            //接口请求时的币数量
            String requestAmount = amountEdit;
            if (mIsUsdtUnit) {
                //接口请求时的币数量
                requestAmount = UContractUnit.INSTANCE.getReqeustValue(amountEdit, price, amountDigit, pair);
            }
            //构建请求参数
            Map<String, Object> map = new HashMap<>();
            map.put("cancel_order_id", orderBean.getId());
            map.put("pair", pair);

            map.put("order_type", marketPriceView.isChecked() ? 1 : 2);
            map.put("price", price);
            map.put("amount", requestAmount);
            map.put("order_side", orderBean.getOrder_side());//1做多，2做空，3平多，4平空
            map.put("position_id", orderBean.getPositionId());
            String fromPage = "2";
            map.put("order_from", fromPage);

            String sp = spTriggerView.getText().toString();
            String sl = slTriggerView.getText().toString();

            String spLimit = spLimitView.getText().toString();
            String slLimit = slLimitView.getText().toString();

            // Plan fields are sent only when at least one of the four stop fields has text; then
            // plan_type goes with them and each empty field is left out.
            String plans = sp + sl + spLimit + slLimit;
            if (!TextUtils.isEmpty(plans)) {
                map.put("plan_type", planType);
                if (!TextUtils.isEmpty(sp)) {
                    map.put("profit_price", sp);
                }
                if (!TextUtils.isEmpty(sl)) {
                    map.put("loss_price", sl);
                }
                if (!TextUtils.isEmpty(spLimit)) {
                    map.put("exec_profit_price", spLimit);
                }
                if (!TextUtils.isEmpty(slLimit)) {
                    map.put("exec_loss_price", slLimit);
                }
            }
            // With the confirmation preference off, the order is posted at once without the
            // dialog.
            if (!SharedStatusUtils.isShowCOrderConfirm(mContext)) {
                postLimitOrder(map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            UConfirmationDialog contractConfirmationDialog = new UConfirmationDialog(ModifyFutureOrderActivity.this);
            contractConfirmationDialog.setOnConfirm(() -> {
                postLimitOrder(map);
                return null;
            });
            // Cancelling the dialog re-enables the button that was disabled at the start of the
            // click.
            contractConfirmationDialog.setOnCancel(() -> {
                modifyButton.setEnabled(true);
                return null;
            });
            // The dialog gets its own copy, so changes it makes to the map do not reach the map
            // that confirm posts.
            HashMap<String, Object> orderMap = new HashMap<>(map);
            contractConfirmationDialog.setCurrentOrderFrozenMargin(orderBean.getFrozen());
            // This uses the position found in initData, which is filled asynchronously by the
            // position list request.
            contractConfirmationDialog.show(orderMap, reposBean.getModel(), reposBean.getLeverage() + "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivLimitTip.setOnClickListener(v -> {
            showLimitTip();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void showSelectUnitDialog(Context mContext) {
        String pair = orderBean.getPair();
        String symbolWithFlag = PairUtils.getSymbolWithFlag(pair);
        String currency = PairUtils.getCurrency(pair);
        // After the unit is changed, other screens are notified and this screen resets its amount
        // field to the new unit.
        UContractUnit.INSTANCE.checkUnit(mContext, symbolWithFlag, currency, orderBean.getPrice(), result -> {
            EventBus.getDefault().post(new UContractUnitChangeMsg());
            setOrderUnit(UContractUnit.INSTANCE.isUSDTUnit());
        });
    }


    /**
     * The order is passed as JSON under key_string, which initData reads back.
     */
    public static void start(Context context, BaseCoinOrderBean data) {
        Intent intent = new Intent(context, ModifyFutureOrderActivity.class);
        intent.putExtra("key_string", GsonUtils.toJson(data));
        context.startActivity(intent);
    }

    @Override
    public void bindView() {

        orderNameView = (PairTextView) v(R.id.orderNameView);
        orderSideView = (PairTextView) v(R.id.orderSideView);

        tickerPriceView = (PairTextView) v(R.id.tickerPriceView);
        markPriceView = (PairTextView) v(R.id.markPriceView);

        orderPriceView = (EditText) v(R.id.orderPriceView);
        orderAmountView = (DigitEditText) v(R.id.orderAmountView);
        marketPriceView = (CheckBox) v(R.id.marketPriceView);

        spTriggerView = (EditText) v(R.id.spTriggerView);
        slTriggerView = (EditText) v(R.id.slTriggerView);

        spLimitView = (EditText) v(R.id.spLimitView);
        slLimitView = (EditText) v(R.id.slLimitView);

        orderUnitView = (TextView) v(R.id.orderUnitView);
        priceTypeView = (TextView) v(R.id.priceTypeView);
        stopLimitView = v(R.id.stopLimitView);
        modifyButton = v(R.id.modifyButton);
        stopLayout = v(R.id.stopLayout);
        ivLimitTip = v(R.id.iv_limit_tip);
    }

    private DataSubscriber subscribeTicker(String symbol, String currency, DataType dataType, SubscribeDataCallback<?> callback) {
        SubscribeDataParam param = new SubscribeDataParam(dataType);
        param.setCoin(symbol);
        param.setCurrency(currency);
        // Updates for this subscription are limited to one per 500 milliseconds.
        param.setMinInterval(500);
        DataSubscriber subscriber = new DataSubscriber(param, callback);
        PrivoLix.getInstance().subscribeData(subscriber);
        return subscriber;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are released here; they are created in initData.
        PrivoLix.getInstance().unsubscribeData(tickerSubscriber);
        PrivoLix.getInstance().unsubscribeData(markSubscriber);
    }

    private void track(String apiName, int isSuccess, String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("api_name", apiName);
        params.put("req_param", req_param);
        // Duration is measured from the last request start, so it is only meaningful after
        // postLimitOrder has run.
        params.put("request_duration", System.currentTimeMillis() - req_startTime);
        params.put("req_startTime", DateUtils.formatYmdHms(req_startTime));
        params.put("is_success", isSuccess);
        if (!TextUtils.isEmpty(errorMsg))
            params.put("msg", errorMsg);
        ShenCeUtils.trackBtnClick(null, ShenCeUtils.TrackPage.MODIFY_FUTURE_ORDER_ACTIVITY, ShenCeUtils.TrackBtn.MODIFY, params);
    }
}
