package com.quavovex.www.module_quavovex_account.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.DataSingleWrapper;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;
import com.quavovex.push.jiguang.TagAliasOperatorHelper;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.db.AlertModel;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.manager.alert.AlertAddType;
import com.quavovex.www.quavovex_library.manager.alert.AlertPriceManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.mvp.model.BaseModel;
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.JpushUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.quavovex.www.quavovex_library.widget.ObedientSwitch;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.alertmanager.AlertManagerActivity;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;
import org.jetbrains.annotations.NotNull;
import org.litepal.LitePal;

public class AlertActivity extends RxBaseActivity implements CommonConstract.View, View.OnClickListener {
    public ImageView navBack;
    public TextView tv_lab_price;
    public TextView navTitle;
    public TextView tv_prict;
    public DigitEditText edit_price;
    public TextView tv_clean_all;

    private AlertModel mAlertModel;
    private String coin, currency, prePrice = "0", lastCny = "0";
    private DataSubscriber mTickerDataSubscriber;
    public List<AlertModel> mDatas;
    private boolean isHideOhter;
    public AlertAdapter adapter;
    public ImageView img_price;
    public TextView alertCurrencyTv;
    public ImageView alertCoinLogoIv;
    public TextView alertEmptyTv;
    public TextView alertLastCurPriceTv;
    public TextView alertLastPriceTv;
    public CommonPresenter presenter;
    public ObedientSwitch onSwitch;
    public XRecyclerView alertRecyclerView;
    private TwoBtnDialog lockDialog;
    private Handler mHandler;
    public AlertModel delModel;
    private double unitPrice = 0;
    private final int type_default = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String tv_symbol = data.getStringExtra("intent_code_1");
            String fLastestPrice = data.getStringExtra("intent_code_2");

