package com.quavovex.module.trade.loan.newloanchild;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.LoanDepthBean;
import com.quavovex.module.trade.bean.LoanResultBean;
import com.quavovex.module.trade.bean.MarginAssetBean;
import com.quavovex.module.trade.loan.LoanAppBarLayoutBehavior;
import com.quavovex.module.trade.loan.LoanRecyclerView;
import com.quavovex.module.trade.widget.dialog.ReservationDialog;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoanRatesAndLimitsBean;
import com.quavovex.www.quavovex_library.model.MarginAccountBean;
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DialogUtils;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

public class LoanFragment extends RxBaseFragment implements LoanFragmentContract.LoanFragmentView, View.OnClickListener {
    private TextView alreadyBorrowView;
    private TextView canBorrowView;
    private String coinPair;
    private String coinSymbol;
    private DayRateAdapter dayRateAdapter;
    private View dayRateListContainer;
    private TextView hourRate;
    private Drawable loanDropDownSmall;
    private DigitEditText loanNum;
    private MarginAccountBean mAssetBean;
    private LoanCallback mLoanCallback;
    private TextView openLoanContentButton;
    public LoanFragmentLPresenter presenter;
    private TextView tvUnit;
    public LoanRecyclerView xrvLoanChild;
    private List<LoanDepthBean.ResultBean.LendBean> lendBeanList = new ArrayList();
    /**
     * Static, so the expanded or collapsed state of the day-rate list is shared by every instance
     * and survives recreation until clearShowDayRate resets it.
     */
    private static boolean showDayRate;

    public enum LOAN_TYPE {
        LOAN_TYPE_COIN,
        LOAN_TYPE_USDT
    }

    public interface LoanCallback {
        void refreshHistoryLis();

        void setCurrentRati(String currentRatio);
    }

    public static void clearShowDayRate() {
        showDayRate = false;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loan_new_content;
    }

