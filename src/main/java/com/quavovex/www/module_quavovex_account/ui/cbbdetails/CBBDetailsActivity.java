package com.quavovex.www.module_quavovex_account.ui.cbbdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.model.WebUrlComBean;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;
import com.quavovex.www.quavovex_library.widget.CanStopScrollView;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.CBBDetailsBean;
import com.quavovex.www.module_quavovex_account.model.CBBDetailsLockBean;
import com.quavovex.www.module_quavovex_account.model.CBBLockAvailableBean;
import com.quavovex.www.module_quavovex_account.model.CBBNoticeContentBean;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.widget.dialog.CBBLockDialog;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CBB详情
 */
public class CBBDetailsActivity extends RxBaseActivity implements CommonConstract.View, View.OnClickListener {


    private String projectID;
    private CommonPresenter presenter;
    public TextView cbbLockedAmountTv;
    public Toolbar includeToolbar;
    public TextView includeToolbarMenu;
    public TextView includeToolbarTitle;
    public TextView cbbDeadlineDataTv;
    public TextView cbbInterestDataTv;
    public TextView cbbParticipantsTv;
    public TextView cbbExpiryDataTv;
    public ImageView cbbTokenIconIv;
    public TextView cbbTokenNameTv;
    public TextView cbbTokenTimeTv;
    public TextView tv_new_user_tag;


    private CBBDetailsBean.ResultBeanX.ResultBean mDatas = null;//等标的额详情数据
    public View cbbPeriodIcon;
    public ImageView cbbProgressIv;
    public TextView cbbMaximumTv;
    public TextView cbbMinimumTv;
    public TextView cbbRemainTv;
    public View ll_new_user;
    public TextView cbbTotalTv;
    public TextView cbbRateTv;
    public TextView cbbDayTv;


    private CBBLockDialog lockDialog;//等标的额锁仓弹框
    private PopupWindowUtils popupUtils;//等标的额购买弹框
    private TextView LockTv;              //添加锁仓事件


    private ProgressDialog dialog;
    private FundsCoinListBeanV2.ResultBean mAsset = null;
    public CanStopScrollView cbbScrollView;
    private TextView AvailableTv;
    private TextView allTv;
    private EditText popEdit;
    public TextView cbbBuyTv;
    private ImageView tokenIconIv;
    private TextView tokenTv;
    private TextView tokenTimeTv;
    private TextView tokenUnitTv;
    public TextView tv_bix_rate;
    private Gson gson;
    public TextView tv_qe;
    private int mStatus = 1;//当前状态
    private Map<String, Object> conditionMap;
    private String mIncentive = "0";// 预计收益
    private String mIncentiveBix;// 预计收益

    private TextView tv_expect_profit;

    private String select_coin;
    private boolean interestCoinSymbol;
    public View line_mid;


    private View pop_select_one, pop_select_two, pop_select;
    private ImageView iv_select_one, iv_select_two;
    private TextView tv_coin_profit_type_one, tv_coin_profit_type_two, tv_rate_one, tv_rate_two,
            tv_year_profit_one, tv_year_profit_two;
    public TextView tv_save_term, tv_other_profit, tv_other_coin_two;

    private String selectProfit = "0";

    private OneBtnDialog oneBtnDialog;
    private int showDigit = 4;
    private int inputDigit = 8;

    public static void start(Context context, String projectID, int status) {
        if (!UsesPermissionUtils.checkLogin(context))
            return;
        Intent intent = new Intent();
        intent.setClass(context, CBBDetailsActivity.class);
        intent.putExtra("projectID", projectID);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cbbdetails_new;
    }

    @Override
    public void initData() {
        presenter = new CommonPresenter(this);
        projectID = getIntent().getStringExtra("projectID");
        mStatus = getIntent().getIntExtra("status", 1);
        dialog = new ProgressDialog(mContext);
        initPopupWindow();

        mContractAssetManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(2);

    }

