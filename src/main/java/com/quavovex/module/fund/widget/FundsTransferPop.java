/*
 * Bottom-sheet popup that moves funds between the main wallet and a second account. The second
 * account is either a margin account tied to one trading pair or, when built with status 2, a
 * futures account in USDT. Opening it through showBottom fetches per-pair transferable balances
 * into mAvailableArr; balance updates and account or coin switches all pass through setTokenUnit
 * and setAvailable, which redraw the direction labels, unit and available amount. The transfer
 * button checks the typed amount against getAvailable, then picks one of four requests by
 * mAccountIndex and mStatus. Margin results go to transferSuccess and futures results to
 * contractTransferSuccess; on success both refetch balances, and the margin path also notifies the
 * FundChangeListener.
 */
package com.quavovex.module.fund.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavovex.module.fund.ContractAssetModel;
import com.quavovex.module.fund.R;
import com.quavovex.module.fund.assettransfer.child.ContractTransInModel;
import com.quavovex.module.fund.assettransfer.child.ContractTransOutModel;
import com.quavovex.module.fund.bean.FundsTransferResultBean;
import com.quavovex.module.fund.manager.CoinContractAssetsManager;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.ContractAssetBean;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.TransferAccountFundsBean;
import com.quavovex.www.quavovex_library.mvp.child.TransferAssetsModel;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.FundChangeListener;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.frank.www.base_library.utils.ui.DensityUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Mutable state lives in fields and is read and written by click handling and the request
 * callbacks below: the selected account, the selected coin, the cached balances, the lazily
 * created models and the progress dialog.
 */
public class FundsTransferPop extends BasePopupWindow implements View.OnClickListener {
    private final static String TAG = FundsTransferPop.class.getSimpleName();
    private TextView popTransferTokenPair, popTransferAccountBeforeTv,
            popTransferAccountAfterTv, popTransferUnitTv, popTransferAllTv,
            popTransferAvailable, popTransferButtonTv;
    private DigitEditText popTransferInputIt;
    private RadioButton popTransferMainAccountTv, popTransferCreditAccountTv;
    private TextView popTransferCoinRb, popTransferCurrentRb;
    /**
     * Slots hold decimal strings that getAvailable hands to BigDecimal and the formatter. Each
     * starts at "0", and a fetch overwrites only the slots it finds data for, so earlier values
     * survive a partial response.
     */
    private String[] mAvailableArr = {"0", "0", "0", "0", "0"};//主 base, 主 quote, 密 base, 密 quote, 合约 U
    /**
     * Expected in BASE/QUOTE form; across the class it is split on "/", with index 0 the base and
     * index 1 the quote. In futures mode the constructor keeps this default unless changeTokenPair
     * replaces it, so the wallet-side USDT figure comes from this pair's quote entry.
     */
    private String mTokenPair = "BTC/USDT";
    private int mAccountIndex = 0;//0主账户，1密账户
    private int mTokenIndex = 0;//0基础币，1计价币
    /**
     * Decimal places allowed in the input box and used when formatting the available amount;
     * initDatas lowers it to 4 in futures mode.
     */
    private int mDight = 8;//精度
    /**
     * String resource id, not text, for the label of the non-wallet side, assigned in initDatas.
     */
    private int nonMasterAccount;
    /**
     * Created lazily in getAccountFunds. The margin transfer requests show it in onSubscribe, so a
     * fetch must have run first, as showBottom and changeTokenPair ensure.
     */
    private ProgressDialog progressDialog;
    private TransferAssetsModel assetsModel;//请求可划转资金
    private ContractTransInModel mContractTransInModel;
    private ContractTransOutModel mContractTransOutModel;
    private FundChangeListener listener;//资金改变后回调

    private ContractAssetModel mContractAssetModel;
    private int mStatus = 1;//2 合约划转，其他 杠杆划转
    private String USDT = "USDT";//合约划转固定币种
    private Gson gson = new Gson();

    public FundsTransferPop(Activity activity, String tokePair) {
        this(activity, tokePair, 1);
    }

