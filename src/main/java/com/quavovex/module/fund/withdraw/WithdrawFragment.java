package com.quavovex.module.fund.withdraw;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.AssetSearchActivity;
import com.quavovex.module.fund.bean.TransferCoinConfig;
import com.quavovex.module.fund.bean.TransferInfoBean;
import com.quavovex.module.fund.bean.TransferOutLimit;
import com.quavovex.module.fund.bean.WithdrawBean;
import com.quavovex.module.fund.bean.eventbus.AddAddresBeanEvent;
import com.quavovex.module.fund.recharge.ChooseWithdrawChainDialog;
import com.quavovex.module.fund.recharge.CoinNetChain;
import com.quavovex.module.fund.recharge.WithdrawTipsDialog;
import com.quavovex.module.fund.withdrawaddress.WithdrawAddressActivity;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.db.WithdrawAddressDBModel;
import com.quavovex.www.quavovex_library.dialog.ForbidWithdrawDialog;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.quavovex.www.quavovex_library.widget.ClearEditText;
import com.quavovex.www.quavovex_library.widget.EnableGrayButton;
import com.quavovex.www.quavovex_library.widget.LastInputEditText;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.dialog.BaseDialog;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.litepal.LitePal;

/**
 * Withdrawal form for one coin. It chooses a network, picks or types an address, computes the
 * amount that will arrive, and passes a confirmed request to WithdrawGoDialog. The coin name,
 * display name and deposit_type come from the host WithdrawActivityV2.
 */
public class WithdrawFragment extends LazyFragment implements WithdrawContract.View, CommonConstract.View, View.OnClickListener {
    /**
     * Number of decimal places used to truncate amounts. It starts at 8 and is replaced by
     * getOriginal_decimals() each time transfer info arrives.
     */
    private int digit = 8;
    /**
     * Amount after the fee as last computed by showData(). withdraw() passes it to the confirm
     * dialog, so it must be recomputed whenever the balance, fee or input changes.
     */
    private String realAmount = "0";
    private static int SCAN_REQUEST_CODE = 1111;
    private static int SCAN_MEMO_REQUEST_CODE = 1112;
    public RadioGroup radio_group;
    public RxPermissions rxPermissions;
    public RadioButton radioLeft;
    public PopupWindowUtils popupWindowUtils;
    public TransferOutLimit limit;
    public ImageView navMenuImage;
    public ImageView ivWithdrawMemoScan;
    public AppCompatEditText tradPwdEt;
    public AppCompatEditText codeEt;
    public ClearEditText withdrawAddressAddTv;
    public LastInputEditText withdrawRemarkTv;
    public ClearEditText withdrawAmount;
    public ClearEditText withdrawMemoEv;
    public RadioButton radioRight;
    public TextView transAvailableTv;
    public TextView tv_token_can_use;
    public TextView tv_wallet_can_use;
    public TextView tv_reach_time;
    public TextView transPopMinTv;
    public TextView trans24hQuotaTv;
    public SuperTextView transPop24hUsedQuotaTv;
    public SuperTextView transPop24HQuotaTv;
    public ArrayList<TransferInfoBean.ResultBeanX.ResultBean.AddrListBean> addrs;
    public View limitPopwinds;
    public ImageView addressBookView;
    public int addPos;
    public TextView withdrawService;
    public TextView withdrawInto;
    public EnableGrayButton withdrawBtn;
    public TextView withdrawCoinSymbolTv;
    public TextView withdrawAllTv;
    public TextView withdrawTitle;
    public TextView symbolNameTextView;
    public TextView tv_amount_withdrawn_today;
    public TextView tv_24_hour_withdrawal_limit;
    private TextView lab_withdraw_addr;
    public TextView tv_chain;
    private int deposit_type;
    private String coin_name;
    private String symbolName;
    public ImageView withdrawCoinLogo;
    public View withdrawMemoLayt;
    public TextView minLimitTextView;
    public NestedScrollView scroll_view;
    public CheckBox cb_wallet;
    public CheckBox cb_token;
    public LinearLayout ll_tablayout;
    public LinearLayout ll_coin_name;
    public View ll_warn;
    public TextView err_address;
    private ProgressDialog progressDialog;
    /**
     * Transfer info for the selected coin symbol. It is null until the first transferSuc().
     * showData() and withdraw() treat null as "no data yet".
     */
    private TransferInfoBean.ResultBeanX.ResultBean mTransferInfo;

    public String mReachTime;
    public String labExceptTime;

    public View noAddressLayout;
    public View ll_account_amount;
    public View lab_24_hour_withdrawal_limit;

    public BottomChooseDialog.Model<FundsCoinListBeanV2.ChainInfo> modelCoinTypeMargin;
    private boolean isAllowWithdraw = true;
    private WithdrawGoDialog mWithdrawGoDialog;
    private WithdrawAccountModelV2 mWithdrawAccountModel;
    private CoinNetChain mCoinNetChain;
    private ChooseWithdrawChainDialog mChooseRechargeChainDialog;
    /**
     * One-shot layout listener. It removes itself on the first global layout so the callback fires
     * only once per view creation.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mRunnable;
    /**
     * Must be set before the first layout pass. The one-shot listener calls it without a null
     * check.
     */
    public BaseCallback<Boolean> OnGlobalLayoutCallback;
    private WithdrawConfirmDialog mCommConfirmTipDialog;
    private SelectAccountDialog mSelectAccountDialog;
    public WithdrawContract.Presenter presenter;
    public CommonPresenter commonPresenter;
    public BaseRequestModel requestModel;
    /**
     * Reused for every reach-time request. Only "coin_symbol" is ever written, and it is
     * overwritten each call.
     */
    public Map<String, Object> timePraram = new HashMap<>();
    public ImageView imgChoseAddr;

    @Override
    public int getLayoutId() {
        return R.layout.bmf_fragment_withdraw;
    }