    @Override
    public void initData() {
        if (getContext() == null) {
            return;
        }
        this.loanDropDownSmall = ContextCompat.getDrawable(getContext(), R.drawable.vector_loan_drop_down_small);
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews(Bundle bundle) {
        this.dayRateAdapter = new DayRateAdapter(getContext(), this.lendBeanList);
        this.xrvLoanChild.setLayoutManager(new LinearLayoutManager(getContext()));
        this.xrvLoanChild.setAdapter(this.dayRateAdapter);
        this.xrvLoanChild.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING: the app-bar flag is refreshed when a
                // drag starts, using the direction of the last scroll.
                if (newState == 1) {
                    LoanFragment.this.setAppBarLayoutBehaviorStatus(recyclerView, this.isSlidingToLast);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean slidingToLast = true;
                if (dy < 0) {
                    slidingToLast = false;
                }
                this.isSlidingToLast = slidingToLast;
                LoanFragment.this.setAppBarLayoutBehaviorStatus(recyclerView, this.isSlidingToLast);
            }
        });
    }

    @Override
    public void bindView() {
        super.bindView();
        this.openLoanContentButton = (TextView) v(R.id.open_loan_content_button, this);
        v(R.id.loan_header_close, this);
        this.dayRateListContainer = v(R.id.day_rate_list_container);
        this.loanNum = (DigitEditText) v(R.id.edit_num);
        this.xrvLoanChild = (LoanRecyclerView) v(R.id.day_rate_list);
        v(R.id.bt_confirm, this);
        this.tvUnit = (TextView) v(R.id.tv_unit);
        this.alreadyBorrowView = (TextView) v(R.id.already_borrow);
        this.canBorrowView = (TextView) v(R.id.can_borrow_view);
        v(R.id.bt_all, this);
        v(R.id.tv_lab_rate_hour, this);
        this.hourRate = (TextView) v(R.id.hour_rate);
        // Input is limited to 8 decimal places, matching the 8-digit scale used by the rate
        // calculation.
        this.loanNum.setmDigit(8);
        this.loanNum.addTextChangedListener(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitBeforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void digitOnTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void digitAfterTextChanged(Editable editable) {
                // Skips empty, lone "." and non-numeric text so the BigDecimal constructor below
                // never sees text it cannot parse; the rate label then keeps its previous value.
                if (TextUtils.isEmpty(editable) || ".".contentEquals(editable) || !NumberUtils.isNumber(editable.toString().trim())) {
                    return;
                }
                LoanFragment.this.calculateHourRate(new BigDecimal(editable.toString().trim()));
            }
        });
    }

    /**
     * The flag is false only when the last item is fully visible and the list is moving toward the
     * end, so the app bar may take over the scroll there; in every other case the list keeps
     * focus.
     */
    private void setAppBarLayoutBehaviorStatus(RecyclerView recyclerView, boolean slidingToLast) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
            if (slidingToLast) {
                LoanAppBarLayoutBehavior.DAY_RATE_LIST_NEED_FOCUS = false;
                return;
            }
        }
        LoanAppBarLayoutBehavior.DAY_RATE_LIST_NEED_FOCUS = true;
    }

    /**
     * Walks the lend depth and shows the amount-weighted average interest rate
     * for the entered amount. Entries with number -1 are skipped.
     */
    private void calculateHourRate(BigDecimal amount) {
        BigDecimal averageRate = new BigDecimal("0");
        BigDecimal borrowedSum = new BigDecimal("0");
        BigDecimal remaining = new BigDecimal(amount.toPlainString());
        List<LoanDepthBean.ResultBean.LendBean> list = this.lendBeanList;
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<LoanDepthBean.ResultBean.LendBean> it = this.lendBeanList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LoanDepthBean.ResultBean.LendBean next = it.next();
            // The trailing entry added in getLoanListSuc has number -1 and no total or rate, so it
            // must be skipped before parsing.
            if (next.getNumber() != -1) {
                if (remaining.doubleValue() <= 0.0d) {
                    break;
                }
                BigDecimal total = new BigDecimal(next.getTotal());
                BigDecimal interestRate = new BigDecimal(next.getInterest_rate());
                // The remainder fits inside this level, so only the remainder is weighted and the
                // loop ends.
                if (remaining.subtract(total).doubleValue() <= 0.0d) {
                    // Scale 8 with rounding mode 4, which is ROUND_HALF_UP; the divisor is never
                    // zero here because remaining is positive.
                    averageRate = averageRate.multiply(borrowedSum).add(remaining.multiply(interestRate)).divide(borrowedSum.add(remaining), 8, 4);
                    break;
                } else {
                    averageRate = averageRate.multiply(borrowedSum).add(total.multiply(interestRate)).divide(borrowedSum.add(total), 8, 4);
                    borrowedSum = borrowedSum.add(total);
                    remaining = remaining.subtract(total);
                }
            }
        }
        TextView textView = this.hourRate;
        // Dividing by 1 only re-applies scale 8 with half-up rounding before formatting.
        textView.setText(NumberFormatUtils.thousandNoZero(averageRate.divide(new BigDecimal(1), 8, 4).toPlainString(), 8).concat("%"));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.open_loan_content_button) {
            showDayRate = true;
            switchDayRateList();
        } else if (view.getId() == R.id.loan_header_close) {
            showDayRate = false;
            switchDayRateList();
        } else if (view.getId() == R.id.bt_confirm) {
            loan(false);
        } else if (view.getId() == R.id.bt_all) {
            // Turns the displayed borrowable amount back into a plain number by removing thousands
            // separators and the " " + coinSymbol suffix.
            String replaceAll = this.canBorrowView.getText().toString().trim().replaceAll(",", "").replaceAll(" " + this.coinSymbol, "");
            this.loanNum.setText(replaceAll);
        }
        if (view.getId() == R.id.tv_lab_rate_hour) {
            DialogUtils.cDialogOne(getContext(), getContext().getString(R.string.loan_day_rate), getContext().getString(R.string.btr_hour_rate_tip), getContext().getString(R.string.got_it));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * reserve is false for a normal request and true when resent after the reservation dialog is
     * confirmed.
     */
    private void loan(boolean reserve) {
        Editable text = this.loanNum.getText();
        if (text != null) {
            String trim = text.toString().trim();
            // A "~" means the text is the min ~ max range format used by the hint, not an amount.
            if (TextUtils.isEmpty(trim) || trim.contains("~")) {
                toastShort(getContext(), getString(R.string.note_num_hint));
            } else if (NumberUtils.isNumber(trim) && Float.parseFloat(trim) != 0.0f) {
                if (getActivity() != null) {
                    ((RxBaseActivity) getActivity()).showpProgressDialog();
                }
                this.presenter.loan(reserve, this.loanNum.getText().toString().trim(), this.coinSymbol, this.coinPair);
            } else {
                toastShort(getContext(), getString(R.string.toast_amount_null));
            }
        }
    }

    public void getAsset() {
        HashMap hashMap = new HashMap();
        hashMap.put("pair", this.coinPair.replace("/", "_"));
        this.presenter.getAsset(hashMap);
    }

    @Override
    public void getAssetSuc(MarginAssetBean marginAssetBean) {
        // The callback and labels are left untouched when the response has no result.
        if (marginAssetBean == null || marginAssetBean.getResult() == null) {
            return;
        }
        if (this.mLoanCallback != null) {
            this.mLoanCallback.setCurrentRati(marginAssetBean.getResult().getCurrentLeverageRadio());
        }
        List<MarginAssetBean.ResultBean.ItemsBean> items = marginAssetBean.getResult().getItems();
        for (int i = 0; i < items.size(); i++) {
            MarginAssetBean.ResultBean.ItemsBean itemsBean = items.get(i);
            if (itemsBean.getCoin_symbol().equals(this.coinSymbol)) {
                // Shown borrowed amount is borrow minus interest, rounded with mode 0, which is
                // ROUND_UP, to 8 places, then trailing zeros removed.
                String plainString = new BigDecimal(itemsBean.getBorrow()).subtract(new BigDecimal(itemsBean.getInterest())).setScale(8, 0).stripTrailingZeros().toPlainString();
                String aliasSymbol = AliasManager.getAliasSymbol(this.coinSymbol);
                this.alreadyBorrowView.setText(DataUtils.formatThousandNoZero(plainString, DigitUtils.digitByCoin(this.coinSymbol), true) + " " + aliasSymbol);
                String canBorrow = DataUtils.formatThousandNoZero(itemsBean.getCan_borrow(), DigitUtils.digitByCoin(this.coinSymbol), true);
                TextView textView = this.canBorrowView;
                StringBuilder sb = new StringBuilder();
                // An empty formatted amount is shown as "0".
                if (TextUtils.isEmpty(canBorrow)) {
                    canBorrow = "0";
                }
                sb.append(canBorrow);
                sb.append(" ");
                sb.append(aliasSymbol);
                textView.setText(sb.toString());
            }
        }
    }

    @Override
    public void getAssetFailed(BaseModelBean.Error error) {
        String aliasSymbol = AliasManager.getAliasSymbol(this.coinSymbol);
        this.alreadyBorrowView.setText("0 " + aliasSymbol);
        this.canBorrowView.setText("0 " + aliasSymbol);
    }

    @Override
    public void getLimitSuc(LoanRatesAndLimitsBean loanRatesAndLimitsBean) {
        // The response holds limits for all coins; only the entry for coinSymbol sets the hint,
        // shown as "min ~ max".
        List<LoanRatesAndLimitsBean.ResultBean.ItemsBean> items = loanRatesAndLimitsBean.getResult().getItems();
        for (int i = 0; i < items.size(); i++) {
            LoanRatesAndLimitsBean.ResultBean.ItemsBean itemsBean = items.get(i);
            if (TextUtils.equals(itemsBean.getCoin_symbol(), this.coinSymbol)) {
                String minAmount = NumberFormatUtils.thousandNoZero(itemsBean.getMin_amount(), DigitUtils.digitByCoin(this.coinSymbol));
                String maxBorrow = NumberFormatUtils.thousandNoZero(itemsBean.getMax_borrow(), DigitUtils.digitByCoin(this.coinSymbol));
                this.loanNum.setHint(minAmount + " ~ " + maxBorrow);
            }
        }
    }

    @Override
    public void getLimitFailed(BaseModelBean.Error error) {
    }

    @Override
    public void getLoanListFailed(BaseModelBean.Error error) {
        error.printStackTrace();
    }

    @Override
    public void getLoanListSuc(LoanDepthBean loanDepthBean) {
        this.lendBeanList.clear();
        // The sentinel is appended to the response's own list before copying, and the recycler
        // height is computed from the size including it.
        List<LoanDepthBean.ResultBean.LendBean> lend = loanDepthBean.getResult().getLend();
        // Trailing entry marked with number -1; skipped by the rate calculation
        LoanDepthBean.ResultBean.LendBean lendBean = new LoanDepthBean.ResultBean.LendBean();
        lendBean.setNumber(-1);
        lend.add(lendBean);
        this.lendBeanList.addAll(lend);
        this.xrvLoanChild.reCalculateHeight(lend.size());
        this.dayRateAdapter.notifyDataSetChanged();
        if (getActivity() != null) {
            ((RxBaseActivity) getActivity()).dismisspProgressDialog();
        }
    }

    /**
     * Must be called after bindView, since it writes to bound views; the presenter is created on
     * first use so later calls reuse it.
     */
    public void setLoanType(String coinPair, String coinSymbol) {
        if (this.presenter == null) {
            this.presenter = new LoanFragmentLPresenter(this);
        }
        this.coinPair = coinPair;
        this.coinSymbol = coinSymbol;
        String aliasSymbol = AliasManager.getAliasSymbol(coinSymbol);
        this.openLoanContentButton.setText(getString(R.string.loan_content_title, aliasSymbol));
        this.tvUnit.setText(aliasSymbol);
        update();
    }

    /**
     * Reloads the lend depth for the current coin and pair, plus the borrowing limits. The pair is
     * sent with "/" replaced by "_".
     */
    private void update() {
        HashMap hashMap = new HashMap();
        hashMap.put("coin_symbol", this.coinSymbol);
        hashMap.put("pair", this.coinPair.replace("/", "_"));
        this.presenter.getLoanList(hashMap);
        this.presenter.getLimit(new HashMap());
    }

    public void setAsset(MarginAccountBean marginAccountBean) {
        this.mAssetBean = marginAccountBean;
        updateAssetView(marginAccountBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh depth and limits on every resume, and redraws the last asset passed to
        // setAsset.
        update();
        updateAssetView(this.mAssetBean);
    }

    private void updateAssetView(MarginAccountBean marginAccountBean) {
        // Skips while no asset has been set or the views are not bound yet.
        if (marginAccountBean == null || this.alreadyBorrowView == null || this.canBorrowView == null) {
            return;
        }
        for (MarginCoinAsseteBean marginCoinAsseteBean : marginAccountBean.getItems()) {
            if (marginCoinAsseteBean.getCoin_symbol().equals(this.coinSymbol)) {
                String aliasSymbol = AliasManager.getAliasSymbol(this.coinSymbol);
                this.alreadyBorrowView.setText(DataUtils.formatThousandNoZero(marginCoinAsseteBean.getBorrow(), DigitUtils.digitByCoin(this.coinSymbol), true) + " " + aliasSymbol);
                String formatThousandNoZero = DataUtils.formatThousandNoZero(marginCoinAsseteBean.getCan_borrow(), DigitUtils.digitByCoin(this.coinSymbol), true);
                TextView textView = this.canBorrowView;
                StringBuilder sb = new StringBuilder();
                if (TextUtils.isEmpty(formatThousandNoZero)) {
                    formatThousandNoZero = "0";
                }
                sb.append(formatThousandNoZero);
                sb.append(" ");
                sb.append(aliasSymbol);
                textView.setText(sb.toString());
            }
        }
    }

    public void setLoanCallback(LoanCallback loanCallback) {
        this.mLoanCallback = loanCallback;
    }

    @Override
    public void disposeError(LoanResultBean loanResultBean) {
        if (getActivity() != null) {
            ((RxBaseActivity) getActivity()).dismisspProgressDialog();
        }
        // Only error code "6003" opens the reservation dialog; confirming it resends the same
        // amount with reserve set to true.
        if (loanResultBean != null && "6003".equals(loanResultBean.getError().getCode())) {
            new ReservationDialog(getActivity(), true, () -> onReservationConfirmed()).show();
        } else if (loanResultBean == null) {
        } else {
            toastShort(getContext(), QuavovexBaseApplication.getInstance().getErrMsg(loanResultBean.getError()));
        }
    }

    private void onReservationConfirmed() {
        loan(true);
    }

    @Override
    public void disposeSuccess() {
        // The input is cleared before the toast and dialog dismissal; the caller is then asked to
        // refresh its history.
        this.loanNum.setText("");
        toastShort(this.mActivity, this.mActivity.getString(R.string.loan_loan_suc));
        if (getActivity() != null) {
            ((RxBaseActivity) getActivity()).dismisspProgressDialog();
        }
        LoanCallback loanCallback = this.mLoanCallback;
        if (loanCallback != null) {
            loanCallback.refreshHistoryLis();
        }
    }

    public void clearLoanNum() {
        this.loanNum.setText("");
        // "--" is the placeholder while no amount is entered.
        this.hourRate.setText("--");
    }

    public void switchDayRateList() {
        if (showDayRate) {
            this.openLoanContentButton.setCompoundDrawables(null, null, null, null);
            // 0 is View.VISIBLE; the drop-down arrow is removed while the list is open.
            this.dayRateListContainer.setVisibility(0);
            return;
        }
        this.openLoanContentButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, this.loanDropDownSmall, (Drawable) null);
        // 8 is View.GONE; the arrow returns when the list is closed.
        this.dayRateListContainer.setVisibility(8);
    }
}
