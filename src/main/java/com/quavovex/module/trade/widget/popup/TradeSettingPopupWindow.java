package com.quavovex.module.trade.widget.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.contract.widget.popwindow.basepopup.BasePopupWindow;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.quavovex_library.widget.AgreeProtocolDialog;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

public class TradeSettingPopupWindow extends BasePopupWindow implements View.OnClickListener, CommonConstract.View {

    private TextView handicapTv;
    private TextView collectorTv;

    private ImageView handicapIv;
    private ImageView collectorIv;
    private TextView titleView;
    private View viewLend;
    private View viewBorrow;
    private View viewTransfer;
    private View viewPay;
    private View viewTransfer2;
    private View viewPay2;
    private View viewCvd;
    private View viewHandicap;
    private View viewCollect;
    private View tradeGuide;

    private Activity mContext;
    private TextView tv_pay2;
    private TextView tv_transfer;
    private TextView tv_pay;
    private TextView tv_transfer2;
    private View closePopView;
    private LifecycleTransformer lifecycleTransformer;
    public TradeEnumType.AccountType mAccountType;
    private BaseCallback handicapCallBack;
    private ProgressDialog progressDialog;
    private String symbol;
    private String currecy;
    private String pairType;
    private BaseCallback<Integer> clickGuid;

    public TradeSettingPopupWindow(Activity context, LifecycleTransformer lifecycleTransformer) {
        super(context);
        mContext = context;
        this.lifecycleTransformer = lifecycleTransformer;
        progressDialog = new ProgressDialog(context);
        fetchCoinList();
    }

    private void fetchCoinList() {

    }

    private void goPayCoin(String symbol) {
        // The deposit screen gets the account type flag, so mAccountType must be set through
        // setTradeType before this runs.
        QuavovexRouter.getQuavovexFundService().startRechargeActivity(mContext, bindLifecycle(), symbol, mAccountType.getFlag());
    }

    /**
     * The favourite text and icon follow the local favourite store for this exact symbol and
     * currency pair.
     */
    private void showCollector(String symbol, String currency) {
        if (FavoriteLocalUtils.getInstance().isFavorite(symbol, currency)) {
            collectorTv.setText(mContext.getString(R.string.trade_setting_collector_yes));
            collectorIv.setImageResource(R.drawable.vector_favorite);
        } else {
            collectorTv.setText(mContext.getString(R.string.trade_setting_collector_no));
            collectorIv.setImageResource(R.drawable.vector_unfavorite);
        }
    }

    /**
     * The label offers the layout that is not in use. When landscape is stored, it shows the
     * vertical option.
     */
    private void showHandicap() {
        if (SharedStatusUtils.isLandscape(mContext.getApplicationContext())) {
            handicapTv.setText(mContext.getString(R.string.trade_setting_handicap_vertical_text));
            handicapIv.setImageResource(R.drawable.ic_menu_vertical);
        } else {
            handicapTv.setText(mContext.getString(R.string.trade_setting_handicap_horizon_text));
            handicapIv.setImageResource(R.drawable.ic_menu_horizonl);
        }
    }