            registerChannel(tv_symbol, fLastestPrice);
            if (isHideOhter) {
                loadData();
            }
        }
    }

    private final int type_add = 1;
    private final int type_del = 2;
    private final int type_clearAll = 3;


    /**
     * 当前操作类型
     */
    private int clickType = type_default;

    /**
     * Runs on the main thread after the push-tag callback succeeds; clickType records which action
     * started the tag change, so the local store and the list are only updated once the tag
     * operation has finished.
     */
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            if (clickType == type_add) {
                dismisspProgressDialog();
                AlertPriceManager.getInstance().addModel(mAlertModel);
                toastShort(getString(R.string.lock_set_suc));
            } else if (clickType == type_del) {
                delServer(delModel);
                AlertPriceManager.getInstance().delModel(delModel);

            } else if (clickType == type_clearAll) {//清空
                clearAll();
                AlertPriceManager.getInstance().delAll();
            } else {
                // A tag success with no pending action (clickType is type_default) changes nothing
                // and does not reload the list.
                return;
            }
            // Reset before reloading, so a later tag callback cannot replay the same add, delete
            // or clear.
            clickType = type_default;
            loadData();
        }
    };

    /**
     * 清空所有订阅
     */
    private void clearAll() {
        new BaseModel<BaseModelBean>() {
            @Override
            public Function<JsonObject, BaseModelBean> getFunction() {
                return new Function<JsonObject, BaseModelBean>() {
                    @Override
                    public BaseModelBean apply(JsonObject jsonObject) throws Exception {
                        return gson.fromJson(getDataObject(jsonObject), BaseModelBean.class);
                    }
                };
            }

            @Override
            public Observable<JsonObject> getObservable(RequestParms parms) {
                Map<String, Object> parmsMap = new HashMap<>();
                parmsMap.put("userId", getAlertUserId());
                return NetworkUtils.getRequestService("33018").delAllAlert(parmsMap);
            }

            @Override
            public String getCmd() {
                return "v1/deleteAlert";
            }
        }.getData(new HashMap<>(), new ModelCallBackImp<BaseModelBean>(false) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return bindToLifecycle();
            }

            @Override
            public void dataFailed(@NotNull BaseModelBean.Error error) {
                dismisspProgressDialog();
            }

            @Override
            public void dataSuc(BaseModelBean baseModelBean) {
                toastShort(getString(R.string.lock_set_suc));
                dismisspProgressDialog();
            }
        });
    }

    private void delServer(AlertModel model) {

        BigDecimal bigDecimal = BigDecimal.valueOf(model.getPrice());
        // The price is cut to at most 8 decimals with trailing zeros removed, so the tag matches
        // the one built when the alert was added; for example 0.123456789 becomes "0.12345678" and
        // 5.10 becomes "5.1".
        String num = bigDecimal.setScale(8, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
        Map<String, Object> parmsMap = new HashMap<>();
        parmsMap.put("userId", model.getUid());
        parmsMap.put("symbol", model.getPair());
        parmsMap.put("tag", AlertModel.getTag(model.getType(), model.getPair(), num));
        parmsMap.put("isAlertDrops", model.getType());
        parmsMap.put("price", num);
        // The saveAndUpdate command takes isAdd = 1 on this delete path, while request() sends 0
        // when subscribing; the sign of the operation is carried by this flag, not by the command
        // name.
        parmsMap.put("isAdd", 1);
        // The last extra argument reaches suc() as type[1]; passing "true" makes suc() dismiss the
        // progress dialog and show the success toast.
        presenter.request(parmsMap, "v1/saveAndUpdate", model.getPair(),  Boolean.TRUE.toString());
    }

    public void delModel(AlertModel delModel) {
        this.delModel = delModel;
        clickType = type_del;
        showpProgressDialog();
        // The tag change runs off the main thread; its result comes back through the
        // TagAliasOperatorHelper callback, which posts mRun to the main thread.
        new Thread(() -> {
            JpushUtils.setAlertTags(JpushUtils.TagType.DEL, this, delModel.getTag());
        }).start();
    }

    /**
     * lastCny/last = unitPrice
     */
    public double getTotalPrice() {
        BigDecimal bLast = new BigDecimal(lastCny);
        BigDecimal bPrice = new BigDecimal(this.prePrice);
        if (bPrice.doubleValue() == 0) {
            return 0;
        }
        return bLast.divide(bPrice, 8, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static void start(Context context, String code, String code1) {
        // Without a logged-in account the login screen opens instead, and the codes are dropped.
        if(AccountManager.getInstance().getAccount() != null) {
            Intent i = new Intent(context, AlertActivity.class);
            i.putExtra("intent_code", code);
            i.putExtra("intent_code_1", code1);
            context.startActivity(i);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }


    private AlertAddType addType = AlertAddType.Up;

    /**
     * Empty input or a lone "." hides the hint views, because compare() and calValue() would fail
     * to parse it.
     */
    private void setPrice(String s) {
        if (TextUtils.isEmpty(s) || s.equals(".")) {
            img_price.setVisibility(View.GONE);
            tv_lab_price.setVisibility(View.GONE);
            tv_prict.setVisibility(View.GONE);
            return;
        }
        img_price.setVisibility(View.VISIBLE);
        tv_lab_price.setVisibility(View.VISIBLE);
        tv_prict.setVisibility(View.VISIBLE);
        // compare() returns -1 when the typed price is above the last price (a rise alert), 1 when
        // it is below (a fall alert) and 0 when the two are equal. For 0, the hint views are
        // hidden and addType keeps its previous value.
        int flag = compare(s);
        switch (flag) {
            case -1:
                img_price.setImageResource(R.drawable.ic_alert_rise);
                tv_lab_price.setText(R.string.alert_hint_up);
                addType = AlertAddType.Up;

                break;
            case 1:
                img_price.setImageResource(R.drawable.ic_alert_fall);
                tv_lab_price.setText(R.string.alert_hint_down);
                addType = AlertAddType.Down;

                break;
            case 0:
                img_price.setVisibility(View.GONE);
                tv_lab_price.setVisibility(View.GONE);
                tv_prict.setVisibility(View.GONE);
                break;
        }

        // The converted text is still set when the views are hidden (flag 0), so tv_prict is never
        // left stale.
        String cuy = calValue(s);
        tv_prict.setText(String.format("¥%s", cuy));
    }

    public String calValue(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        BigDecimal ori = new BigDecimal(s);
        // The converted value is the typed price times the ratio from getTotalPrice(), rounded
        // down to 4 decimals. For example, 2.5 × 7.0 gives 17.5000.
        BigDecimal value = ori.multiply(BigDecimal.valueOf(this.getTotalPrice())).setScale(4, BigDecimal.ROUND_DOWN);
        return CurrencyUtils.getRoteMonty(value.toPlainString(), null);
    }


    @Override
    public void failed(Map<String, Object> parms, String cmd, Exception e, String msg, String... type) {

        toastShort(msg);
        dismisspProgressDialog();
    }

    @Override
    public void suc(Map<String, Object> parms, String cmd, String pair, String... type) {
        // type[1] is the second extra argument given to presenter.request(); calls that pass fewer
        // than two extras would throw here.
        Boolean isAdd = Boolean.parseBoolean(type[1].toString());
        if ("v1/saveAndUpdate".equals(cmd)) {
            if (isAdd) {
                dismisspProgressDialog();
                toastShort(getString(R.string.lock_set_suc));
            }
            return;
        }
        dismisspProgressDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alert;
    }

    private void initAdapter() {
        mDatas = new ArrayList<>();
        adapter = new AlertAdapter(this, R.layout.item_alert_adapter_item, mDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Paging and pull-to-refresh are turned off, since the list always comes in full from
        // AlertPriceManager.
        alertRecyclerView.setNoMore(false);
        alertRecyclerView.setHasFixedSize(true);
        alertRecyclerView.setNestedScrollingEnabled(false);
        alertRecyclerView.setLoadingMoreEnabled(false);
        alertRecyclerView.setPullRefreshEnabled(false);

        alertRecyclerView.setLayoutManager(layoutManager);
        alertRecyclerView.setAdapter(adapter);

        View head = LayoutInflater.from(mContext).inflate(R.layout.item_head_alert_price, null);
        head.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The header counts as a position inside XRecyclerView, so adapter positions differ from
        // list indexes by the header count.
        alertRecyclerView.addHeaderView(head);
        adapter.setOnViewClickListener((view, model) -> {
            delModel(model);
        });
    }

    @Override
    public void bindView() {
        super.bindView();
        alertCurrencyTv = (TextView) v(R.id.tv_coin_symbol);
        alertLastCurPriceTv = (TextView) v(R.id.alert_last_cur_price_tv);
        alertRecyclerView = (XRecyclerView) v(R.id.alert_recycler_view);
        alertLastPriceTv = (TextView) v(R.id.alert_last_price_tv, this);
        onSwitch = (ObedientSwitch) v(R.id.widget_trade_filter_switch);

        alertCoinLogoIv = (ImageView) v(R.id.iv_coin);
        alertEmptyTv = (TextView) v(R.id.alert_empty_tv);

        edit_price = (DigitEditText) v(R.id.edit_price);
        img_price = (ImageView) v(R.id.img_price);
        tv_lab_price = (TextView) v(R.id.tv_lab_price);
        navTitle = (TextView) v(R.id.tv_title);
        tv_prict = (TextView) v(R.id.tv_prict);
        tv_clean_all = (TextView) v(R.id.tv_clean_all, this);

        navBack = (ImageView) v(R.id.nav_back, this);
        v(R.id.rl_contract_title, this);
        v(R.id.nav_menu_text, this);
        // tv_clean_all was already bound with this listener two lines above, so binding it again
        // changes nothing.
        v(R.id.tv_clean_all, this);
        v(R.id.bt_add, this);
    }

    @Override
    public void initData() {

        presenter = new CommonPresenter(this);
    }
    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
        navBack.setImageResource(R.drawable.vector_back);
        navBack.setVisibility(View.VISIBLE);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mHandler = new Handler(Looper.getMainLooper());
        initAdapter();
        edit_price.setmDigit(8);
        edit_price.addTextChangedListener(new DigitEditText.DigitTextWatcher() {

            @Override
            public void digitOnTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void digitBeforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void digitAfterTextChanged(Editable s) {
                setPrice(s.toString());
            }
        });

        // When the switch is on, the list shows only the current pair; otherwise it shows every
        // stored alert.
        onSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            isHideOhter = b;
            loadData();
        });
        // Subscribes to the pair given by the launch extras before the first loadData(), so that
        // coin and currency are already set if the filter needs them.
        registerChannel(getIntent().getStringExtra("intent_code"), getIntent().getStringExtra("intent_code_1"));
        loadData();
        // This callback is shared across the app; onDestroy clears it, and its results are posted
        // to the main thread because tag operations finish on other threads.
        TagAliasOperatorHelper.getInstance().setmCallBack(new TagAliasOperatorHelper.CallBack() {
            @Override
            public void onTagFail(String msg) {
                mHandler.post(() -> {
                    dismisspProgressDialog();
                    toastShort(msg);
                });
            }

            @Override
            public void onTagSuc() {
                mHandler.post(mRun);
            }
        });

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.vector_alert_deleted);
        int size = ScreenUtils.dp2px(mContext, 18);
        drawable.setBounds(0, 0, size, size);
        tv_clean_all.setCompoundDrawables(null, null, drawable, null);
    }

    public void loadData() {
        // A null result leaves the list and the empty view as they were.
        List<AlertModel> list = isHideOhter ? AlertPriceManager.getInstance().getmDatas(coin, currency) : AlertPriceManager.getInstance().getmDatas();
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            alertEmptyTv.setVisibility(View.GONE);
            alertRecyclerView.setVisibility(View.VISIBLE);
        } else {
            alertRecyclerView.setVisibility(View.GONE);
            alertEmptyTv.setVisibility(View.VISIBLE);
        }
        mDatas.clear();
        mDatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    public int compare(String current) {
        // Only an empty prePrice is guarded; it starts as "0", so before the first ticker arrives
        // any positive input counts as a rise.
        if (TextUtils.isEmpty(prePrice)) {
            return 0;
        }
        int flag = -1;
        double prePrice = Double.parseDouble(this.prePrice);
        double currentPrice = Double.parseDouble(current);
        if (prePrice > currentPrice) {
            flag = 1;
        } else if (prePrice == currentPrice) {
            flag = 0;
        }
        return flag;
    }

    private void request(AlertAddType addType, String price) {


        if (TextUtils.isEmpty(price) || TextUtils.equals(".", price)) {

            toastShort(getString(R.string.alert_parms_price_empty));
            return;
        }
        BigDecimal pri = new BigDecimal(price);
        // Zero and negative prices are rejected with the same message as empty input.
        if (pri.compareTo(BigDecimal.ZERO) != 1) {
            toastShort(getString(R.string.alert_parms_price_empty));
            return;
        }

        // A price equal to the last price is refused, because the alert would have no direction.
        if (compare(price) == 0) {
            toastShort(getString(R.string.alert_price_cant_same));
            return;
        }

        String msg = condition(addType, price);
        if (!TextUtils.isEmpty(msg)) {
            toastShort(msg);
            return;
        }

        mAlertModel = new AlertModel();
        mAlertModel.setPair(String.format("%s_%s", coin, currency));
        mAlertModel.setCoin(coin);
        mAlertModel.setCurrency(currency);
        mAlertModel.setUnitPrice(unitPrice);
        mAlertModel.setOn(true);
        mAlertModel.setType(addType.getFlag());
        mAlertModel.setUid(getAlertUserId());
        BigDecimal bigDecimal = new BigDecimal(price);
        mAlertModel.setPrice(bigDecimal.doubleValue());
        // The "hh" pattern gives a 12-hour clock with no AM/PM marker.
        String str = DateFormatUtils.format(System.currentTimeMillis(), "yyyy/MM/dd hh:mm:ss");
        mAlertModel.setdTime(str);

        final  Map<String, Object> parmsMap = new HashMap<>();

        parmsMap.put("userId", getAlertUserId());
        parmsMap.put("symbol", mAlertModel.getPair());
        parmsMap.put("isAlertDrops", mAlertModel.getType());
        // Here the price is sent as a double, while delServer() sends it as a rounded plain
        // string; both feed the tag text, so the two formats have to agree.
        parmsMap.put("price", mAlertModel.getPrice());
        parmsMap.put("isAdd", 0);
        parmsMap.put("tag", mAlertModel.getTag());

        showpProgressDialog();
        new RequestModel<JsonObject, String>() {
            @Override
            public Observable<JsonObject> call(IRequestInterface requestInterface, RequestParms parm) {
                return NetworkUtils.getRequestService("33018").subPricePush(parmsMap);
            }

            @Override
            public boolean onFail(BaseModelBean.Error e) {
                dismisspProgressDialog();
                toastShort(e.getMsg());
                return false;//不需要走统一的报错
            }

            @Override
            public String process(JsonObject jsonObject) {
                // process() runs only after the subscribe request succeeds; the progress dialog
                // stays open until mRun or onTagFail closes it.
                saveAlertModel();
                return "";
            }

            @Override
            public void onSuc(String models) {

            }
        }.request(parmsMap);
    }


    private void saveAlertModel() {
        clickType = type_add;
        JpushUtils.setAlertTags(JpushUtils.TagType.ADD, this, mAlertModel.getTag());
    }

    private String getAlertUserId() {
        String userId = "";
        if (isLogin()) {
            userId = getAccount().getUser_id() + "";
        }
        return userId;
    }

    /**
     * Returns an error message, or "" when the alert is allowed. At most 3 alerts may exist per
     * pair and direction. The duplicate check compares the price as Double text, such as "5.0", so
     * it only matches a row stored with exactly that text; if two such rows already exist, count
     * is 2 and the check passes.
     */
    private String condition(AlertAddType type, String price) {
        //同一个币种限制设置不超过3个
        String pair = String.format("%s_%s", coin, currency);
        double aDouble = Double.parseDouble(price);
        int countType = LitePal.where("pair=? and type=?", pair, type.getFlag()).count(AlertModel.class);
        if (countType >= 3) {
            return getString(R.string.alert_condition_count_hint);
        }
        //价格相同
        int count = LitePal.where("pair=? and price=?", pair, aDouble + "").count(AlertModel.class);
        if (count == 1) {
            return getString(R.string.alert_condition_price_hint);
        }
        return "";
    }

    /**
     * 当前是否允许通知推送
     */
    private boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * 前往设置处
     */
    private void goSetting() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            // The settings intent carries both the documented package extra and the
            // "app_package"/"app_uid" extras; if it cannot be started, the app details screen
            // opens instead.
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }


    @Override
    public void  onClick(View view) {
        if (R.id.bt_add == view.getId()) {
            request(addType, edit_price.getText().toString());

        } else if (R.id.nav_back == view.getId()) {
            finish();

        } else if (R.id.tv_clean_all == view.getId()) {
            showLockDialog();

        } else if (R.id.nav_menu_text == view.getId()) {
            AlertManagerActivity.start(this);

        } else if (R.id.rl_contract_title == view.getId()) {
            // symbol is built but not used.
            String symbol = coin + "/" + currency;
        } else if (R.id.alert_last_price_tv == view.getId()) {
            edit_price.setText(alertLastPriceTv.getText());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The type comes from compare(): 1 (last price below prePrice) uses the fall color, -1 (above)
     * falls to the default, 0 uses the primary color, and 2 uses the rise color.
     */
    public int getCompareColor(int type) {
        switch (type) {
            case 1:
                return KResManager.INSTANCE.getTcFallColor();

            case 0:
                return getResources().getColor(R.color.tc_primary);
            case 2:
                return KResManager.INSTANCE.getTcRiseColor();
            default:
                return getResources().getColor(R.color.tc_primary);
        }

    }

    /**
     * Any earlier ticker subscription is dropped before a new pair is subscribed, so ticks from
     * the old pair cannot overwrite prePrice.
     */
    private void registerChannel(String coin, String currency) {
        this.coin = coin;
        this.currency = currency;
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber);
        SubscribeDataParam param = new SubscribeDataParam(DataType.TICKER);
        param.setCoin(this.coin);
        param.setCurrency(this.currency);
        param.setMinInterval(500);
        mTickerDataSubscriber = new DataSubscriber(param,
                new SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
                    @Override
                    public void onSubscribedData(DataSingleWrapper<TickerData> data) {
                        TickerData msg = data.getData();
                        final String last = msg.getLast();
                        // lastCny is set before prePrice, and both before unitPrice is worked out,
                        // so the ratio comes from a single tick.
                        lastCny = msg.getLastCNY();
                        alertLastPriceTv.setText(last);
                        // compare(last) runs before prePrice is updated, so the color reflects the
                        // move from the previous tick.
                        alertLastPriceTv.setTextColor(getCompareColor(compare(last)));
                        String cny = CurrencyUtils.getRoteMonty(msg.getLastCNY(), msg.getLastUSD());
                        alertLastCurPriceTv.setText(String.format("¥%s", cny));
                        prePrice = last;
                        unitPrice = getTotalPrice();
                        setPrice(edit_price.getText().toString());
                    }
                });
        PrivoLix.getInstance().subscribeData(mTickerDataSubscriber);
        // When coin contains "4", every "4" is removed from the local coin only; this.coin keeps
        // the original value, so the subscription and stored pair still use it. The icon URL below
        // is built from the local value.
        if (this.coin.contains("4")) {
            coin = coin.replace("4", "");
            String symbol = AliasManager.getAliasSymbol(coin);
            alertCurrencyTv.setText(symbol.concat(this.currency));
            navTitle.setText(R.string.contract_title);
        } else {
            navTitle.setText(R.string.manager_alert_titles);
            String symbol = AliasManager.getAliasSymbol(this.coin);
            alertCurrencyTv.setText(symbol.concat("/").concat(this.currency));
        }

        Glide.with(this)
                .load(UrlUtils.getSymbolIconUrl(coin))
                .placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(alertCoinLogoIv);
        // Clearing the input resets the hint views before the new pair's digit limit is set: 4
        // decimals for USDT, 8 for other quote currencies.
        edit_price.setText("");
        if (TextUtils.equals(currency, "USDT")) {
            edit_price.setmDigit(4);
        } else {
            edit_price.setmDigit(8);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the notification dialog comes back each time the screen is shown
        // while notifications stay off.
        if (!areNotificationsEnabled()) {
            TwoBtnDialog dialog = new TwoBtnDialog(mContext);
            dialog.setTitle(getString(R.string.setting_title));
            dialog.setContent(getString(R.string.dialog_cant_notification));
            dialog.setConfirmText(getString(R.string.txt_go_open));
            dialog.setCallBack(new BaseDialogUtils.CallBack() {
                @Override
                public void ok() {
                    goSetting();
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();
        }
    }

    public void showLockDialog() {
        if (lockDialog == null) {
            lockDialog = new TwoBtnDialog(mContext);
            lockDialog.setTitle(getString(R.string.toast_blocked_title));
            lockDialog.setContent(getString(R.string.dialog_clear_all_alert));
            lockDialog.setCallBack(new BaseDialogUtils.CallBack() {
                @Override
                public void ok() {
                    // Clearing resets the push tags to the language tag only; mRun then clears the
                    // server side and the local store once the tag change succeeds.
                    clickType = type_clearAll;
                    showpProgressDialog();
                    //清空分类设置
                    JpushUtils.setAlertTags(JpushUtils.TagType.SET, mContext, LanguageUtils.getLanguageForTag());
                }

                @Override
                public void cancel() {

                }
            });
        }
        lockDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber);
        // Removes the shared tag callback so that late tag results do not post mRun against a
        // destroyed activity.
        TagAliasOperatorHelper.getInstance().setmCallBack(null);
    }


}