    @Override
    public void bindView() {
        super.bindView();
        //app bar
        includeToolbarTitle = (TextView) v(R.id.include_toolbar_title);
        cbbLockedAmountTv = (TextView) v(R.id.cbb_locked_amount_tv);
        includeToolbarMenu = (TextView) v(R.id.include_toolbar_menu);
        cbbDeadlineDataTv = (TextView) v(R.id.cbb_deadline_data_tv);
        cbbInterestDataTv = (TextView) v(R.id.cbb_interest_data_tv);
        cbbParticipantsTv = (TextView) v(R.id.cbb_participants_tv);
        cbbExpiryDataTv = (TextView) v(R.id.cbb_expiry_data_tv);
        cbbTokenIconIv = (ImageView) v(R.id.cbb_token_icon_iv);
        cbbTokenNameTv = (TextView) v(R.id.cbb_token_name_tv);
        cbbTokenTimeTv = (TextView) v(R.id.cbb_token_time_tv);
        tv_other_profit = (TextView) v(R.id.tv_other_profit);
        tv_new_user_tag = (TextView) v(R.id.tv_new_user_tag);
        includeToolbar = (Toolbar) v(R.id.include_toolbar);
        cbbScrollView = (CanStopScrollView) v(R.id.cbb_scroll_view);
        //bottom
        cbbProgressIv = (ImageView) v(R.id.cbb_progress_iv);
        cbbPeriodIcon = v(R.id.cbb_period_icon);
        cbbMaximumTv = (TextView) v(R.id.cbb_maximum_tv);
        cbbMinimumTv = (TextView) v(R.id.cbb_minimum_tv);
        cbbRemainTv = (TextView) v(R.id.cbb_remain_tv);
        tv_save_term = (TextView) v(R.id.tv_save_term);
        tv_bix_rate = (TextView) v(R.id.tv_bix_rate);
        ll_new_user = v(R.id.ll_new_user);
        cbbTotalTv = (TextView) v(R.id.cbb_total_tv);
        cbbRateTv = (TextView) v(R.id.cbb_rate_tv);
        cbbDayTv = (TextView) v(R.id.cbb_day_tv);
        line_mid = v(R.id.line_mid);

        //content
        tv_qe = (TextView) v(R.id.tv_qe);

        //button
        cbbBuyTv = (TextView) v(R.id.cbb_buy_tv, this);
        tv_other_coin_two = (TextView) v(R.id.tv_other_coin_two);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //设置浅色状态栏样式
        setLightStutasBarStyle(R.color.info);

        ((CheckBox) v(R.id.cb_agree)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            cbbBuyTv.setEnabled(isChecked);
        });