    /**
     * Token accounts show both deposit rows and hide borrow and lend. Other account types hide
     * deposit and show borrow, lend and both transfer rows.
     */
    private void showTradeType(TradeEnumType.AccountType type) {
        if (TradeEnumType.AccountType.TOKEN == type) {
            titleView.setText(R.string.btr_recharge_transfer);
            viewTransfer.setVisibility(View.VISIBLE);
            viewPay.setVisibility(View.VISIBLE);
            viewTransfer2.setVisibility(View.VISIBLE);
            viewPay2.setVisibility(View.VISIBLE);

            viewBorrow.setVisibility(View.GONE);
            viewLend.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.btr_loan_transfer);
            viewPay.setVisibility(View.GONE);
            viewPay2.setVisibility(View.GONE);

            viewBorrow.setVisibility(View.VISIBLE);
            viewLend.setVisibility(View.VISIBLE);
            viewTransfer.setVisibility(View.VISIBLE);
            viewTransfer2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateContentView() {
        View v = createPopupById(R.layout.pop_trade_setting);
        handicapTv = v.findViewById(R.id.tv_handicap);
        tv_pay = v.findViewById(R.id.tv_pay);
        tv_pay2 = v.findViewById(R.id.tv_pay2);
        tv_transfer = v.findViewById(R.id.tv_transfer);
        tv_transfer2 = v.findViewById(R.id.tv_transfer2);
        titleView = v.findViewById(R.id.titleView);
        handicapIv = v.findViewById(R.id.iv_handicap);
        collectorTv = v.findViewById(R.id.tv_collector);
        collectorIv = v.findViewById(R.id.iv_collector);
        closePopView = v.findViewById(R.id.closePopView);

        viewLend = v.findViewById(R.id.pop_trade_setting_margin_lend);
        viewBorrow = v.findViewById(R.id.pop_trade_setting_margin_borrow);
        viewTransfer = v.findViewById(R.id.pop_trade_setting_margin_transfer);
        viewTransfer2 = v.findViewById(R.id.pop_trade_setting_margin_transfer2);
        viewPay = v.findViewById(R.id.pop_trade_setting_pay);
        viewPay2 = v.findViewById(R.id.pop_trade_setting_pay2);
        viewCvd = v.findViewById(R.id.pop_trade_setting_cvd);
        viewHandicap = v.findViewById(R.id.pop_trade_setting_handicap);
        viewCollect = v.findViewById(R.id.pop_trade_setting_collector);
        tradeGuide = v.findViewById(R.id.pop_trade_setting_trade_guide);

        viewBorrow.setOnClickListener(this);
        viewLend.setOnClickListener(this);
        viewTransfer.setOnClickListener(this);
        viewPay.setOnClickListener(this);
        viewTransfer2.setOnClickListener(this);
        viewPay2.setOnClickListener(this);
        viewCvd.setOnClickListener(this);
        viewHandicap.setOnClickListener(this);
        viewCollect.setOnClickListener(this);
        tradeGuide.setOnClickListener(this);
        closePopView.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Refresh the asset managers for codes 4 and 5 each time the content view is built, so the
        // transfer and deposit targets show fresh balances.
        QuavovexRouter.getQuavovexFundService().getAssetsManager(4).refresh();
        QuavovexRouter.getQuavovexFundService().getAssetsManager(5).refresh();
        return v;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pop_trade_setting_margin_borrow) {
            // Borrowing needs a selected pair. The popup stays open when there is none, and only
            // the click is tracked.
            if (TextUtils.isEmpty(pairType)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // When margin authentication fails, the popup is closed before returning. The click is
            // tracked on every early return because the shared tracking call at the end is
            // skipped.
            if (!ContractUtils.checkMarginAuthentication(mContext)) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            QuavovexRouter.getQuavovexTradeService().goLoanActivity(mContext, pairType, mAccountType.getFlag());
            dismiss();
        } else if (id == R.id.pop_trade_setting_margin_lend) {
            if (TextUtils.isEmpty(symbol)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (!ContractUtils.checkMarginAuthentication(mContext)) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // An open_credit_lend value of 1 means lending is already enabled, so the lend screen
            // opens directly. Otherwise the protocol dialog must be agreed first, and its callback
            // opens the screen.
            if (AccountManager.getInstance().getAccount().getOpen_credit_lend() == 1) {
                QuavovexRouter.getQuavovexTradeService().goLendActivity(mContext, symbol);
            } else {
                AgreeProtocolDialog agreeProtocolDialog = new AgreeProtocolDialog(mContext, null);
                agreeProtocolDialog.setOnAgreeClickListener(new AgreeProtocolDialog.OnAgreeClickCallBackListener() {
                    @Override
                    public void suc() {
                        // These fields are read when the user agrees, not when the dialog is
                        // built. A later setTradeType call could change the symbol that gets used.
                        QuavovexRouter.getQuavovexTradeService().goLendActivity(TradeSettingPopupWindow.this.mContext, TradeSettingPopupWindow.this.symbol);
                    }
                });
                agreeProtocolDialog.showDialog();
            }
            dismiss();
        } else if (id == R.id.pop_trade_setting_margin_transfer || id == R.id.pop_trade_setting_margin_transfer2) {
            boolean isFirst = id == R.id.pop_trade_setting_margin_transfer2;
            //币币资产划转
            if (TradeEnumType.AccountType.TOKEN == mAccountType) {
                // Token account: transfer2 picks the quote currency (index 1) and transfer picks
                // the base (index 0). The account code passed is 2. The split assumes pairType
                // holds "BASE/QUOTE", but this branch does not check pairType for empty first.
                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 2, pairType.split("/")[isFirst ? 1 : 0]);
                dismiss();
            } else {
                if (!ContractUtils.checkMarginAuthentication(mContext)) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (TradeEnumType.AccountType.MARGIN == mAccountType) {
                    // An isolated margin account always passes the base symbol with account code
                    // 4. The transfer direction comes from the boolean, which is true for the
                    // base-symbol view and false for the quote view.
                    QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew2(mContext, 4, pairType.split("/")[0], !isFirst);
                }
                if (TradeEnumType.AccountType.MARGIN_CROSS == mAccountType) {  //全仓
                    // A cross margin account uses account code 128 and picks the currency by index
                    // like the token branch. If the account type is neither MARGIN nor
                    // MARGIN_CROSS, no transfer opens, but the popup still dismisses.
                    QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 128, pairType.split("/")[isFirst ? 1 : 0]);
                }
                dismiss();
            }
        } else if (id == R.id.pop_trade_setting_pay) {
            goRecharge(symbol);
            dismiss();
        } else if (id == R.id.pop_trade_setting_pay2) {
            goRecharge(currecy);
            dismiss();
        } else if (id == R.id.pop_trade_setting_handicap) {
            // This toggles the stored landscape flag. The caller's callback runs afterwards, so it
            // already sees the new value.
            if (SharedStatusUtils.isLandscape(mContext.getApplicationContext())) {
                SharedStatusUtils.setIsLandscape(mContext.getApplicationContext(), false);
            } else {
                SharedStatusUtils.setIsLandscape(mContext.getApplicationContext(), true);
            }
            if (handicapCallBack != null) {
                handicapCallBack.callback(null);
            }
            dismiss();
        } else if (id == R.id.pop_trade_setting_cvd) {
            QuavovexRouter.getQuavovexAccount().startColorSettingsActivity(mContext);
            dismiss();
        } else if (id == R.id.pop_trade_setting_collector) {
            if (AccountManager.getInstance().isLogin()) {
                // The progress dialog only shows when logged in. The changeFav callback dismisses
                // it either way, so a logged-out click only calls dismiss.
                progressDialog.show();
            }
            // The new favourite state is read before changeFav runs. It is the inverse of the
            // current state, and it is what gets tracked below.
            boolean isFavorite = !FavoriteLocalUtils.getInstance().isFavorite(symbol, currecy);
            FavoriteLocalUtils.getInstance().changeFav(symbol, currecy, aBoolean -> progressDialog.dismiss());

            ShenCeUtils.trackFav(mContext, isFavorite, "", pairType, TradeEnumType.AccountType.TOKEN == mAccountType ? "交易_币币" : "交易_杠杆");

            dismiss();
        } else if (id == R.id.pop_trade_setting_trade_guide) {
            if (clickGuid != null) {
                // The guide callback receives the account type flag, so mAccountType must be set
                // before the click.
                clickGuid.callback(mAccountType.getFlag());
            }
            dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The anchor view is ignored, and the popup always shows at offset 0,0.
     */
    public void show(View v) {
        showPopupWindow(0, 0);
    }

    /**
     * Call this after the content view exists, because it writes to the views. If no pair is
     * selected, the symbol, currency, labels, favourite state and handicap state keep their
     * earlier values.
     */
    public void setTradeType(TradeEnumType.AccountType tradeType) {
        mAccountType = tradeType;
        showTradeType(mAccountType);
        pairType = TradeUtils.getSelectPair(mContext, mAccountType);
        if (TextUtils.isEmpty(pairType)) {
            return;
        }
        // The pair must contain "/". For example, "BTC/USDT" gives the symbol BTC and the currency
        // USDT. A value with no slash would make split[1] throw.
        String[] split = pairType.split("/");
        symbol = split[0];
        currecy = split[1];
        showCollector(split[0], split[1]);
        // The deposit and transfer labels start with the coin name, for example "BTC" followed by
        // the deposit text.
        tv_pay.setText(symbol + mContext.getString(R.string.trade_setting_deposit_text));
        tv_pay2.setText(currecy + mContext.getString(R.string.trade_setting_deposit_text));
        tv_transfer.setText(symbol + mContext.getString(R.string.transfer));
        tv_transfer2.setText(currecy + mContext.getString(R.string.transfer));
        showHandicap();
    }

    public void setHandicapCallBack(BaseCallback handicapCallBack) {
        this.handicapCallBack = handicapCallBack;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return lifecycleTransformer;
    }

    @Override
    public void suc(Map<String, Object> map, String url, String result, String... tag) {
        BaseDialogUtils progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void failed(Map<String, Object> map, String url, Exception e, String result, String... tag) {
        BaseDialogUtils progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A user who is not logged in is sent to login instead of the deposit screen, and nothing else
     * happens.
     */
    public void goRecharge(String symbol) {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(mContext);
            return;
        }
        goPayCoin(symbol);
    }

    private static final String TAG = "TradeSettingPopupWindow";

    public BaseCallback<Integer> getClickGuid() {
        return clickGuid;
    }

    public void setClickGuid(BaseCallback<Integer> clickGuid) {
        this.clickGuid = clickGuid;
    }
}
