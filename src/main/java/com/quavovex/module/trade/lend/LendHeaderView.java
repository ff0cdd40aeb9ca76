package com.quavovex.module.trade.lend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.ContinueLendBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.ObedientSwitch;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Header of the lend screen: balances for one coin, a coin picker and the auto-continue switch.
 */
public class LendHeaderView extends RelativeLayout {

    private static final String TAG = "LendHeaderView";

    private TextView tvLendHeaderAvailable;
    private TextView tvLendHeaderPending;
    private TextView tvLendHeaderLending;
    private TextView tvLendHeaderPendingInterest;
    private TextView tvLendHeaderInterest;
    private OneBtnDialog moneyDialog;
    /**
     * Decimal places used when formatting every balance; set it before calling setData.
     */
    private int mDigit = 8;
    private ProgressDialog mProDialog;
    private ObedientSwitch oswitchLendHeaderContinue;
    private LendContinueModel continueModel;
    private ImageView coinIcon;
    private TextView coinName;
    private OnChangeCoinClickListener onChangeCoinClickListener;
    /**
     * Lifecycle binding for the continue request; null until setLifecycleTransformer is called.
     */
    private LifecycleTransformer lifecycleTransformer;


    public LendHeaderView(Context context) {
        this(context, null);
    }

    public LendHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * initView inflates the layout and wires the listeners, so views are ready once construction
     * ends.
     */
    public LendHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Must run after the switch is found and its starting state is set in initView.
     */
    private void initListener() {

        findViewById(R.id.tv_lend_header_continue).setOnClickListener(v -> {
            if (moneyDialog == null) {
                // The explanation dialog is built on first tap and reused afterwards.
                moneyDialog = new OneBtnDialog(getContext()).setTitle(getContext().getString(R.string.put_money_des_title)).setContent(getContext().getString(R.string.put_money_des_content));
            }
            moneyDialog.show();
        });

        // 持续宣告
        oswitchLendHeaderContinue.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Each toggle sends its own request; the model and progress dialog are made once and
            // reused.
            if (continueModel == null) {
                continueModel = new LendContinueModel();
            }

            if (mProDialog == null) {
                mProDialog = new ProgressDialog(getContext());
            }

            mProDialog.show();

            Map<String, Object> params = new HashMap<>();
            // The server takes 1 for on and 0 for off.
            params.put("is_open", isChecked ? 1 : 0);

            continueModel.getData(params, new IModel.ModelCallBack<ContinueLendBean>() {
                @Override
                public <T> LifecycleTransformer<T> bindLifecycle() {
                    return lifecycleTransformer;
                }

                @Override
                public void failed(Throwable e) {
                    closeRequestStatus();
                    // On failure the switch is flipped back, undoing the user's toggle. The second
                    // argument likely stops this from firing the listener again, or a failure
                    // would loop.
                    oswitchLendHeaderContinue.setChecked(!oswitchLendHeaderContinue.isChecked(),true);
                }

                @Override
                public void suc(ContinueLendBean continueLendBean) {

                    // The reply may come after the view is gone, so stop if the switch is null.
                    if (oswitchLendHeaderContinue == null) return;

                    closeRequestStatus();

                    if (continueLendBean.getError() != null) {
                        // A server error also reverts the switch, as a network failure does.
                        oswitchLendHeaderContinue.setChecked(!oswitchLendHeaderContinue.isChecked(),true);
                    }else {
                        // Assumes a logged-in account exists here; a null account would throw.
                        Account account = AccountManager.getInstance().getAccount();

                        // The stored value follows the switch as it is now, which is the confirmed
                        // new state.
                        if (oswitchLendHeaderContinue.isChecked()) {
                            account.setContinue_lend(1);
                        }else {
                            // Off is saved by resetting the field to its default rather than
                            // writing 0; initView only counts 1 as on.
                            account.setToDefault("continue_lend");
                        }
                        AccountManager.getInstance().updateAccount(account);
                    }

                }
            });

        });
    }

    private void initView() {

        inflate(getContext(), R.layout.header_lend, this);

        tvLendHeaderAvailable = findViewById(R.id.tv_lend_header_available);
        tvLendHeaderPending = findViewById(R.id.tv_lend_header_pending);
        oswitchLendHeaderContinue = findViewById(R.id.oswitch_lend_header_continue);
        tvLendHeaderLending = findViewById(R.id.tv_lend_header_lending);
        tvLendHeaderPendingInterest = findViewById(R.id.tv_lend_header_pending_interest);
        tvLendHeaderInterest = findViewById(R.id.tv_lend_header_interest);

        coinIcon = findViewById(R.id.lend_coin_icon);
        coinName = findViewById(R.id.lend_coin_name);

        coinIcon.setOnClickListener(this::onClick);
        coinName.setOnClickListener(this::onClick);

        // With no account the switch keeps its layout default.
        Account account = AccountManager.getInstance().getAccount();

        if (account != null) {
            int continue_lend = account.getContinue_lend();
            // The switch is set before initListener runs, so this starting state sends no request.
            oswitchLendHeaderContinue.setChecked(continue_lend == 1);
        }

        initListener();
    }

    /**
     * The icon and the name both open the same coin picker.
     */
    private void onClick(View view) {

        if (view.getId() == R.id.lend_coin_icon || view.getId() == R.id.lend_coin_name) {
            if (onChangeCoinClickListener != null) {
                onChangeCoinClickListener.OnChangeCoinClick();
            }
        }

    }

    /**
     * Formats with thousands separators to mDigit places, which thousandNoZero presumably trims of
     * trailing zeros.
     */
    private String thousand(String num) {
        return NumberFormatUtils.thousandNoZero(num, mDigit);
    }

    public void closeRequestStatus() {
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
    }

    /**
     * Dismisses open dialogs so they do not outlive the view's window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mProDialog != null) {
            mProDialog.dismiss();
        }

        if (moneyDialog != null) {
            moneyDialog.dismiss();
        }
    }

    public void renderTitle(String symbol) {

        // Shows a placeholder icon until the coin icon loads, and the alias instead of the raw
        // symbol.
        Glide.with(getContext()).load(UrlUtils.getSymbolIconUrl(symbol)).placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder)).into(coinIcon);
        coinName.setText(AliasManager.getAliasSymbol(symbol));

    }

    /**
     * All five values go through thousand with the current mDigit, in the order of the header
     * fields.
     */
    public void setData(String available, String pending, String lending, String pendingInterest, String interest) {
        tvLendHeaderAvailable.setText(thousand(available));
        tvLendHeaderPending.setText(thousand(pending));
        tvLendHeaderLending.setText(thousand(lending));
        tvLendHeaderPendingInterest.setText(thousand(pendingInterest));
        tvLendHeaderInterest.setText(thousand(interest));
    }

    public void setDigit(int digit) {
        mDigit = digit;
    }

    public void setLifecycleTransformer(LifecycleTransformer lifecycleTransformer) {
        this.lifecycleTransformer = lifecycleTransformer;
    }

    public void setOnChangeCoinClickListener(OnChangeCoinClickListener onChangeCoinClickListener) {
        this.onChangeCoinClickListener = onChangeCoinClickListener;
    }

    public interface OnChangeCoinClickListener {
        public void OnChangeCoinClick();
    }
}