    /**
     * Status 2 selects futures mode and discards tokePair; any other value keeps the given pair
     * for margin transfers. The window spans the full screen width, takes a fixed height from
     * dimens and is set up for back, outside-touch and soft-input handling.
     */
    public FundsTransferPop(Activity activity, String tokePair, int status) {
        super(activity);
        mStatus = status;
        if (status != 2) {
            mTokenPair = tokePair;
        }
        builderPopupWindow(R.layout.pop_funds_transfer, ScreenUtils.getScreenWidth(mActivity),
                mActivity.getResources().getDimensionPixelSize(R.dimen.pop_funds_transfer_height));
        super.setBackListener();
        super.setOutSideTouch(true);
        super.setSoftInput();
        super.setScreenAlphaDismissEvent();
        super.setAnimation(R.style.BottomTransAnimStyle);
        // initDatas must run before initView, because initView copies mDight into the input box
        // and reaches nonMasterAccount through setTokenPairValue and setTokenUnit.
        initDatas();
        initView();
    }

    @Override
    public void initDatas() {
        // Futures mode limits amounts to 4 decimals and labels the other side as the futures
        // account; margin mode keeps the default 8 decimals.
        if (mStatus == 2) {
            mDight = 4;
            nonMasterAccount = R.string.futures_account;
        } else {
            nonMasterAccount = R.string.pop_transfer_margin_account;
        }
    }

    @Override
    public void initView() {
        popTransferTokenPair = mRootView.findViewById(R.id.pop_transfer_token_pair);
        popTransferMainAccountTv = mRootView.findViewById(R.id.pop_transfer_main_account_tv);
        popTransferCreditAccountTv = mRootView.findViewById(R.id.pop_transfer_credit_account_tv);
        popTransferAccountBeforeTv = mRootView.findViewById(R.id.pop_transfer_account_before_tv);
        popTransferAccountAfterTv = mRootView.findViewById(R.id.pop_transfer_account_after_tv);
        popTransferCoinRb = mRootView.findViewById(R.id.pop_transfer_coin_rb);
        popTransferCurrentRb = mRootView.findViewById(R.id.pop_transfer_current_rb);
        popTransferInputIt = mRootView.findViewById(R.id.pop_transfer_input_it);
        popTransferUnitTv = mRootView.findViewById(R.id.pop_transfer_unit_tv);
        popTransferAllTv = mRootView.findViewById(R.id.pop_transfer_all_tv);
        popTransferAvailable = mRootView.findViewById(R.id.pop_transfer_available);
        popTransferButtonTv = mRootView.findViewById(R.id.pop_transfer_button_tv);
        LinearLayout llTransferIcon = mRootView.findViewById(R.id.rg_credit_icon);
        LinearLayout llContractIcon = mRootView.findViewById(R.id.ll_contract_icon);
        ImageView ivContractIcon = mRootView.findViewById(R.id.iv_contract_token_icon);

        popTransferInputIt.setmDigit(mDight);

        // Futures mode hides the pair title and the pair icon row and shows a single USDT icon
        // instead.
        if (mStatus == 2) {
            popTransferTokenPair.setVisibility(View.GONE);
            llContractIcon.setVisibility(View.VISIBLE);
            llTransferIcon.setVisibility(View.GONE);

            Glide.with(mActivity)
                    .load(UrlUtils.getSymbolIconUrl(USDT))
                    .placeholder(mActivity.getResources().getDrawable(R.drawable.vector_token_placeholder))
                    .into(ivContractIcon);
        }

        popTransferInputIt.setLinkView(mRootView.findViewById(R.id.ll_edit));
        setTokenPairValue();
    }

    /**
     * Switches to another BASE/QUOTE pair, redraws labels and icons, and refetches transferable
     * balances, which shows the progress dialog. Until the response lands, the slots still hold
     * the previous pair's figures.
     */
    public void changeTokenPair(String tokenPair) {
        mTokenPair = (tokenPair);
        setTokenPairValue();
        getAccountFunds();
    }

    /**
     * Fetches the futures account's USDT balance into slot 4 and redraws. The model is created
     * once and reused; a failure dismisses any dialog and shows the server-busy toast.
     */
    private void getContractFunds() {
        if (mContractAssetModel == null) {
            mContractAssetModel = new ContractAssetModel();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("coin_symbol", USDT);
        mContractAssetModel.getData(map, new IModel.ModelCallBack<ContractAssetBean>() {
            @Override
            public void failed(Throwable throwable) {
                requestFailed();
            }

            @Override
            public void suc(ContractAssetBean bean) {
                // An empty balance string leaves the previous slot 4 value (initially "0") in
                // place, so BigDecimal is not later handed an empty string from this slot.
                if (!bean.getResult().getBalance().isEmpty()) {
                    mAvailableArr[4] = bean.getResult().getBalance();
                }
                setTokenUnit();
            }

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return null;
            }
        });
    }