    @NonNull
    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.WITHDRAWAL_PAGE;
    }

    /**
     * Looks up all views and wires the clicks. It must run before initData() and initListener(),
     * which use these fields.
     */
    private void bindView(View view) {
        tv_amount_withdrawn_today = view.findViewById(R.id.tv_amount_withdrawn_today);
        tv_24_hour_withdrawal_limit = view.findViewById(R.id.tv_24_hour_withdrawal_limit);
        tv_chain = view.findViewById(R.id.tv_chain);
        addressBookView = view.findViewById(R.id.addressBookView);
        lab_withdraw_addr = view.findViewById(R.id.lab_withdraw_addr);
        withdrawTitle = view.findViewById(R.id.withdraw_title);
        symbolNameTextView = view.findViewById(R.id.symbolNameTextView);
        withdrawAmount = view.findViewById(R.id.withdraw_amount);
        withdrawAddressAddTv = view.findViewById(R.id.withdraw_address_add_tv);
        withdrawRemarkTv = view.findViewById(R.id.withdraw_remark_tv);
        withdrawService = view.findViewById(R.id.withdraw_service);
        withdrawInto = view.findViewById(R.id.withdraw_into);
        withdrawBtn = view.findViewById(R.id.withdraw_btn);
        withdrawBtn.setOnClickListener(this);
        withdrawCoinSymbolTv = view.findViewById(R.id.withdraw_coin_symbol_tv);
        transAvailableTv = view.findViewById(R.id.trans_available_tv);
        tv_token_can_use = view.findViewById(R.id.tv_token_can_use);
        tv_wallet_can_use = view.findViewById(R.id.tv_wallet_can_use);
        tv_reach_time = view.findViewById(R.id.tv_reach_time);
        withdrawAllTv = view.findViewById(R.id.withdraw_all_tv);
        withdrawAllTv.setOnClickListener(this);
        navMenuImage = view.findViewById(R.id.withdraw_address_scan_iv);
        navMenuImage.setOnClickListener(this);
        ivWithdrawMemoScan = view.findViewById(R.id.iv_withdraw_memo_scan);
        ivWithdrawMemoScan.setOnClickListener(this);
        imgChoseAddr = view.findViewById(R.id.img_right_arrow);
        imgChoseAddr.setOnClickListener(this);
        noAddressLayout = view.findViewById(R.id.no_address_layout);
        ll_account_amount = view.findViewById(R.id.ll_account_amount);
        noAddressLayout.setOnClickListener(this);
        withdrawCoinLogo = view.findViewById(R.id.withdraw_coin_logo);
        withdrawMemoLayt = view.findViewById(R.id.withdraw_memo_layt);
        withdrawMemoEv = view.findViewById(R.id.withdraw_memo_et);
        ll_tablayout = view.findViewById(R.id.ll_tablayout);
        ll_coin_name = view.findViewById(R.id.ll_coin_name);
        radio_group = view.findViewById(R.id.radio_group);
        radioLeft = view.findViewById(R.id.radio_btn_left);
        radioRight = view.findViewById(R.id.radio_btn_right);
        minLimitTextView = view.findViewById(R.id.minLimitTextView);
        cb_wallet = view.findViewById(R.id.cb_wallet);
        cb_token = view.findViewById(R.id.cb_token);
        scroll_view = view.findViewById(R.id.scroll_view);
        ll_warn = view.findViewById(R.id.ll_warn);
        err_address = view.findViewById(R.id.err_address);
        lab_24_hour_withdrawal_limit = view.findViewById(R.id.lab_24_hour_withdrawal_limit);
        ll_coin_name.setOnClickListener(view1 -> {
            AssetSearchActivity.start(requireActivity(), 1331, ShenCeUtils.TrackPage.WITHDRAWAL_PAGE);
        });

        // One watcher is shared by the address and amount fields. Any edit to either hides the
        // address error and re-evaluates the button state.
        CommTextWatcher textWatcher = new CommTextWatcher();
        textWatcher.setAfterTextChanged(this::onAddressInputChanged);
        withdrawAddressAddTv.addTextChangedListener(textWatcher);
        withdrawAddressAddTv.setFocusChangedListener((v2, hasFocus) -> {
        });

        withdrawAmount.addTextChangedListener(textWatcher);
        withdrawAmount.setFocusChangedListener((v2, hasFocus) -> {
        });
        tv_chain.setOnClickListener(view1 -> showChooseChain());
        lab_24_hour_withdrawal_limit.setOnClickListener(view1 -> IncreaseWithdrawAmountActivity.start(requireActivity()));
    }

    /**
     * Validates the typed address against the server for the current coin symbol before running
     * the local checks in withdraw(). If the server rejects the address, only the inline error is
     * shown. Network errors are ignored, so the button does nothing in that case.
     */
    private void checkAddress() {
        String addr = withdrawAddressAddTv.getText().toString();
        if (TextUtils.isEmpty(addr)) {
            ToastUtils.showShort(R.string.enter_withdraw_address);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("coin_symbol", getCoin_symbol());
        map.put("address", addr);
        RxHttpV3.transferPostV3("transfer/validAddress", map)
                .map(result -> GsonUtils.toBean(result.toString(), BaseErrorBeanV3.class))
                .doOnSubscribe(disposable -> progressDialog.show())
                .doFinally(() -> progressDialog.dismiss())
                .subscribe(bean -> {
                    if (bean.isSucc()) {
                        withdraw();
                    } else {
                        err_address.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {

                });
    }

    /**
     * Wipes both the cached address table and the in-memory list. The fee label is reset to "--"
     * until new transfer info arrives.
     */
    private void clearData() {
        // Deletes every row, not only this coin's rows. The table therefore only ever holds
        // addresses for the symbol being shown.
        LitePal.deleteAll(WithdrawAddressDBModel.class);
        addrs.clear();
        // Passing null with an empty list hides the saved/new toggle and switches to manual entry.
        reflushAddr(null);
        String alias = AliasManager.getAliasSymbol(coin_name);
        withdrawService.setText(getString(R.string.withdraw_service) + " -- " + alias);
    }

    /**
     * Fills the amount field with the full available balance. NEO is cut to its integer part
     * because its input only accepts whole numbers. For example, a balance of 12.97 becomes 12.
     */
    private void fillAll() {
        if (null != mTransferInfo) {
            if (isNeo()) {
                BigDecimal your_bal_bd = new BigDecimal(getBalance());
                int your_bal = your_bal_bd.intValue(); //返回整数部分不四舍五入
                String str = Integer.toString(your_bal); //转换为String类型
                withdrawAmount.setText(str);
            } else {
                withdrawAmount.setText(getBalance());
            }
        } else {
            withdrawAmount.setText("0");
        }
    }

    /**
     * Balance of the currently selected pay accounts. It must parse as a decimal, because
     * showData() and withdraw() build numbers from it.
     */
    private String getBalance() {
        return mWithdrawAccountModel.getMBalance();
    }

    /**
     * Symbol of the selected network when one is chosen. Otherwise it falls back to the bare coin
     * name.
     */
    private String getCoin_symbol() {
        if (null == mCoinNetChain.getCurrentChain()) {
            return coin_name;
        } else {
            return mCoinNetChain.getCurrentChain().getSymbol();
        }
    }

    /**
     * Returns an empty string when the coin has no networks. Otherwise it reads the current chain,
     * which assumes a chain has already been selected.
     */
    private String getNetType() {
        if (CollectionUtils.isEmpty(mCoinNetChain.getmChainList())) {
            return "";
        } else {
            return mCoinNetChain.getCurrentChain().getChainSymbol();
        }
    }

    /**
     * Builds the final request bundle and hands it to WithdrawGoDialog. The single dialog instance
     * is reused across attempts.
     */
    private void goWithdraw(String amount, String address, String remark, String memo, String account) {
        Bundle bundle = new Bundle();
        bundle.putString("coin_symbol", getCoin_symbol());
        bundle.putString("amount", amount);
        bundle.putString("addr", address);
        bundle.putString("addr_remark", remark);

        // A memo, plus deposit_type 1, is sent only for EOS-style chains. On other chains any memo
        // text is dropped.
        if (isEosChain()) {
            bundle.putInt("deposit_type", 1);
            bundle.putString("memo", memo.trim());
        }

        bundle.putString("pay_account", account);

        if (null == mWithdrawGoDialog) {
            mWithdrawGoDialog = new WithdrawGoDialog();
        }
        mWithdrawGoDialog.show(getChildFragmentManager(), bundle);
    }

    /**
     * True when the coin offers at least one network to pick from.
     */
    private boolean hasChain() {
        return !CollectionUtils.isEmpty(mCoinNetChain.getmChainList());
    }

    /**
     * Called after the chain list loads. It shows the network selector only when there are
     * networks to choose from, then loads addresses and fees for the resulting symbol.
     */
    private void initChain() {
        if (hasChain()) {
            if (CollectionUtils.isEmpty(mCoinNetChain.getmChainList())) {
                ll_tablayout.setVisibility(View.GONE);
                ll_tablayout.setAlpha(0.6f);
                tv_chain.setOnClickListener(null);
            } else {
                ll_tablayout.setVisibility(View.VISIBLE);
                ll_tablayout.setAlpha(1);
                tv_chain.setOnClickListener(v -> showChooseChain());
            }
        } else {
            ll_tablayout.setVisibility(View.GONE);
            ll_tablayout.setAlpha(0.6f);
            tv_chain.setOnClickListener(null);
        }
        // Runs even when no chain is chosen, using the bare coin name. transferSuc() then blanks
        // the fee and address list until a network is picked.
        requestAddr(getCoin_symbol());
    }

    /**
     * Creates the presenters, the address list and the progress dialog, and subscribes to
     * EventBus. The matching unregister call is in onDestroyView().
     */
    private void initData() {
        presenter = new WithdrawPresenter(this);
        commonPresenter = new CommonPresenter(this);
        addrs = new ArrayList<>();
        EventBus.getDefault().register(this);
        // This inflated layout is never attached. Only its two input fields are kept, so they can
        // be cleared after a successful withdrawal.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_withdraw, null);
        initPop();//初始化交易额度popupWindow
        tradPwdEt = view.findViewById(R.id.dialog_trade_pwd_et);
        codeEt = view.findViewById(R.id.dialog_code_pwd_et);
        progressDialog = new ProgressDialog(requireContext());
        rxPermissions = new RxPermissions(requireActivity());
    }

    private void initListener() {
        lab_withdraw_addr.setOnClickListener(v -> {
            PromptDialog.show(getContext(), R.string.withdraw_address, R.string.withdraw_address_instruction);
        });
        withdrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showData(s);
            }
        });
    }

    /**
     * Prepares the quota popup, which shows the 24h limit, used amount and minimum. showPop()
     * fills it in.
     */
    private void initPop() {
        limitPopwinds = LayoutInflater.from(requireContext()).inflate(R.layout.popup_transferout, null);
        int tanHeight = getResources().getDimensionPixelSize(R.dimen.trans_popup_height);
        int tanWidth = getResources().getDimensionPixelSize(R.dimen.tans_popup_width);
        popupWindowUtils = new PopupWindowUtils(requireContext());
        popupWindowUtils.initPopupWindow(R.layout.popup_transferout, tanWidth, tanHeight).setOutSideTouch(true);
        popupWindowUtils.setScreenBackground();
        transPop24hUsedQuotaTv = popupWindowUtils.getWindowView().findViewById(R.id.trans_pop_24h_used_quota_tv);
        transPopMinTv = popupWindowUtils.getWindowView().findViewById(R.id.trans_pop_min_tv);
        transPop24HQuotaTv = popupWindowUtils.getWindowView().findViewById(R.id.trans_pop_24h_quota_tv);
    }

    /**
     * A memo is needed when the host says deposit_type is 1, or when the selected chain's symbol
     * is EOS (case-insensitive).
     */
    private boolean isEosChain() {
        if (deposit_type == 1) {
            return true;
        }
        if (null == mCoinNetChain.getCurrentChain()) {
            return false;
        }
        boolean isEosChain = hasChain() && "EOS".equalsIgnoreCase(mCoinNetChain.getCurrentChain().getChainSymbol());
        if (!isEosChain && deposit_type != 1) {
            return false;
        }
        return true;
    }

    private boolean isNeo() {
        return TextUtils.equals(coin_name, "NEO");
    }

    /**
     * Limits are always shown in BTC, whatever coin is selected. Trailing zeros are stripped, so
     * "10.500" is shown as "10.5BTC".
     */
    private void loadLimitData() {
        WithdrawPresenter.transferOutLimit()
                .compose(bindToLifecycle())
                .subscribe(bean -> {
                    tv_24_hour_withdrawal_limit.setText(NumberFormatUtils.clearNumberZero(bean.limit) + "BTC");
                    tv_amount_withdrawn_today.setText(NumberFormatUtils.clearNumberZero(bean.used) + "BTC");
                }, ErrorUtils::onFailure);
    }

    /**
     * The camera permission is asked for on every scan. The result comes back in
     * onActivityResult() under SCAN_REQUEST_CODE.
     */
    @SuppressLint("CheckResult")
    private void qrScan() {
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    startActivityForResult(new Intent(getActivity(), ScanQRActivity.class), SCAN_REQUEST_CODE);
                } else {
                    toastShort(getString(R.string.camera_permission_hint));
                }
            }
        });

    }

    /**
     * Same as qrScan(), but the result is routed to the memo field through SCAN_MEMO_REQUEST_CODE.
     */
    @SuppressLint("CheckResult")
    private void qrScanMemo() {
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    startActivityForResult(new Intent(getActivity(), ScanQRActivity.class), SCAN_MEMO_REQUEST_CODE);
                } else {
                    toastShort(getString(R.string.camera_permission_hint));
                }
            }
        });

    }


    //查询交易额度
    private void queryQuota() {
        progressDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        commonPresenter.request(map, "transfer/transferOutLimit");
    }

    /**
     * Switching the symbol clears the old addresses first, so stale entries from another network
     * cannot be picked. It then loads the transfer info and the expected arrival time.
     */
    private void requestAddr(String coin_symbol) {
        clearData();
        Map<String, Object> map = new HashMap<>();
        map.put("coin_symbol", coin_symbol);
        progressDialog.show();
        presenter.transfer(map);
        requestTime(coin_symbol);
    }

    /**
     * The chain list loads asynchronously. Only after it arrives is initChain() run and the
     * network label refreshed.
     */
    private void requestChain() {
        mCoinNetChain.getChainList(coin_name, result -> {
            initChain();
            updateChainViewV2();
        });
    }

    /**
     * Shows "--" until the server replies. If several configs are returned, only the one whose
     * symbol matches is used.
     */
    private void requestTime(String coin) {
        if (requestModel == null) {
            requestModel = NetConfigKt.getGetReachTime()
                    .build(getContext(), new TypeToken<List<TransferCoinConfig>>() {
                    }.getType());
            labExceptTime = getString(R.string.lab_except_reach_time);
        }
        mReachTime = "--";
        tv_reach_time.setText(labExceptTime + " " + mReachTime);
        timePraram.put("coin_symbol", coin);
        requestModel.request(timePraram, new NetCallbackSimple<List<TransferCoinConfig>>() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return WithdrawFragment.this.bindToLifecycle();
            }

            @Override
            public boolean onFail(ResponseError error) {
                return false;
            }

            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<List<TransferCoinConfig>> t) {
                List<TransferCoinConfig> timeList = t.getResult();
                for (TransferCoinConfig time : timeList) {
                    if (TextUtils.equals(time.getCoin_symbol(), coin)) {
                        // The estimated arrival is now plus the average withdrawal time. For
                        // example, if getWithdraw_avg_spent() returns 3600000, the arrival is
                        // shown one hour from now.
                        long reachTime = System.currentTimeMillis() + time.getWithdraw_avg_spent();
                        mReachTime = DateUtils.formatLong(reachTime, "yyyy-MM-dd HH:mm");
                        tv_reach_time.setText(labExceptTime + " " + mReachTime);
                        break;
                    }
                }

            }
        });
    }

    /**
     * Clears the chosen network so that a newly set coin starts with no chain selected.
     */
    private void reset() {
        mCoinNetChain.setCurrentChain(null);
    }

    /**
     * Replaces the local address cache with the server list for the current symbol. addAddrEvent()
     * later reads these rows back by coinSymbol.
     */
    private void saveAddress() {
        LitePal.deleteAll(WithdrawAddressDBModel.class);
        Account account = AccountManager.getInstance().getAccount();
        for (int i = 0; i < addrs.size(); i++) {
            WithdrawAddressDBModel model = new WithdrawAddressDBModel();
            model.setUid(account.getUser_id());
            model.setCoinSymbol(getCoin_symbol());
            model.setAid(addrs.get(i).getId());
            model.setAddress(addrs.get(i).getAddr());
            model.setAddressTag(addrs.get(i).getAddress_tag());
            model.setAddressRemark(addrs.get(i).getAddr_remark());
            model.save();
        }
    }

    /**
     * The dialog and its model are built once. The chain list and the current selection are
     * refreshed on every open. Chains with enable_withdraw == 0 cannot be selected; a toast is
     * shown instead.
     */
    private void showChooseChain() {
        if (null == mChooseRechargeChainDialog) {
            mChooseRechargeChainDialog = new ChooseWithdrawChainDialog();
            modelCoinTypeMargin = new BottomChooseDialog.Model<>(getResources().getString(R.string.lab_choose_net), 2);
            modelCoinTypeMargin.setCallback(coinNet -> {
                if (coinNet.getEnable_withdraw() == 0) {
                    ToastUtils.show(coin_name + getString(R.string.bmf_tip_stop_withdraw));
                } else {
                    mCoinNetChain.setCurrentChain(coinNet);
                    updateChainViewV2();
                }
            });
        }
        modelCoinTypeMargin.setmList(mCoinNetChain.getmChainList());
        mChooseRechargeChainDialog.setSymbol(coin_name);
        // -1 means no network is selected yet.
        int type = mCoinNetChain.getCurrentChain() == null ? -1 : mCoinNetChain.getCurrentChain().getType();
        mChooseRechargeChainDialog.show(getChildFragmentManager(), modelCoinTypeMargin, type);
    }

    /**
     * Recomputes the amount that will be received after the fee. It also shows the balance warning
     * when the input exceeds the balance. It does nothing until transfer info exists. Any parse
     * failure is swallowed, leaving the previous values in place.
     */
    private void showData(Editable s) {
        if (null == mTransferInfo) {
            return;
        }
        String alias = AliasManager.getAliasSymbol(coin_name);

        if (TextUtils.isEmpty(s.toString())) {
            withdrawInto.setText("0 " + alias);
            return;
        }
        try {

            BigDecimal balance = new BigDecimal(getBalance());
            BigDecimal decimal = BigDecimal.valueOf(mTransferInfo.getWithdraw_fee());
            BigDecimal amountDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(s.toString());

            // If the balance cannot even cover the fee, the received amount is the input minus the
            // fee, floored at 0. For example, with input 0.5 and fee 0.8 the received amount is 0.
            if (balance.compareTo(decimal) < 0) {
                if (amountDecimal.compareTo(decimal) < 0) {
                    realAmount = "0";
                } else {
                    realAmount = amountDecimal.subtract(decimal).setScale(digit, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
                }
                withdrawInto.setText(realAmount + " " + alias);
            }else {
                // Input within (balance − fee) is received as typed. Larger input is capped at
                // balance − fee. For example, with balance 10, fee 0.5 and input 12, the received
                // amount is 9.5.
                if (amountDecimal.doubleValue() <= balance.subtract(decimal).doubleValue()) {
                    realAmount = amountDecimal.setScale(digit, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();

                    withdrawInto.setText(String.format("%s %s", realAmount, alias));
                } else {
                    realAmount = balance.subtract(decimal).setScale(digit, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();

                    withdrawInto.setText(String.format("%s %s", realAmount, alias));
                }
            }

            if (balance.compareTo(amountDecimal) < 0) {
                minLimitTextView.setText(R.string.withdraw_banlance);
            } else {
                minLimitTextView.setText("");
            }

        } catch (Exception e) {
        }
    }

    /**
     * Opens the confirm dialog with both the typed amount and the computed received amount.
     * Confirming goes on to goWithdraw().
     */
    private void showPendSelectPop(String str, String btc, String coinAddress, String remark, String withdrawMemo) {
        if (null == mCommConfirmTipDialog) {
            mCommConfirmTipDialog = new WithdrawConfirmDialog(getContext());
            mCommConfirmTipDialog.setOnConfirm(this::onConfirmPendingWithdraw);
        }
        WithdrawConfirmBean bean = new WithdrawConfirmBean();
        bean.token = getCoin_symbol();
        bean.amount = btc;
        bean.input = str;
        bean.fee = mTransferInfo.getWithdraw_fee();
        bean.address = coinAddress;
        bean.remark = remark;
        bean.memo = withdrawMemo;
        bean.net = getNetType();
        bean.reachTime = mReachTime;
        bean.pay_account = mWithdrawAccountModel.getPayAccount();
        mCommConfirmTipDialog.show(bean);
    }

    /**
     * The success dialog. Either button only dismisses it.
     */
    private void showSuc() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireContext())
                .title(getResources().getString(R.string.withdraw_dialog_trade_suc_title))
                .content(getResources().getString(R.string.withdraw_dialog_suc_hint))
                .contentColor(getResources().getColor(R.color.tc_second))
                .titleColor(getResources().getColor(R.color.tc_primary))
                .backgroundColor(getResources().getColor(R.color.bg_page))
                .contentColor(getResources().getColor(R.color.tc_second))
                .positiveText(getResources().getString(R.string.withdraw_dialog_ok)).onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        if (dialogAction == DialogAction.POSITIVE) {
                            materialDialog.dismiss();
                        } else if (dialogAction == DialogAction.NEGATIVE) {
                            materialDialog.dismiss();
                        }
                    }
                })
                .positiveColor(getResources().getColor(R.color.tc_primary))
                .negativeText(getResources().getString(R.string.withdraw_dialog_cancle));
        builder.show();
    }

    /**
     * Refreshes after a network change. With no chain, the data is cleared and a prompt is shown.
     * With a chain, addresses and fees for its symbol are requested. Memo visibility and button
     * state always follow.
     */
    private void updateChainViewV2() {
        FundsCoinListBeanV2.ChainInfo chan = mCoinNetChain.getCurrentChain();
        if (null == chan) {
            clearData();
            tv_chain.setText(R.string.lab_select_transfer_network);
            tv_chain.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_tertiary));
        } else {
            requestAddr(getCoin_symbol());
            tv_chain.setText(chan.getChainSymbol());
            tv_chain.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_primary));
        }
        updateMemoView();
        updateOkBtnEnable();
    }

    private void updateMemoView() {
        if (isEosChain()) {
            withdrawMemoLayt.setVisibility(View.VISIBLE);
        } else {
            withdrawMemoLayt.setVisibility(View.GONE);
        }
    }

    /**
     * The button is enabled only outside the 24h security lock, with a non-empty address and
     * amount, and with a network both offered and selected.
     */
    private void updateOkBtnEnable() {
        if (isAllowWithdraw
                && !TextUtils.isEmpty(withdrawAddressAddTv.getText().toString())
                && !TextUtils.isEmpty(withdrawAmount.getText().toString())
                && hasChain()
                && mCoinNetChain.getCurrentChain() != null) {
            withdrawBtn.setEnabled(true);
        } else {
            withdrawBtn.setEnabled(false);
        }
    }

    /**
     * Saved-address mode (left radio) locks the field to the chosen or first saved address and
     * hides scanning. Manual mode clears the fields and enables input. Saved mode needs addrs to
     * be non-empty when no address is current.
     */
    private void updateScanView() {
        if (radioLeft.isChecked()) {
            if (currentAddrBean == null) {
                currentAddrBean = addrs.get(0);
            }
            withdrawAddressAddTv.setText(currentAddrBean.getAddr());
            withdrawAddressAddTv.setEnabled(false);
            withdrawAddressAddTv.clearFocus();//取消聚焦。
            withdrawRemarkTv.setText(currentAddrBean.getAddr_remark());
            withdrawMemoEv.setText(currentAddrBean.getAddress_tag());
            navMenuImage.setVisibility(View.GONE);
            addressBookView.setVisibility(View.GONE);
            imgChoseAddr.setVisibility(View.VISIBLE);
        } else {
            withdrawAddressAddTv.setText("");
            withdrawRemarkTv.setText("");
            withdrawMemoEv.setText("");
            withdrawAddressAddTv.setEnabled(true);
            navMenuImage.setVisibility(View.VISIBLE);
            addressBookView.setVisibility(View.VISIBLE);
            imgChoseAddr.setVisibility(View.GONE);
        }
    }

    /**
     * Local checks before confirmation: a network is chosen, the address and amount are present,
     * the amount is at least the minimum and at most the balance. For NEO, the amount must also
     * leave room for the fee.
     */
    private void withdraw() {
        if (hasChain() && null == mCoinNetChain.getCurrentChain()) {
            ToastUtils.showShort(R.string.lab_select_transfer_network_please);
            return;
        }

        String btcAddressText = withdrawAddressAddTv.getText().toString();
        String remark = withdrawRemarkTv.getText().toString();
        String memo = withdrawMemoEv.getText().toString();
        String amount = withdrawAmount.getText().toString().trim();
        if (TextUtils.isEmpty(btcAddressText)) {
            ToastUtils.showShort(R.string.enter_withdraw_address);
            return;
        }

        if (TextUtils.isEmpty(amount)) {
            toastShort(getString(R.string.withdraw_hint_1));
            return;
        } else {
            if (null != mTransferInfo) {
                // The amount is not parsed safely here. Input that is not a number throws.
                double val = Double.parseDouble(amount);
                if (val < mTransferInfo.getWithdraw_min()) {
                    String alias = AliasManager.getAliasSymbol(coin_name);
                    String neo = isNeo() ?
                            getString(R.string.integer_withdraw)
                            : "";
                    String min = DataUtils.getDoubleString("" + mTransferInfo.getWithdraw_min(), digit) + " " + alias + neo;
                    minLimitTextView.setText(getString(R.string.min_withdraw_amount2, min));
                    return;
                } else {
                    double balance = Double.parseDouble(getBalance());
                    if (val > balance) {
                        toastShort(getString(R.string.withdraw_banlance));
                        return;
                    }
                    if (isNeo() && val > balance - mTransferInfo.getWithdraw_fee()) {
                        toastShort(getString(R.string.withdraw_banlance));
                        return;
                    }
                }
            }else {
                toastShort(getString(R.string.withdraw_banlance));
                return;
            }
        }
        // realAmount is the value last computed by showData() for the current input.
        showPendSelectPop(amount, realAmount,btcAddressText, remark, memo);

    }

    /**
     * Called after the user picks an address in WithdrawAddressActivity. The list is rebuilt from
     * the cached rows for the current symbol. The chosen position must be a valid index in those
     * rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addAddrEvent(AddAddresBeanEvent event) {
        List<WithdrawAddressDBModel> models = LitePal.where("coinSymbol=?", getCoin_symbol()).find(WithdrawAddressDBModel.class);
        addPos = event.getPosition();
        addrs.clear();
        TransferInfoBean.ResultBeanX.ResultBean.AddrListBean bean = new TransferInfoBean.ResultBeanX.ResultBean.AddrListBean();
        if (models.size() > 0) {
            bean.setAddr(models.get(event.getPosition()).getAddress());
            bean.setAddr_remark(models.get(event.getPosition()).getAddressRemark());
            bean.setAddress_tag(models.get(event.getPosition()).getAddressTag());

            for (WithdrawAddressDBModel db : models) {
                TransferInfoBean.ResultBeanX.ResultBean.AddrListBean addrbean = new TransferInfoBean.ResultBeanX.ResultBean.AddrListBean();
                addrbean.setAddr_remark(db.getAddressRemark());
                addrbean.setAddr(db.getAddress());
                addrbean.setAddress_tag(db.getAddressTag());
                addrbean.setId(db.getAid());
                addrs.add(addrbean);
            }
        }
        reflushAddr(bean);
    }

    /**
     * Opens the address book with the current list and the last picked position, so the selection
     * can be highlighted.
     */
    public void addAddresList() {
        WithdrawAddressActivity.start(requireContext(), deposit_type, addPos,
                coin_name, getCoin_symbol(), addrs);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * Any request error closes the progress dialog and the quota popup.
     */
    @Override
    public void failed(Map<String, Object> map, String s, Exception e, String error, String... code) {
        toastShort(error);
        progressDialog.dismiss();
        if (popupWindowUtils.getPopupWindow().isShowing()) {
            popupWindowUtils.dismissWindow();
        }
    }

    /**
     * Setup order: models, views, the balance listener, data and listeners, and only then
     * updateViewWithSymbol(), which needs the presenter and the model coin.
     */
    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        mWithdrawAccountModel = new WithdrawAccountModelV2(getContext());
        mCoinNetChain = new CoinNetChain();

        bindView(view);

        // When the pay account selection or the balances change, the three balance labels are
        // refreshed and the received amount is recomputed.
        mWithdrawAccountModel.setBalanceListener(balance -> {
            String alias = AliasManager.getAliasSymbol(coin_name);
            tv_wallet_can_use.setText(DataUtils.formatThousandDown(mWithdrawAccountModel.getMWalletBean().getBalance(), digit) + " " + alias);
            tv_token_can_use.setText(DataUtils.formatThousandDown(mWithdrawAccountModel.getMTokenBean().getBalance(), digit) + " " + alias);
            transAvailableTv.setText(DataUtils.formatThousandDown(mWithdrawAccountModel.getMBalance(), digit) + " " + alias);
            showData(withdrawAmount.getText());
        });

        addressBookView.setOnClickListener(v -> {
            addAddresList();
        });
        initData();
        initListener();

        updateViewWithSymbol();

        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            updateScanView();
        });

        tv_wallet_can_use.setSelected(true);
        cb_wallet.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tv_wallet_can_use.setSelected(isChecked);
            mWithdrawAccountModel.setHasWallet(isChecked);
            mWithdrawAccountModel.checkAccount();
        });
        cb_token.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tv_token_can_use.setSelected(isChecked);
            mWithdrawAccountModel.setHasToken(isChecked);
            mWithdrawAccountModel.checkAccount();
        });


        // Fires OnGlobalLayoutCallback once, after the coin row is first laid out.
        mRunnable = () -> {
            ll_coin_name
                    .getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mRunnable);
            OnGlobalLayoutCallback.callback(true);
        };
        ll_coin_name
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(mRunnable);
        loadLimitData();
    }

    /**
     * Only result_type 1 is applied. Cancelled scans or empty extras leave the fields untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null)
                    return;
                if (bundle.getInt("result_type") == 1) {
                    scanResult(bundle.getString("result_string"));
                }
            }
        } else if (requestCode == SCAN_MEMO_REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null)
                    return;
                if (bundle.getInt("result_type") == 1) {
                    scanMemoResult(bundle.getString("result_string"));
                }
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        /*
         * 确认提币按钮
         */
        if (id == R.id.withdraw_btn) {
            checkAddress();
        }
        if (id == R.id.withdraw_all_tv) {
            fillAll();
            return;
        }
        if (id == R.id.withdraw_address_scan_iv) {
            qrScan();
            return;
        }

        if (id == R.id.iv_withdraw_memo_scan) {
            qrScanMemo();
            return;
        }

        if (id == R.id.img_right_arrow) {
            addAddresList();
        }
    }

    @Override
    public void onDestroy() {
        mWithdrawAccountModel.removeObserver();
        super.onDestroy();
    }

    /**
     * The cached addresses are wiped when the view goes away, so they never outlive this screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        LitePal.deleteAll(WithdrawAddressDBModel.class);
        if (popupWindowUtils.getPopupWindow().isShowing()) {
            popupWindowUtils.dismissWindow();
        }
    }

    @Override
    public void onInvisible() {

    }

    /**
     * On each start, withdrawals are locked for 24 hours (86,400,000 ms) after a security-setting
     * change. An open WithdrawGoDialog is closed when the lock applies.
     */
    @Override
    public void onStart() {
        super.onStart();
        isAllowWithdraw = true;
        Account bean = AccountManager.getInstance().getAccount();
        // 判断安全设置修改时间
        if (!TextUtils.isEmpty(bean.getSecure_modifiedAt())) {
            if (System.currentTimeMillis() - DateUtils.getMillisecond(bean.getSecure_modifiedAt()) < 24 * 60 * 60 * 1000) {
                isAllowWithdraw = false;
                updateOkBtnEnable();
                ll_warn.setVisibility(View.VISIBLE);
                scroll_view.smoothScrollTo(0, 0);
                if (mWithdrawGoDialog != null) {
                    mWithdrawGoDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onVisible() {

    }

    public TransferInfoBean.ResultBeanX.ResultBean.AddrListBean currentAddrBean;

    /**
     * Shows the saved/new toggle only when addresses exist. Saved mode is selected by default.
     */
    public void reflushAddr(TransferInfoBean.ResultBeanX.ResultBean.AddrListBean bean) {
        currentAddrBean = bean;
        if (addrs.size() > 0) {
            radio_group.setVisibility(View.VISIBLE);
            radioLeft.setChecked(true);
            updateScanView();
        } else {
            radio_group.setVisibility(View.GONE);
            radioRight.setChecked(true);
        }
    }

    public void scanMemoResult(String str) {
        withdrawMemoEv.setText(str);
        withdrawMemoEv.setSelection(str.length());
        withdrawRemarkTv.requestFocus();//获取焦点 光标出现
        // The 100 ms delay lets the focus change settle before the keyboard is shown.
        new Handler().postDelayed(() -> KeyboardUtils.showSoftInput(withdrawRemarkTv), 100);
    }

    /**
     * A scanned address replaces the old one, so the remark and memo are cleared.
     */
    public void scanResult(String str) {
        withdrawAddressAddTv.setText(str);
        withdrawAddressAddTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        withdrawAddressAddTv.setSelection(str.length());
        withdrawRemarkTv.setText("");
        withdrawMemoEv.setText("");
        withdrawRemarkTv.requestFocus();//获取焦点 光标出现
        new Handler().postDelayed(() -> KeyboardUtils.showSoftInput(withdrawRemarkTv), 100);
    }

    @Override
    public void show24Hint() {
        BaseDialog dialog = new ForbidWithdrawDialog().setData(R.string.bmf_withdrawal_restriction, R.string.bmf_first_buy_token_forbid_whithdraw, R.string.bmf_customer_service_withdraw);
        dialog.setDefListener(this::finishHostActivity, this::returnNullUnit);
        dialog.show(requireActivity().getSupportFragmentManager());
    }

    /**
     * Only acts once limit has been loaded by queryQuota(). It reads only the first result entry.
     * The popup is right-aligned under trans24hQuotaTv, and the screen is dimmed while it is
     * shown.
     */
    public void showPop() {
        if (limit != null) {
            transPop24HQuotaTv.setSuperText(limit.getResult().get(0).getResult().getLimit());
            transPop24hUsedQuotaTv.setSuperText(limit.getResult().get(0).getResult().getUsed());
            if (mTransferInfo != null) {
                String minText = getResources().getString(R.string.popup_trans_min_quto);
                String alis = AliasManager.getAliasSymbol(coin_name);
                String min = String.format(minText, "" + mTransferInfo.getWithdraw_min(), alis);
                transPopMinTv.setText(min);
            }
            int width = popupWindowUtils.getPopupWindow().getWidth();
            if (!popupWindowUtils.getPopupWindow().isShowing()) {
                popupWindowUtils.getPopupWindow().showAsDropDown(trans24hQuotaTv, trans24hQuotaTv.getWidth() - width, 0);
                ScreenUtils.setScreenAlpha((Activity) requireContext(),0.6f);
            }
        }

    }

    @Override
    public void suc(Map<String, Object> map, String s, String custom, String... code) {
        if (s.equals("transfer/transferOutLimit")) {
            limit = new Gson().fromJson(custom, TransferOutLimit.class);
        }
    }

    @Override
    public void transferFaild(Exception e, String msg) {
        progressDialog.dismiss();
        toastShort(msg);
    }

    /**
     * Applies the transfer info for the current symbol. If the coin has networks but none is
     * selected, the fee and addresses are blanked and the method returns early, so stale values
     * for another network are never shown.
     */
    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void transferSuc(TransferInfoBean transferInfoBean) {
        progressDialog.dismiss();
        if (transferInfoBean.getError() != null) {
            return;
        }
        mTransferInfo = transferInfoBean.getResult().get(0).getResult();
        mWithdrawAccountModel.setWithdraw_available(mTransferInfo.getWithdraw_available());
        if (hasChain() && null == mCoinNetChain.getCurrentChain()) {
            mTransferInfo.setAddrList(null);
            mTransferInfo.setWithdraw_fee(0);
            withdrawAmount.setText("");
            withdrawAmount.setHint(getString(R.string.withdraw_amount));
            return;
        }
        List<TransferInfoBean.ResultBeanX.ResultBean.AddrListBean> scanaddrs = mTransferInfo.getAddrList();

        if (scanaddrs != null && scanaddrs.size() > 0) {
            addrs.clear();
            addrs.addAll(scanaddrs);
            reflushAddr(scanaddrs.get(0));
            saveAddress();
        }
        // digit must be set before showData() below, so the truncation uses the coin's decimals.
        digit = mTransferInfo.getOriginal_decimals();
        String alis = AliasManager.getAliasSymbol(coin_name);
        withdrawService.setText(getString(R.string.withdraw_service) + " " + DataUtils.getDoubleString("" + mTransferInfo.getWithdraw_fee(), 8) + " " + alis);
        showData(withdrawAmount.getText());
        String withdraw_min_hint = getString(R.string.min_50_usd, "" + mTransferInfo.getWithdraw_min(), "");
        withdrawAmount.setHint(withdraw_min_hint);
        loadLimitData();

        // A per-coin network reminder appears after each load unless the user has turned it off.
        if (!SharedUserUtils.isHideWithdrawConfirm(getContext())) {
            double withdraw_min = mTransferInfo.getWithdraw_min();
            new WithdrawTipsDialog(requireActivity())
                    .setTitle(coin_name)
                    .setTip(getString(R.string.bmf_withdraw_confirm_tips, getNetType(), "" + withdraw_min, alis))
                    .show();
        }
    }

    /**
     * Reads the coin from the host. It does nothing for any host other than WithdrawActivityV2. It
     * resets the network, reloads chains and starts the 24h first-purchase check.
     */
    public void updateViewWithSymbol() {
        if (!(getActivity() instanceof WithdrawActivityV2)) return;
        reset();
        coin_name = ((WithdrawActivityV2) getActivity()).getCoin_name();
        mWithdrawAccountModel.setCoin(coin_name);

        symbolName = ((WithdrawActivityV2) getActivity()).getSymbolName();
        deposit_type = ((WithdrawActivityV2) getActivity()).getDeposit_type();
        requestChain();
        String alias = AliasManager.getAliasSymbol(coin_name);
        withdrawTitle.setText(alias);
        symbolNameTextView.setText(symbolName);
        withdrawCoinSymbolTv.setText(alias);
        withdrawInto.setText("0 " + alias);

        // NEO accepts only whole numbers. Other coins accept decimals.
        if (isNeo()) {
            withdrawAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            withdrawAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // 图标
        Glide.with(requireContext())
                .load(UrlUtils.getSymbolIconUrl(coin_name))
                .placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(withdrawCoinLogo);
        // 检查24 小时阀值
        presenter.check24hWithdraw(getCoin_symbol());

    }

    /**
     * Error code 10415 is not shown as a toast.
     */
    @Override
    public void withdrawFaild(Exception e, String msg) {
        if (!"10415".equals(e.getMessage())) {
            toastShort(msg);
        }
    }

    /**
     * The password and code fields are cleared, so a later withdrawal needs them to be entered
     * again.
     */
    @Override
    public void withdrawSuc(WithdrawBean withdrawBean) {
        tradPwdEt.setText("");
        codeEt.setText("");
        showSuc();
    }

    private Unit returnNullUnit() {
        return null;
    }

    private Unit onAddressInputChanged(Editable editable) {
        err_address.setVisibility(View.GONE);
        updateOkBtnEnable();

        return null;
    }

    private Unit finishHostActivity() {
        requireActivity().finish();
        return null;
    }

    private Unit onConfirmPendingWithdraw(WithdrawConfirmBean bean) {
        goWithdraw(bean.amount, bean.address, bean.remark, bean.memo, bean.pay_account);
        return null;
    }
}