        v(R.id.tv_agreement).setOnClickListener(v -> {
            String lang = LanguageUtils.getLanguageFlagForZendeskEn();
            String url = String.format("https://helpcenter.example/hc/%s/articles/9583493292313", lang);
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, url, mContext.getString(R.string.bmf_risk_prompt), false);
        });
        v(R.id.tv_service_agreement).setOnClickListener(v -> {
            String lang = LanguageUtils.getLanguageFlagForZendeskEn();
            String url = String.format("https://helpcenter.example/hc/%s/articles/9584143587353", lang);
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, url, mContext.getString(R.string.bmf_service_agreement), false);
        });

        requestData();
        setBuyBtnStatus(mStatus, "");
        initListener();

    }

    public void initListener() {
        allTv.setOnClickListener(v -> {
            try {
                BigDecimal available = new BigDecimal(mAsset.getBalance());
                BigDecimal maxAmount = new BigDecimal(mDatas.getMax_amount());
                // Fills in the smaller of balance and per-user maximum, rounded down so the amount
                // never exceeds either. compareTo == 1 means the maximum is larger than the
                // balance.
                if (maxAmount.compareTo(available) == 1) {
                    popEdit.setText(available.setScale(inputDigit, RoundingMode.DOWN).toPlainString());
                } else {
                    popEdit.setText(maxAmount.setScale(inputDigit, RoundingMode.DOWN).toPlainString());
                }

            } catch (Exception e) {

            }

        });
        LockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockCoin();
            }
        });

        popEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                if (TextUtils.isEmpty(input)) {
                    // setExpectProfit returns immediately on an empty value, so the previously
                    // shown figure stays visible. Only mIncentive is reset here.
                    setExpectProfit("");
                    mIncentive = "0";

                } else {
                    try {
                        // 小数位超过输入精度时截断
                        if (input.contains(".")) {
                            int index = input.indexOf(".");
                            // This truncates only when more than inputDigit digits follow the dot.
                            // For "1.123456789", index is 1 and the length is 11, so 2 < 3 and the
                            // text is cut to "1.12345678". Calling setText re-enters this watcher
                            // with the shortened value. The return skips the profit update for the
                            // over-long value; the re-entry then computes it.
                            if (index + 1 < input.length() - inputDigit) {
                                // Keeps the integer part, the dot and exactly inputDigit
                                // fractional digits.
                                String value = input.substring(0, index + inputDigit + 1);
                                popEdit.setText(value);
                                // setText moves the cursor to the start, so it is put back at the
                                // end after truncation.
                                popEdit.setSelection(value.length());
                                return;
                            }
                        }


                        setExpectProfit(input);
                    } catch (Exception e) {
                        setExpectProfit("");
                        mIncentive = "0";
                    }
                }
            }
        });

        tv_new_user_tag.setOnClickListener(v -> {
            showQuery();
        });

    }

    public void initPopupWindow() {
        popupUtils = new PopupWindowUtils(mContext).initPopupWindow(R.layout.pop_cbb_detail_lock_new, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setBackListener();
        popupUtils.setSoftInput();
        //初始化弹框
        popupUtils.setAnimation(R.style.BottomTransAnimStyle);

        pop_select = popupUtils.getWindowView().findViewById(R.id.ll_select);
        pop_select_one = popupUtils.getWindowView().findViewById(R.id.ll_select_one);
        pop_select_two = popupUtils.getWindowView().findViewById(R.id.ll_select_two);
        pop_select_one.setOnClickListener(v -> {
            selectCoin(v);
        });
        pop_select_two.setOnClickListener(v -> {
            selectCoin(v);
        });

        iv_select_one = popupUtils.getWindowView().findViewById(R.id.iv_select_one);
        iv_select_two = popupUtils.getWindowView().findViewById(R.id.iv_select_two);

        tv_coin_profit_type_one = popupUtils.getWindowView().findViewById(R.id.tv_coin_profit_type_one);
        tv_coin_profit_type_two = popupUtils.getWindowView().findViewById(R.id.tv_coin_profit_type_two);

        tv_rate_one = popupUtils.getWindowView().findViewById(R.id.tv_rate_one);
        tv_rate_two = popupUtils.getWindowView().findViewById(R.id.tv_rate_two);

        tv_year_profit_one = popupUtils.getWindowView().findViewById(R.id.tv_year_profit_one);
        tv_year_profit_two = popupUtils.getWindowView().findViewById(R.id.tv_year_profit_two);

        tv_expect_profit = popupUtils.getWindowView().findViewById(R.id.tv_expect_profit);

        tokenIconIv = popupUtils.getWindowView().findViewById(R.id.pop_cbb_icon_iv);
        popEdit = popupUtils.getWindowView().findViewById(R.id.pop_cbb_edit);
        tokenTv = popupUtils.getWindowView().findViewById(R.id.pop_cbb_token_tv);
        tokenTimeTv = popupUtils.getWindowView().findViewById(R.id.pop_cbb_token_time_tv);
        tokenUnitTv = popupUtils.getWindowView().findViewById(R.id.pop_cbb_token_unit_tv);
        AvailableTv = popupUtils.getWindowView().findViewById(R.id.tv_available_amount);
        LockTv = popupUtils.getWindowView().findViewById(R.id.pop_cbb_lock_tv);
        allTv = popupUtils.getWindowView().findViewById(R.id.tv_all);

        popupUtils.setDismissListener(() -> cbbScrollView.setIntercept(false));
        popupUtils.getWindowView().findViewById(R.id.iv_query).setOnClickListener(v -> {
            showSelectCoinNotice();
        });
        oneBtnDialog = new OneBtnDialog(this);
    }

    /**
     * 初始化title
     */
    @Override
    public void initToolBar() {
        setBackKey(includeToolbar, R.drawable.ic_arrow_left_dde3e6);
        includeToolbarTitle.setText(R.string.cbb_details_title);
    }

    public void lockCoin() {

        String amount = popEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            toastShort(getString(R.string.cbb_details_amount_null));
            return;
        } else {
            try {

                // Order of checks: minimum amount, then the server's remaining available amount
                // (amountRange[1]), then the wallet balance. The first check that fails shows its
                // toast and stops.
                if (-1 == new BigDecimal(amount).compareTo(new BigDecimal(mDatas.getMin_amount()))) {
                    toastShort(getString(R.string.toast_cbb_minimum));
                    return;
                }

                // amountRange[1] comes from the "lockAvailable" response, not the project's
                // max_amount. Before that response arrives it is 0, so any positive amount is
                // rejected.
                if (1 == new BigDecimal(amount).compareTo(new BigDecimal(amountRange[1]))) {
                    toastShort(getString(R.string.toast_cbb_maximum));
                    return;
                }


                if (1 == new BigDecimal(amount).compareTo(new BigDecimal(mAsset.getBalance()))) {
                    toastShort(getString(R.string.toast_balance_no));
                    return;
                }
            } catch (Exception e) {
                return;
            }

        }

        if (lockDialog == null) {
            lockDialog = new CBBLockDialog(mContext);
        }
        // The callback is re-set on every call so that ok() submits the amount and coin captured
        // in this call, even though the dialog instance is reused.
        lockDialog.setCallBack(new BaseDialogUtils.CallBack() {
            @Override
            public void ok() {
                lockDialog.dismiss();

                Map<String, Object> lockMap = new HashMap<>();
                lockMap.put("project_id", projectID);
                lockMap.put("amount", amount);
                // The coin the interest is paid in. It is set by setPopData and by selectCoin.
                lockMap.put("interest_symbol", select_coin);

                presenter.request(lockMap, "lock");


            }

            @Override
            public void cancel() {

            }
        });
        // selectProfit holds the expected interest for the selected option. It is always labelled
        // with the project's coin symbol, even when the second option is chosen.
        lockDialog.setContent(amount + mDatas.getCoin_symbol(), selectProfit + mDatas.getCoin_symbol());
        lockDialog.show();
    }


    @Override
    public void onClick(View v) {
        if (R.id.cbb_buy_tv == v.getId()) {
            if (isLogin()) {
                // Scrolling of the page behind is intercepted while the popup is open. The popup's
                // dismiss listener restores it.
                cbbScrollView.setIntercept(true);
                popupUtils.getPopupWindow().showAtLocation(includeToolbar, Gravity.BOTTOM, 0, 0);
                // Focus and the keyboard are requested 100 ms later, presumably so the popup
                // window is attached and can take focus before the input method is toggled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popEdit.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) popEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 100);
            } else {
                LoginActivity.start(mContext);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (popupUtils != null) {
            popupUtils.dismissWindow();
        }
        if (lockDialog != null) {
            lockDialog.dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Project details are refreshed on every onStart, so values changed on other screens show
        // when the user returns.
        getProjectDetails();//获取当前标的详情
        // The observer is created once and reused, so the same instance is removed in onStop. A
        // new lambda each time could not be unregistered.
        if (mContractAssetObserve == null) {
            mContractAssetObserve = assets -> {
                this.mAssetList = assets;
                forAssetList();
            };
        }
        // Asset updates are only observed between onStart and onStop.
        mContractAssetManager.addObserve(mContractAssetObserve);
    }

    @Override
    public void onStop() {
        super.onStop();

        mContractAssetManager.removeObserve(mContractAssetObserve);
    }

    @Override
    public void failed(Map<String, Object> params, String methodName, Exception exception, String msg, String... others) {
        dialog.dismiss();
        if ("lock".equals(methodName)) {
            toastShort(msg);
            // After a failed lock, the details are reloaded because the remaining quota or status
            // may have changed.
            getProjectDetails();//获取当前标的详情
        }
    }

    @Override
    public void suc(Map<String, Object> params, String methodName, String msg, String... others) {
        dialog.dismiss();
        if (gson == null) {
            gson = new Gson();
        }

        if ("lockInfo".equals(methodName)) {
            CBBDetailsBean cbbDetailsBean = gson.fromJson(msg, new com.google.gson.reflect.TypeToken<CBBDetailsBean>() {
            }.getType());
            // Only the first element of the result list is used. An empty list throws here.
            setDatas(cbbDetailsBean.getResult().get(0).getResult());//设置等标的额详情的界面数据
            //获取资产列表
            if (isLogin()) {
                getAsset();
            }
        } else if ("lock".equals(methodName)) {
            popupUtils.dismissWindow();
            getProjectDetails();//获取当前标的详情

            CBBDetailsLockBean cbbDetailsLockBean = gson.fromJson(msg, new com.google.gson.reflect.TypeToken<CBBDetailsLockBean>() {
            }.getType());
            toastShort(getString(R.string.cbb_details_lock_success));

        } else if ("lockAvailable".equals(methodName)) {
            CBBLockAvailableBean lockAvailableBean = gson.fromJson(msg, new com.google.gson.reflect.TypeToken<CBBLockAvailableBean>() {
            }.getType());

            // Upper bound for the amount the user can still lock. It is paired with min_amount
            // from the details response to build the hint.
            amountRange[1] = lockAvailableBean.getResult().get(0).getResult();
            setHint();
        }

    }

    /**
     * 获取标的额详情
     */
    private void getProjectDetails() {
        // 获取标的详情
        if (conditionMap == null) {
            conditionMap = new HashMap<>();
        } else {
            conditionMap.clear();
        }

        conditionMap.put("project_id", projectID);
        dialog.show();
        // Both requests share the same map and the single progress dialog. Whichever response
        // arrives first dismisses that dialog.
        presenter.request(conditionMap, "lockInfo");
        presenter.request(conditionMap, "lockAvailable");
    }


    /**
     * 请求合约资产
     */
    private void getAsset() {
        mContractAssetManager.refresh();
    }


    /**
     * 查询币种明细
     */
    private void forAssetList() {
        // Runs once the asset list, the project data and the popup views all exist. It is called
        // both from setDatas and from the asset observer, whichever completes last.
        if (mAssetList != null && mDatas != null && AvailableTv != null) {
            for (int i = 0; i < mAssetList.size(); i++) {
                // Matching is done on the raw coin symbol, not on the alias.
                if (TextUtils.equals(mAssetList.get(i).getSymbol(), mDatas.getCoin_symbol())) {
                    mAsset = mAssetList.get(i);
                    break;
                }
            }
            // mAsset is never cleared, so a previously matched asset is kept if a later list lacks
            // the coin.
            if (mAsset == null) {
                String symbol = AliasManager.getAliasSymbol(mDatas.getCoin_symbol());
                AvailableTv.setText("-" + symbol);
            } else {
                String symbol = AliasManager.getAliasSymbol(mAsset.getSymbol());
                AvailableTv.setText(DataUtils.formatThousandNoZero(mAsset.getBalance(), inputDigit, false) + symbol);
            }
        }
    }


    public List<FundsCoinListBeanV2.ResultBean> mAssetList;
    public BaseManager<List<FundsCoinListBeanV2.ResultBean>> mContractAssetManager;
    public BaseCallback<List<FundsCoinListBeanV2.ResultBean>> mContractAssetObserve;


    public void setDatas(CBBDetailsBean.ResultBeanX.ResultBean datas) {
        mDatas = datas;
        forAssetList();

        String coinSymbol = datas.getCoin_symbol();
        // 标的币种的别名
        String coinAliasSymbol = AliasManager.getAliasSymbol(coinSymbol);
        // 设置币种图标
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(coinSymbol)).
                placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder)).into(cbbTokenIconIv);
        // 标的币种名称
        cbbTokenNameTv.setText(coinAliasSymbol);

        // 生息周期数
        cbbTokenTimeTv.setText(String.format(getString(R.string.cbb_details_plant_day), datas.getLock_period() + ""));
        // 周期数
        cbbDayTv.setText(datas.getLock_period() + "");

        tv_save_term.setText(String.format(getString(R.string.cun_save_term_text), datas.getLock_period() + ""));


        // 锁仓金额
        cbbLockedAmountTv.setText(" " + DataUtils.formatThousandNoZero(datas.getFinish() + "", showDigit, true) + " " + coinAliasSymbol);
        // 参与人数
        cbbParticipantsTv.setText(DataUtils.formatThousandNoZero(datas.getInvest_count() + "", showDigit, true) + " ");
        // 总额度
        cbbTotalTv.setText(DataUtils.formatThousandNoZero(datas.getTarget() + "", showDigit, true) + coinAliasSymbol);
        // 剩余额度
        double residueCount = datas.getTarget() - datas.getFinish();
        cbbRemainTv.setText(DataUtils.formatThousandNoZero(residueCount + "", showDigit, true) + coinAliasSymbol);
        // 最大锁仓金额
        cbbMaximumTv.setText(DataUtils.formatThousandNoZero(datas.getMax_amount() + "", showDigit, true) + coinAliasSymbol);
        // 最小锁仓金额
        cbbMinimumTv.setText(DataUtils.formatThousandNoZero(datas.getMin_amount() + "", showDigit, true) + coinAliasSymbol);
        // 截止日期
        cbbDeadlineDataTv.setText(DateUtils.formatDateAndTime(datas.getEnd_time()));
        // 开始赚息时间
        cbbInterestDataTv.setText(DateUtils.formatDateAndTime(datas.getInterest_time()));
        // 到期时间
        cbbExpiryDataTv.setText(DateUtils.formatDateAndTime(datas.getUnlock_time()));
        // 设置当前进度,
        cbbProgressIv.getDrawable().setLevel(new BigDecimal(datas.getFinish())
                .divide(new BigDecimal(datas.getTarget()), showDigit, BigDecimal.ROUND_DOWN)
                .multiply(new BigDecimal(10000)).setScale(showDigit, BigDecimal.ROUND_DOWN).intValue());
        /**标的状态:0未开始 1进行中 其余为已结束
         */
        setBuyBtnStatus(datas.getStatus(), DateUtils.formatDateAndTime(datas.getStart_time(), "yyyy-MM-dd HH:mm"));


        //币种名称
        String coinName = AliasManager.getAliasSymbol(coinSymbol);
        //币种图标
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(coinSymbol)).
                placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder)).
                into(tokenIconIv);
        //币种名称
        tokenTv.setText(coinName);
        //存币周期
        tokenTimeTv.setText(String.format(getString(R.string.cbb_details_plant_day), datas.getLock_period() + ""));

        tokenUnitTv.setText(coinName);

        String incentive = getNumber(datas.getInterest_rate());
        if (datas.isEnable_bix_interest()) {
            // "Interest rate present" is tested by string form against "0", "0.0" and "0.00".
            // Another zero form, such as "0.000", counts as non-zero.
            if (!TextUtils.isEmpty(incentive) && !TextUtils.equals(incentive, "0.00") && !TextUtils.equals(incentive, "0.0") && !TextUtils.equals(incentive, "0")) {
                line_mid.setVisibility(View.VISIBLE);
                ll_new_user.setVisibility(View.VISIBLE);
                // Both rates exist, so the extra-rate row is shown and the main rate label shows
                // the coin's own rate.
                tv_bix_rate.setText(getNumber(datas.getBix_interest_rate()));


                String coinAliasDateSymbol = AliasManager.getAliasSymbol(datas.getInterest_symbol());
                tv_other_profit.setText(String.format(mContext.getString(R.string.cun_select_bix_profit), coinAliasDateSymbol));

                tv_other_coin_two.setVisibility(View.GONE);

                cbbRateTv.setText(datas.getInterest_rate());
            } else {
                line_mid.setVisibility(View.GONE);
                ll_new_user.setVisibility(View.GONE);
                tv_other_coin_two.setVisibility(View.VISIBLE);

                String coinAliasDateSymbol = AliasManager.getAliasSymbol(datas.getInterest_symbol());
                tv_other_coin_two.setText(String.format(mContext.getString(R.string.cun_select_bix_profit), coinAliasDateSymbol));

                // There is no own-coin rate, so only the second coin's rate is shown as the
                // headline rate.
                cbbRateTv.setText(datas.getBix_interest_rate());
            }
        } else {
            line_mid.setVisibility(View.GONE);
            ll_new_user.setVisibility(View.GONE);
            tv_other_coin_two.setVisibility(View.GONE);

            cbbRateTv.setText(datas.getInterest_rate());
        }

        // Must run after the view setup above, since it may hide line_mid and ll_new_user again
        // and it selects the first option.
        setPopData(datas);

        //发起锁仓时候使用提示范围
        amountRange[0] = datas.getMin_amount();
        setHint();
    }

    /**
     * 设置弹窗信息
     *
     * @param datas
     */
    private void setPopData(CBBDetailsBean.ResultBeanX.ResultBean datas) {

        select_coin = datas.getCoin_symbol();
        String incentive = getNumber(datas.getInterest_rate());

        if (datas.isEnable_bix_interest()) {

            if (!TextUtils.isEmpty(incentive) && !TextUtils.equals(incentive, "0.00") && !TextUtils.equals(incentive, "0.0") && !TextUtils.equals(incentive, "0")) {
                interestCoinSymbol = true;
                select_coin = datas.getCoin_symbol();
                pop_select.setVisibility(View.VISIBLE);
                tv_expect_profit.setVisibility(View.GONE);
                String coinAliasSymbol = AliasManager.getAliasSymbol(datas.getCoin_symbol());
                tv_coin_profit_type_one.setText(String.format(getString(R.string.cun_interest_bearing_text), coinAliasSymbol));
                String coinAliasDateSymbol = AliasManager.getAliasSymbol(datas.getInterest_symbol());
                tv_coin_profit_type_two.setText(String.format(getString(R.string.cun_interest_bearing_text), coinAliasDateSymbol));

                tv_rate_one.setText(datas.getInterest_rate());
                tv_rate_two.setText(datas.getBix_interest_rate());

                // Both the own-coin and second-coin options are offered. The own coin is selected
                // by default.
                selectCoin(pop_select_one);
            } else {
                // interestCoinSymbol is true here even though only the second coin pays. It makes
                // the expected interest be labelled with the interest symbol.
                interestCoinSymbol = true;
                select_coin = datas.getInterest_symbol();
                pop_select.setVisibility(View.GONE);
                tv_expect_profit.setVisibility(View.VISIBLE);
                line_mid.setVisibility(View.GONE);
                ll_new_user.setVisibility(View.GONE);


                tv_expect_profit.setText(getString(R.string.cbb_details_dialog_totla) + "-");

            }
        } else {
            // Interest is paid only in the project's own coin.
            interestCoinSymbol = false;
            select_coin = datas.getCoin_symbol();
            pop_select.setVisibility(View.GONE);
            tv_expect_profit.setVisibility(View.VISIBLE);
            line_mid.setVisibility(View.GONE);
            ll_new_user.setVisibility(View.GONE);


            tv_expect_profit.setText(getString(R.string.cbb_details_dialog_totla) + "-");

        }

        // Type 0 is a plain product and has no tag. Types 1 to 4 each pick a tag text and
        // background. Other values leave the tag as it was.
        if (datas.getType() == 0) {
            tv_new_user_tag.setVisibility(View.GONE);
        } else if (datas.getType() == 1) {
            tv_new_user_tag.setVisibility(View.VISIBLE);
            tv_new_user_tag.setText(getString(R.string.cun_new_user_text));
            tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_new_user_tag_bg);
        } else if (datas.getType() == 2) {
            tv_new_user_tag.setVisibility(View.VISIBLE);
            tv_new_user_tag.setText(getString(R.string.cun_contract_user_text));
            tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_contract_user_tag_bg);
        } else if (datas.getType() == 3) {
            tv_new_user_tag.setVisibility(View.VISIBLE);
            tv_new_user_tag.setText("BTC " + getString(R.string.cun_contract_user_text));
            tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_contract_user_tag_bg);
        } else if (datas.getType() == 4) {
            tv_new_user_tag.setVisibility(View.VISIBLE);
            tv_new_user_tag.setText("ETH " + getString(R.string.cun_contract_user_text));
            tv_new_user_tag.setBackgroundResource(R.drawable.layer_cun_contract_user_tag_bg);
        }


    }

    /**
     * 设置锁仓的买是否有效
     */
    public void setBuyBtnStatus(int status, @Nullable String start_time) {
        if (status == 1) {
            findViewById(R.id.ll_agreement).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_agreement).setVisibility(View.GONE);
        }
        cbbBuyTv.setText(1 == status ? getString(R.string.cbb_details_buy) : status == 0 ? String.format(getString(R.string.cbb_details_start), start_time) : getString(R.string.cbb_details_end));
    }

    /**
     * 设置锁仓投资额数据提示
     */
    private double[] amountRange = new double[2];

    private void setHint() {
        // If the minimum exceeds what is still available, no range can be locked, and the hint
        // shows "0".
        if (amountRange[0] > amountRange[1]) {
            popEdit.setHint("0");
        } else {
            String minInvest = DataUtils.formatThousandNoZero(amountRange[0] + "", showDigit, true);
            String maxInvest = DataUtils.formatThousandNoZero(amountRange[1] + "", showDigit, true);
            popEdit.setHint(minInvest + "~" + maxInvest);
        }
    }

    /**
     * 去除"%"，将字符串转为数字便于校验
     */
    private String getNumber(String str) {
        // Returns "" for null or empty input. Otherwise it only strips "%" and does no numeric
        // parsing.
        return !TextUtils.isEmpty(str) ? str.replace("%", "") : "";
    }


    public class InstructionBean extends BaseModelBean {
        public List<ProductInstructionBean> info;

        private InstructionBean() {
        }
    }

    public class ProductInstructionBean {
        private Integer id;
        private String buy_desc;
        /**
         * transient keeps Gson from reading or writing this field. It is filled locally by
         * updateView.
         */
        private transient int number;
        private Integer type;
        private Integer no;
        private String createdAt;
        private String updatedAt;

        private ProductInstructionBean() {
        }

        public String getBuy_desc() {
            return buy_desc;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getId() {
            return id;
        }

        public Integer getNo() {
            return no;
        }

        public int getNumber() {
            return number;
        }

        public Integer getType() {
            return type;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setBuy_desc(String buy_desc) {
            this.buy_desc = buy_desc;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setNo(Integer no) {
            this.no = no;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }


    public class RootBean extends BaseModelBean {
        public List<InstructionBean> result;

        private RootBean() {
        }
    }

    /**
     * 获取申购说明
     */
    public void requestData() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", 4);
        RxHttp.v1Asset("wealthManagement/subscriptionInstructions", paramMap)
                .map(res -> GsonUtils.getGson().fromJson(res, RootBean.class))
                .filter(ErrorUtils::filterError)
                .map(res -> {
                    // Only the first instruction group is used. An empty result throws inside the
                    // stream.
                    InstructionBean instructionBean = res.result.get(0);
                    return instructionBean.info;
                })
                .subscribe(res -> {
                    updateView(res);
                });
    }

    private void updateView(List<ProductInstructionBean> datas) {
        StringBuffer sbuffer = new StringBuffer();
        int pos = 1;
        for (int i = 0; i < datas.size(); i++) {
            ProductInstructionBean preConditioBean = datas.get(i);
            WebUrlComBean webUrlComBean = WebUrlBeanParseUtils.parseWebUrlCommBean(preConditioBean.getBuy_desc());
            // Entries with empty text are skipped, so numbering stays consecutive. Example: texts
            // "a", "", "b" become "1.a" and "2.b".
            if (!TextUtils.isEmpty(webUrlComBean.getText())) {
                sbuffer.append(pos + "." + webUrlComBean.getText() + "\n");
                pos++;
            }
            // number is the original list position. It counts skipped entries too, unlike the
            // displayed numbering.
            preConditioBean.setNumber(i + 1);
        }

        // With no usable text, the instructions block and its divider and label are hidden.
        if (TextUtils.isEmpty(sbuffer)) {
            tv_qe.setVisibility(View.GONE);
            v(R.id.line_bottom).setVisibility(View.GONE);
            v(R.id.lab_problem).setVisibility(View.GONE);
        } else {
            v(R.id.line_bottom).setVisibility(View.VISIBLE);
            v(R.id.lab_problem).setVisibility(View.VISIBLE);
            tv_qe.setVisibility(View.VISIBLE);
            tv_qe.setText(sbuffer);

        }
    }


    private void selectCoin(View view) {

        if (view == pop_select_one) {
            // The expected interest for the chosen option is remembered so the confirm dialog can
            // show it.
            selectProfit = mIncentive;

            pop_select_one.setSelected(true);
            pop_select_two.setSelected(false);

            iv_select_one.setImageDrawable(getResources().getDrawable(R.drawable.vector_cun_select_icon));
            iv_select_two.setImageDrawable(getResources().getDrawable(R.drawable.vector_cun_unselect_icon));
            select_coin = mDatas.getCoin_symbol();

        } else if (view == pop_select_two) {
            // This may be null before any amount has been entered.
            selectProfit = mIncentiveBix;

            pop_select_one.setSelected(false);
            pop_select_two.setSelected(true);

            iv_select_one.setImageDrawable(getResources().getDrawable(R.drawable.vector_cun_unselect_icon));
            iv_select_two.setImageDrawable(getResources().getDrawable(R.drawable.vector_cun_select_icon));
            select_coin = mDatas.getInterest_symbol();
        }


    }

    private void setExpectProfit(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Expected interest = amount × annual rate (percent, "%" stripped) × lock days ÷ 36500,
        // where 36500 is 365 days × 100 to turn the percentage into a fraction. Example: 1000 at
        // "7.3%" for 30 days gives 1000 × 7.3 × 30 ÷ 36500 = 6.00000000. The result is rounded up
        // to inputDigit (8) decimals.
        mIncentive = new BigDecimal(value).multiply(new BigDecimal(mDatas.getInterest_rate().replace("%", ""))).multiply(new BigDecimal(mDatas.getLock_period())).divide(new BigDecimal(36500), inputDigit, BigDecimal.ROUND_UP).toPlainString();

        selectProfit = mIncentive;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.cbb_details_assessment_valume));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tc_second)), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" ");

        int start = spannableStringBuilder.length();

        spannableStringBuilder.append(mIncentive);

        if (interestCoinSymbol) {
            spannableStringBuilder.append(mDatas.getInterest_symbol());
        } else {
            spannableStringBuilder.append(mDatas.getCoin_symbol());
        }
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tc_primary)), start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_expect_profit.setText(spannableStringBuilder);


        if (mDatas.isEnable_bix_interest()) {
            // Same formula with the second interest rate. It is only computed when the second-coin
            // option exists, so mIncentiveBix stays null until an amount has been typed for such a
            // project.
            mIncentiveBix = new BigDecimal(value).multiply(new BigDecimal(mDatas.getBix_interest_rate().replace("%", ""))).multiply(new BigDecimal(mDatas.getLock_period())).divide(new BigDecimal(36500), inputDigit, BigDecimal.ROUND_UP).toPlainString();
            String coinName = AliasManager.getAliasSymbol(mDatas.getCoin_symbol());
            tv_year_profit_one.setText("\u2248" + mIncentive + coinName);
            tv_year_profit_two.setText("\u2248" + mIncentiveBix + coinName);
        }


    }

    private void showQuery() {
        if (TextUtils.isEmpty(mDatas.getDescribe())) {
            return;
        }

        // Square brackets are stripped so a one-element JSON array can be parsed as a single
        // object.
        String origin = mDatas.getDescribe().replace("[", "").replace("]", "");

        // gson is created lazily in suc(), so it exists only after a response has arrived.
        CBBNoticeContentBean cbbNoticeContentBean = gson.fromJson(origin, new com.google.gson.reflect.TypeToken<CBBNoticeContentBean>() {
        }.getType());

        // language_type 0 selects the Chinese text. Every other value falls back to English.
        if (BaseApplication.language_type == 0) {
            oneBtnDialog.setContent(cbbNoticeContentBean.getZh());
        } else {
            oneBtnDialog.setContent(cbbNoticeContentBean.getEn());
        }

        oneBtnDialog.show();
    }

    /**
     * 显示选择产生收益的币种提示
     */
    private void showSelectCoinNotice() {
        // This is reachable from the popup before the details have loaded.
        if(mDatas == null) {
            return;
        }

        String content = String.format(getString(R.string.cun_save_select_coin_notice),
                mDatas.getInterest_symbol(),
                mDatas.getInterest_symbol());

        oneBtnDialog.setContent(content);
        oneBtnDialog.show();
    }

}