    /**
     * 设置交易对中两种币种图标
     */
    private void setTokenPairValue() {
        // Fills the pair title, the two coin buttons and their icons, then wires the click
        // listeners. The alias lookup runs before the emptiness check, so the title is set even
        // for an empty pair.
        String aliasPair = AliasManager.getAliasPair(mTokenPair, "/");

        popTransferTokenPair.setText(aliasPair);

        // An empty pair returns here before any listener is attached, so this class attaches no
        // click listener until a valid pair arrives via changeTokenPair.
        if (TextUtils.isEmpty(mTokenPair)) return;
        String[] tokenArr = mTokenPair.split("/");
        // A pair without "/", such as "BTCUSDT", fails here instead of with an index error later
        // when the quote is read.
        if (tokenArr.length < 2) throw new IllegalArgumentException("币种对传递有误");

        popTransferCoinRb.setText(AliasManager.getAliasSymbol(tokenArr[0]));//xrp
        popTransferCurrentRb.setText(tokenArr[1]);//usdt

        setTokenUnit();
        getIcon(tokenArr[0], popTransferCoinRb);
        getIcon(tokenArr[1], popTransferCurrentRb);

        // Re-attaching the same listener on each pair change simply replaces the previous one.
        popTransferMainAccountTv.setOnClickListener(this);
        popTransferCreditAccountTv.setOnClickListener(this);
        popTransferCoinRb.setOnClickListener(this);
        popTransferCurrentRb.setOnClickListener(this);
        popTransferAllTv.setOnClickListener(this);
        popTransferButtonTv.setOnClickListener(this);
    }

    /**
     * Central redraw: the from/to labels, the unit, the button text and, through setAvailable, the
     * available amount follow mAccountIndex, mTokenIndex and mStatus. Account and coin clicks, and
     * fetch responses that carry data, end here.
     */
    private void setTokenUnit() {
        String[] tokenArr = mTokenPair.split("/");

        // Index 0 reads wallet then other account; index 1 swaps the two labels. The order shown
        // is the direction the button will transfer.
        popTransferAccountBeforeTv.setText(mActivity.getString(mAccountIndex == 0 ?
                R.string.title_my_wallet : nonMasterAccount));
        popTransferAccountAfterTv.setText(mActivity.getString(mAccountIndex == 0 ?
                nonMasterAccount : R.string.title_my_wallet));
        if (mStatus == 2) {
            //合约划转固定 usdt
            popTransferUnitTv.setText(USDT);
        } else {
            String unit = AliasManager.getAliasSymbol(tokenArr[mTokenIndex]);
            popTransferUnitTv.setText(unit);
        }
        popTransferButtonTv.setText(mActivity.getString(R.string.pop_transfer_btn));
        setAvailable();
    }

    /**
     * 可划转额度
     */
    private void setAvailable() {
        // The unit follows the same rule as setTokenUnit. The amount from getAvailable is
        // formatted with thousands grouping to mDight places, the alias symbol is appended, and
        // the result goes through Html.fromHtml.
        String unit = mStatus == 2 ? USDT : mTokenPair.split("/")[mTokenIndex];
        popTransferAvailable.setText(Html.fromHtml(String.format("%1$s %2$s",
                DataUtils.formatThousandNoZero(getAvailable(), mDight, false),
                AliasManager.getAliasSymbol(unit))));//别名
    }

    /**
     * 请求失败
     */
    private void requestFailed() {
        // The null check covers calls made before getAccountFunds has created the dialog.
        if (progressDialog != null) progressDialog.dismiss();
        ToastUtils.showShort(mActivity, mActivity.getString(R.string.toast_server_busy));
    }

    private void showToast(String content) {
        ToastUtils.showShort(mActivity, content);
    }

    /**
     * 请求可划转资金
     */
    private void getAccountFunds() {
        // Requests transferable balances for all pairs with an empty parameter map. It then keeps
        // only the entry matching mTokenPair and copies its base and quote figures into slots 0 to
        // 3.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(mActivity);
        if (assetsModel == null)
            assetsModel = new TransferAssetsModel();
        progressDialog.show();

        Map<String, Object> map = new HashMap<>();
        assetsModel.getData(map, new IModel.ModelCallBack<TransferAccountFundsBean>() {
            @Override
            public void failed(Throwable throwable) {
                if (progressDialog == null) return;
                progressDialog.dismiss();
                toastBuy();
            }

            @Override
            public void suc(TransferAccountFundsBean allBean) {
                // If the window is gone or the dialog was never created, the response is ignored.
                if (mPopupWindow == null) return;
                if (progressDialog == null) return;
                progressDialog.dismiss();
                if (allBean.getError() != null) {
                    showToast(QuavovexBaseApplication.getInstance().getErrMsg(allBean.getError()));
                    return;
                }
                List<TransferAccountFundsBean.ResultBean> resultBeans = allBean.getResult();
                if (resultBeans == null || resultBeans.isEmpty()) return;

                TransferAccountFundsBean.ResultBean resultBean = null;
                for (int i = 0; i < resultBeans.size(); i++) {
                    TransferAccountFundsBean.ResultBean bean = resultBeans.get(i);
                    // Server pairs use "_" as separator, so "BTC_USDT" becomes "BTC/USDT" before
                    // comparing. The first match wins; no match leaves the slots unchanged and
                    // skips the redraw.
                    if (mTokenPair.equals(bean.getPair().replace("_", "/"))) {
                        resultBean = bean;
                        break;
                    }
                }
                if (resultBean == null) return;
                List<TransferAccountFundsBean.ResultBean.ItemsBean> itemsBean = resultBean.getItems();
                for (int i = 0; i < itemsBean.size(); i++) {
                    TransferAccountFundsBean.ResultBean.ItemsBean itemBean = itemsBean.get(i);
                    // Items are matched by symbol. For pair BTC/USDT, a BTC item fills slots 0 and
                    // 2 and a USDT item fills slots 1 and 3, each with its main and credit
                    // transferable amounts; other symbols are skipped.
                    if (itemBean.getCoin_symbol().equals(mTokenPair.split("/")[0])) {
                        mAvailableArr[0] = itemBean.getCan_transfer_main();
                        mAvailableArr[2] = itemBean.getCan_transfer_credit();
                    } else if (itemBean.getCoin_symbol().equals(mTokenPair.split("/")[1])) {
                        mAvailableArr[1] = itemBean.getCan_transfer_main();
                        mAvailableArr[3] = itemBean.getCan_transfer_credit();
                    }
                }
                setTokenUnit();

            }

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return null;
            }

        });
    }

    public void toastBuy() {
        ToastUtils.showShort(mActivity, mActivity.getString(R.string.toast_server_busy));
    }

    /**
     * Handles the raw JSON of a margin transfer, which Gson maps to FundsTransferResultBean. An
     * error object shows the server's mapped message and ends the flow; otherwise the input is
     * cleared, the listener is told funds changed and the success toast is shown.
     */
    public void transferSuccess(JsonObject jsonObject) {
        FundsTransferResultBean bean = gson.fromJson(jsonObject.toString(),
                new TypeToken<FundsTransferResultBean>() {
                }.getType());
        if (bean.getError() != null) {
            showToast(QuavovexBaseApplication.getInstance().getErrMsg(bean.getError()));
            if (progressDialog == null) return;
            progressDialog.dismiss();
            return;
        }
        popTransferInputIt.setText("");
        if (listener != null) {
            listener.change();//通知资金变化
        }
        showToast(mActivity.getString(R.string.pop_transfer_success));
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Refetching reopens the progress dialog and updates the slots, so the available amount
        // reflects the completed transfer.
        getAccountFunds();//重新刷新页面
    }

    /**
     * Moves the selected coin of the pair from the main wallet to the margin account. With pair
     * BTC/USDT and the quote chosen, the command carries coin_symbol USDT, the amount string as
     * typed and pair BTC_USDT.
     */
    public void mainToMargin(String amount) {
        RequestParms parms = new RequestParms();
        Map<String, Object> args = new HashMap<>();
        args.put("coin_symbol", mTokenPair.split("/")[mTokenIndex]);//BTC
        args.put("amount", amount);//0.1
        args.put("pair", mTokenPair.replace("/", "_"));//BTC_USDT
        parms.addCmd("transferAssets/base2credit", args);
        // The request runs on the shared RxJava scheduler while results arrive on the Android main
        // thread, so transferSuccess and the toasts can touch views directly.
        NetworkUtils.getRequestService("33017")
                .credit(parms.build())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown on subscribe so the dialog covers the whole request;
                        // transferSuccess or onError dismisses it.
                        progressDialog.show();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        transferSuccess(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog == null) return;
                        progressDialog.dismiss();
                        toastBuy();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 杠杆账户转出到主账户
     */
    public void marginToMain(String amount) {
        // Reverse of mainToMargin using the credit2base command, with the same parameters,
        // threading and result handling.
        RequestParms parms = new RequestParms();
        Map<String, Object> args = new HashMap<>();
        args.put("coin_symbol", mTokenPair.split("/")[mTokenIndex]);
        args.put("amount", amount);
        args.put("pair", mTokenPair.replace("/", "_"));
        parms.addCmd("transferAssets/credit2base", args);
        NetworkUtils.getRequestService("33017")
                .credit(parms.build())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressDialog.show();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        transferSuccess(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog == null) return;
                        progressDialog.dismiss();
                        toastBuy();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends only the amount. Unlike the margin transfers, it shows no progress dialog of its own,
     * and the result goes to contractTransferSuccess.
     */
    private void mainToContract(String amount) {
        if (mContractTransInModel == null) {
            mContractTransInModel = new ContractTransInModel();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        mContractTransInModel.getData(map, new IModel.ModelCallBack<FundsTransferResultBean>() {
            @Override
            public void failed(Throwable throwable) {
                requestFailed();
            }

            @Override
            public void suc(FundsTransferResultBean bean) {
                contractTransferSuccess(bean);
            }

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return null;
            }
        });
    }

    /**
     * Futures-to-wallet counterpart of mainToContract, with the same handling.
     */
    private void contractToMain(String amount) {
        if (mContractTransOutModel == null) {
            mContractTransOutModel = new ContractTransOutModel();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        mContractTransOutModel.getData(map, new IModel.ModelCallBack<FundsTransferResultBean>() {
            @Override
            public void failed(Throwable throwable) {
                requestFailed();
            }

            @Override
            public void suc(FundsTransferResultBean bean) {
                contractTransferSuccess(bean);
            }

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return null;
            }
        });
    }

    /**
     * Finishes either futures transfer. It dismisses the dialog and shows the mapped server error
     * if there is one; otherwise it clears the input and confirms success.
     */
    private void contractTransferSuccess(FundsTransferResultBean bean) {
        if (progressDialog != null) progressDialog.dismiss();
        if (bean.getError() != null) {
            showToast(QuavovexBaseApplication.getInstance().getErrMsg(bean.getError()));
            return;
        }
        //成功
        popTransferInputIt.setText("");
        showToast(mActivity.getString(R.string.pop_transfer_success));
        //两秒后重新拉取数据
        popTransferAvailable.postDelayed(() -> {
            // Runs on the main thread after 2000 ms. If the popup was closed in the meantime, the
            // refetch is skipped; otherwise both the wallet slots and the futures balance reload.
            if (!mPopupWindow.isShowing()) return;
            getAccountFunds();
            getContractFunds();
        }, 2000);

        //资产刷新
        CoinContractAssetsManager.Companion.getInstance().updateDelay();
    }

    public void setSucCallBack(FundChangeListener listen) {
        listener = listen;
    }

    /**
     * Entry point for display: dims the screen, starts the balance fetches (the futures one only
     * in mode 2), then anchors the popup at the bottom of the window holding view. The fetches
     * finish after the popup is showing and redraw it.
     */
    public void showBottom(View view) {
        super.screenDark();
        getAccountFunds();
        if (mStatus == 2) {
            getContractFunds();
        }
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 当前转出账户可用额度
     *
     * @return 可用额度
     */
    public String getAvailable() {
        // Maps the current selection to a slot. In margin mode: account 0 with base reads slot 0,
        // account 0 with quote slot 1, account 1 with base slot 2, account 1 with quote slot 3.
        // Futures mode ignores the coin choice: the wallet side reads slot 1 and the futures side
        // slot 4.
        if (mStatus == 2) {
            //合约划转，主账户取 USDT，合约账户取合约 U
            return mAccountIndex == 0 ? mAvailableArr[1] : mAvailableArr[4];
        } else {
            return mAccountIndex == 0 ?
                    (mTokenIndex == 0 ? mAvailableArr[0] : mAvailableArr[1]) :
                    (mTokenIndex == 0 ? mAvailableArr[2] : mAvailableArr[3]);
        }
    }

    /**
     * Every path, early returns included, ends in the analytics click-tracking call, which is why
     * each return is preceded by its own tracking call.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicking the account or coin that is already selected returns without redrawing;
        // otherwise the index changes and setTokenUnit redraws.
        if (id == R.id.pop_transfer_main_account_tv) {
            if (mAccountIndex == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mAccountIndex = 0;
            setTokenUnit();

        } else if (id == R.id.pop_transfer_credit_account_tv) {
            if (mAccountIndex == 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mAccountIndex = 1;
            setTokenUnit();

        } else if (id == R.id.pop_transfer_coin_rb) {
            if (mTokenIndex == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mTokenIndex = 0;
            // The selected coin chip gets the blue background and primary text colour; the other
            // reverts to gray.
            popTransferCurrentRb.setBackgroundResource(R.drawable.shape_mid_gray4);
            popTransferCurrentRb.setTextColor(ContextCompat.getColor(mActivity, R.color.tc_second));
            popTransferCoinRb.setBackgroundResource(R.drawable.shape_btn_blue);
            popTransferCoinRb.setTextColor(ContextCompat.getColor(mActivity, R.color.btn_primary));
            setTokenUnit();

        } else if (id == R.id.pop_transfer_current_rb) {
            if (mTokenIndex == 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mTokenIndex = 1;
            popTransferCurrentRb.setBackgroundResource(R.drawable.shape_btn_blue);
            popTransferCurrentRb.setTextColor(ContextCompat.getColor(mActivity, R.color.btn_primary));
            popTransferCoinRb.setBackgroundResource(R.drawable.shape_mid_gray4);
            popTransferCoinRb.setTextColor(ContextCompat.getColor(mActivity, R.color.tc_second));
            setTokenUnit();

        } else if (id == R.id.pop_transfer_all_tv) {
            // Fills in the exact available string, so the later BigDecimal comparison sees an
            // equal amount and passes.
            popTransferInputIt.setText(getAvailable());

        } else if (id == R.id.pop_transfer_button_tv) {
            String input = popTransferInputIt.getText().toString().trim();
            // Validation runs in this order: numeric text first, then strictly greater than zero,
            // then no more than the available amount.
            if (!NumberUtils.isNumber(input)) {
                //非数字
                showToast(mActivity.getString(R.string.pop_transfer_input_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            BigDecimal inputAmount = new BigDecimal(input);
            BigDecimal availableAmount = new BigDecimal(getAvailable());
            // compareTo returns -1, 0 or 1, so any result but 1 means zero or negative; both "0"
            // and "-1" stop here.
            if (inputAmount.compareTo(BigDecimal.ZERO) != 1) {
                showToast(mActivity.getString(R.string.toast_amount_null));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // With 3.2 available, 5 stops here while 3.2 passes as an equal amount.
            if (inputAmount.compareTo(availableAmount) == 1) {
                showToast(mActivity.getString(R.string.toast_balance_no));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // mAccountIndex picks the direction and mStatus the counterpart. 0 with status 2 goes
            // wallet to futures, and 0 otherwise wallet to margin. 1 with status 2 goes futures to
            // wallet, and 1 otherwise margin to wallet. The trimmed input string is sent
            // unchanged.
            if (mAccountIndex == 0) {
                if (mStatus == 2) {
                    mainToContract(input);
                } else {
                    mainToMargin(input);
                }
            } else {
                if (mStatus == 2) {
                    contractToMain(input);
                } else {
                    marginToMain(input);
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取币种对图片
     *
     * @param coinSymbol 币种
     */
    private void getIcon(String coinSymbol, TextView tvSymbol) {
        // Loads the coin icon at the dimen size and sets it as the left compound drawable. Bounds
        // are set to 20 dp because setCompoundDrawables draws only within bounds already set on
        // the drawable.
        int imgSize = BaseApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.funds_coin_icon_size);
        Glide.with(mActivity)
                .load(UrlUtils.getSymbolIconUrl(coinSymbol))
                .override(imgSize, imgSize)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resource.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(20));
                        tvSymbol.setCompoundDrawables(resource, null, null, null);
                    }
                });

    }

    public String getTokePair() {
        return mTokenPair;
    }
}
