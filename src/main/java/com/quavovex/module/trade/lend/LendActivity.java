package com.quavovex.module.trade.lend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.LendAssetsBean;
import com.quavovex.module.trade.bean.LendOrderBookBean;
import com.quavovex.module.trade.bean.LoanDepthBean;
import com.quavovex.module.trade.contract.widget.NoScrollHorizontalViewPager;
import com.quavovex.module.trade.lend.lendhistory.LendHistoryFragment;
import com.quavovex.module.trade.lend.paymenthistory.PaymentHistoryFragment;
import com.quavovex.module.trade.lend.pendingHistory.PendingHistoryFragment;
import com.quavovex.module.trade.loan.LoanAppBarLayoutBehavior;
import com.quavovex.module.trade.loan.LoanListPageAdapter;
import com.quavovex.module.trade.loan.LoanRecyclerView;
import com.quavovex.module.trade.loan.newloanchild.DayRateAdapter;
import com.quavovex.module.trade.widget.MarginExplainMenuPop;
import com.quavovex.module.trade.widget.dialog.ReservationDialog;
import com.quavovex.module.trade.widget.dialog.SafeDesDialog;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoanRatesAndLimitsBean;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.quavovex.www.quavovex_library.widget.ObedientSwitch;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.apache.commons.lang.math.NumberUtils;

public class LendActivity extends RxBaseActivity implements LendContract.View {

    private static final String KEY_SYMBOL = "SYMBOL";

    private SmartRefreshLayout refreshView;
    private LoanListPageAdapter loanListPageAdapter;
    private DayRateAdapter dayRateAdapter;
    private SafeDesDialog safeDesDialog;
    public LoanRecyclerView xrvLoanChild;
    private View dayRateListContainer;
    private TextView openLoanContentButton;
    private Drawable loanDropDownSmall;
    private NoScrollHorizontalViewPager homeViewPager;
    private TabLayout includeTab;
    private List<String> titleList;

    private PendingHistoryFragment pendingHistoryFragment;
    private PaymentHistoryFragment paymentHistoryFragment;
    private LendHistoryFragment lendHistoryFragment;

    private TextView title;
    private ImageView img_icon;
    private List<LoanDepthBean.ResultBean.LendBean> lendBeanList = new ArrayList<>();
    private List<Double> mRateList = new ArrayList<>();
    private ImageView imageMenu;
    private MarginExplainMenuPop menuPop;
    private ChangeLendCoinListDialog changeLendCoinListDialog;
    private LendContract.Presenter presenter;
    private String mSymbol;
    private TextView mUnitTv;
    private TextView mRateTv;
    private TextView mAvailableTv;
    private TextView mAllTv;
    private TextView mInsuranceTv;
    private TextView mBalanceTv;
    private TextView mLendBtn;
    private View mRateBtn;
    private DigitEditText mInputDet;
    private ObedientSwitch mOSwitch;
    private LendHeaderView mHeader;
    private double min;
    private double max;
    private int mDigit = 8;
    private int mRatePosition = 0;
    private RatePop mRatePop;
    private String available = "0";

    public static void start(Context context, @NonNull String symbol) {
        Intent intent = new Intent(context, LendActivity.class);
        intent.putExtra(KEY_SYMBOL, symbol);
        UmengUtils.OnEvent("ymtn_ggjy_fkym_start_23423423");
        context.startActivity(intent);
    }


    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        openLoanContentButton = (TextView) v(R.id.open_loan_content_button, this::onViewClicked);
        v(R.id.loan_header_close, this::onViewClicked);
        dayRateListContainer = v(R.id.day_rate_list_container);
        xrvLoanChild = (LoanRecyclerView) v(R.id.day_rate_list);
        dayRateAdapter = new DayRateAdapter(this, lendBeanList);
        xrvLoanChild.setLayoutManager(new LinearLayoutManager(this));
        xrvLoanChild.setAdapter(dayRateAdapter);
        homeViewPager = (NoScrollHorizontalViewPager) v(R.id.lend_list_viewpager);
        includeTab = (TabLayout) v(R.id.include_tab);
        v(R.id.tv_lend_btn, this::onViewClicked);
        img_icon = (ImageView) v(R.id.img_icon);
        title = (TextView) v(R.id.nav_title);

        v(R.id.nav_bar_layt).setBackgroundColor(ContextCompat.getColor(this, R.color.bg_page));
        v(R.id.nav_back).setOnClickListener(this::onViewClicked);

        imageMenu = (ImageView) v(R.id.nav_menu_image, this::onViewClicked);
        imageMenu.setVisibility(View.VISIBLE);
        imageMenu.setImageResource(R.drawable.vector_menu_more_icon);


        //放款按钮
        mUnitTv = (TextView) v(R.id.tv_lend_pop_unit);
        mRateTv = (TextView) v(R.id.tv_lend_pop_rate);
        mAvailableTv = (TextView) v(R.id.tv_lend_pop_available);
        mAllTv = (TextView) v(R.id.tv_lend_pop_all, this::onViewClicked);
        mInsuranceTv = (TextView) v(R.id.tv_lend_pop_insurance_query, this::onViewClicked);
        mBalanceTv = (TextView) v(R.id.tv_lend_pop_balance_des);
        mLendBtn = (TextView) v(R.id.tv_lend_btn, this::onViewClicked);
        mRateBtn = v(R.id.v_lend_pop_rate_btn, this::onViewClicked);
        mInputDet = (DigitEditText) v(R.id.et_lend_pop_input);
        mOSwitch = (ObedientSwitch) v(R.id.oswitch_lend_pop_insurance);
        mHeader = (LendHeaderView) v(R.id.lend_header_view);

        refreshView = (SmartRefreshLayout) v(R.id.swipe_refresh);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        pendingHistoryFragment = PendingHistoryFragment.getInstance(this);
        fragmentList.add(pendingHistoryFragment);
        paymentHistoryFragment = PaymentHistoryFragment.getInstance(this);
        fragmentList.add(paymentHistoryFragment);
        lendHistoryFragment = LendHistoryFragment.getInstance(this);
        fragmentList.add(lendHistoryFragment);
        changeLendCoinListDialog = new ChangeLendCoinListDialog(this);

        titleList = new ArrayList<>();
        // The counts start at 0 until resetHistoryListTitle receives the real numbers.
        titleList.add(getString(R.string.loan_tab_unsettled) + " " + 0);
        titleList.add(getString(R.string.wait_for_money) + " " + 0);
        titleList.add(getString(R.string.loan_tab_history));
        loanListPageAdapter = new LoanListPageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        homeViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        homeViewPager.setAdapter(loanListPageAdapter);
        // All three history pages stay alive, so their data survives when switching tabs.
        homeViewPager.setOffscreenPageLimit(3);
        homeViewPager.setCurrentItem(0);
        includeTab.setupWithViewPager(homeViewPager);

        includeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                homeViewPager.setCurrentItem(index, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        includeTab.setSmoothScrollingEnabled(true);


        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        mInputDet.setmDigit(8);
        mInputDet.setTextWatcher(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitBeforeTextChanged(CharSequence text, int variableWidth, int before, int variableWidth2) {

            }

            @Override
            public void digitOnTextChanged(CharSequence text, int variableWidth, int before, int variableWidth2) {

            }

            @Override
            public void digitAfterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mInputDet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                } else {
                    mInputDet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                }
            }
        });
        refreshView.setOnRefreshListener(refreshLayout -> {
            refreshAllPageData(mSymbol);
        });
        mHeader.setOnChangeCoinClickListener(this::showLendCoinListDialog);
        changeLendCoinListDialog.setListener(coinSymbol -> handleCoinSymbolSelected(coinSymbol));

        xrvLoanChild.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    setAppBarLayoutBehaviorStatus(recyclerView, isSlidingToLast);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero counts as downward, so a scroll event with no movement still allows
                // handing off at the end of the list.
                isSlidingToLast = dy >= 0;
                setAppBarLayoutBehaviorStatus(recyclerView, isSlidingToLast);
            }
        });
    }

    public void closeRequestStatus() {
        this.dismisspProgressDialog();
        this.refreshView.finishRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new touch resets the shared flag. The scroll listener sets it again while the
            // list is being dragged.
            LoanAppBarLayoutBehavior.DAY_RATE_LIST_NEED_FOCUS = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lend;
    }


    @Override
    public void getLendAssetFailed(BaseModelBean.Error error) {
        closeRequestStatus();
        toastShort(error.getMsg());
    }

    @Override
    public void getLendAssetSuc(LendAssetsBean bean) {
        closeRequestStatus();
        mHeader.setData(
                bean.getResult().getBalance(),
                bean.getResult().getLend_book(),
                bean.getResult().getLend(),
                bean.getResult().getInterest(),
                bean.getResult().getInterest_receipt());
        available = bean.getResult().getBalance();
        // An empty balance is stored as "0", so the "all" button and the parse in lendCoin always
        // get a number.
        if (TextUtils.isEmpty(available)) {
            available = "0";
        }
        mAvailableTv.setText(NumberFormatUtils.thousandNoZero(available, mDigit));
    }

    @Override
    public void getLendCoinListSuc(List<String> list) {
        changeLendCoinListDialog.renderDialog(list, mSymbol);
        changeLendCoinListDialog.show();
    }


    @Override
    public void getLimitError() {
        closeRequestStatus();
        ToastUtils.showShort(this, getString(R.string.toast_server_busy));
    }

    @Override
    public void getLimitSuccess(LoanRatesAndLimitsBean bean) {
        closeRequestStatus();
        // This response can arrive after the views are gone. A null view means the UI was never
        // bound, so nothing is updated.
        if (mAllTv == null) {
            return;
        }
        if (bean.getError() != null) {
            String error = QuavovexBaseApplication.getInstance().getErrMsg(bean.getError());
            ToastUtils.showShort(this, error);
        } else {
            setLimit(bean);
        }

    }

    @Override
    public void getLoanListFailed(BaseModelBean.Error error) {
        error.printStackTrace();
    }


    @Override
    public void getLoanListSuc(LoanDepthBean loanDepthBean) {
        lendBeanList.clear();
        List<LoanDepthBean.ResultBean.LendBean> list = loanDepthBean.getResult().getLend();
        // An extra entry with number -1 is added at the end of the list. The adapter and
        // ratePopSelected use it as a marker row, and the height is worked out with this row
        // included. The list returned by the bean is changed in place.
        LoanDepthBean.ResultBean.LendBean dataBean = new LoanDepthBean.ResultBean.LendBean();
        dataBean.setNumber(-1);
        list.add(dataBean);
        lendBeanList.addAll(list);
        // The day-rate list gets its height from the item count, so this must run after the marker
        // row has been added.
        xrvLoanChild.reCalculateHeight(list.size());
        dayRateAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        presenter = new LendPresenter(this);
        mHeader.setLifecycleTransformer(bindLifecycle());

        mSymbol = getIntent().getStringExtra(KEY_SYMBOL);
        mDigit = DigitUtils.digitByCurrency(mSymbol);

        loanDropDownSmall = ContextCompat.getDrawable(this, R.drawable.vector_loan_drop_down_small);

    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_page);
        this.title.setText(R.string.put_money);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        refreshAllPageData(mSymbol);
    }

    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_lend_btn) {
            lendCoin();
        } else if (v.getId() == R.id.nav_back) {
            onBackPressed();
        } else if (v.getId() == R.id.nav_menu_image) {
            if (menuPop == null) {
                menuPop = new MarginExplainMenuPop(this);
                // Closing the menu reloads the history tabs, with the progress dialog shown while
                // they load.
                menuPop.setHideListener(() -> {
                    showpProgressDialog();
                    refreshHistoryFragment();
                });
            }
            menuPop.show(imageMenu);
        } else if (v.getId() == R.id.v_lend_pop_rate_btn) {
            showRatePop(v);
        } else if (v.getId() == R.id.tv_lend_pop_all) {
            mInputDet.setText(available);
        } else if (v.getId() == R.id.tv_lend_pop_insurance_query) {
            if (safeDesDialog == null) {
                safeDesDialog = new SafeDesDialog(this);
            }
            safeDesDialog.showDialog();
        } else if (v.getId() == R.id.open_loan_content_button) {
            openLoanContentButton.setCompoundDrawables(null, null, null, null);
            dayRateListContainer.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.loan_header_close) {
            openLoanContentButton.setCompoundDrawablesWithIntrinsicBounds(null, null, loanDropDownSmall, null);
            dayRateListContainer.setVisibility(View.GONE);
        }
    }

    public void refreshAllPageData() {
        refreshAllPageData(mSymbol);
    }

    @Override
    public void requestLendError() {
        closeRequestStatus();
        ToastUtils.showShort(this, getString(R.string.toast_server_busy));
    }

    @Override
    public void requestLendSuccess(LendOrderBookBean bean) {
        closeRequestStatus();
        // Same guard as in getLimitSuccess, for a response that arrives after the views are gone.
        if (mInsuranceTv == null) {
            return;
        }
        if (bean.getError() != null) {
            // Error code 6003 asks for a reservation. On confirm, the same request is sent again
            // with the last argument set to true, using the current input, rate and insurance
            // switch at the moment of confirming, not the values from the first try.
            if ("6003".equals(bean.getError().getCode())) {
                new ReservationDialog(this, false, () -> {
                    presenter.requestLend(mSymbol, mInputDet.getText().toString().trim(),
                            mRateList.get(mRatePosition % mRateList.size()),
                            mOSwitch.isChecked() ? 1 : 0, true);
                }).show();
            } else {
                String error = QuavovexBaseApplication.getInstance().getErrMsg(bean.getError());
                ToastUtils.showShort(this, error);
            }
        } else {
            ToastUtils.showShort(this, getString(R.string.lend_suc));
            mInputDet.setText("");
            refreshAllPageData(mSymbol);
        }
    }

    /**
     * 修改 title的未结算和待回款订单数量。
     */
    public void resetHistoryListTitle(int unSettledAmount, int waitBackAmount) {
        // The titles are rebuilt in tab order: unsettled, waiting for payment, history. Their
        // order must match fragmentList in bindView.
        titleList.clear();
        titleList.add(getString(R.string.loan_tab_unsettled) + " " + unSettledAmount);
        titleList.add(getString(R.string.wait_for_money) + " " + waitBackAmount);
        titleList.add(getString(R.string.loan_tab_history));

        for (int i = 0; i < titleList.size(); i++) {
            TabLayout.Tab tab = includeTab.getTabAt(i);
            if (tab != null) {
                tab.setText(titleList.get(i));
            }
        }
    }


    private String getRate() {
        // Multiplies the stored fraction by 100 and keeps at most four decimals, so 0.0005 shows
        // as "0.05%". The modulo keeps the index inside mRateList even if the list got shorter
        // after mRatePosition was set. An empty list makes the modulo throw, so callers must check
        // for that first.
        return new BigDecimal(mRateList.get(mRatePosition % mRateList.size())).multiply(BigDecimal.valueOf(100)).setScale(4, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString().concat("%");
    }

    private void lendCoin() {
        // Lending needs a logged-in account, so the user is sent to login instead.
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(mContext);
            return;
        }


        // The rate list fills in through getLimit. Until it arrives there is no rate to send, and
        // getRate would divide by zero.
        if (CollectionUtils.isEmpty(mRateList)) {
            ToastUtils.showShort(this, getString(R.string.toast_select_rate));
            return;
        }

        String inputValue = mInputDet.getText().toString().trim();

        // This rejects empty or non-numeric input before parseDouble, which would throw on it.
        if (!NumberUtils.isNumber(inputValue)) {
            ToastUtils.showShort(this, getString(R.string.pop_transfer_input_error));
            return;
        }

        Double value = Double.parseDouble(inputValue);

        // max is not checked here; only the minimum and the available balance limit the amount.
        if (min > value) {
            String num = BigDecimal.valueOf(min).stripTrailingZeros().toPlainString();
            ToastUtils.showShort(this, getString(R.string.check_num) + num);
            return;
        }
        // available is "0" or the balance from the server. A value that is not numeric would throw
        // here.
        Double avaible = Double.parseDouble(this.available);
        if (value > avaible) {
            ToastUtils.showShort(this, getResources().getString(R.string.not_avaible));
            return;
        }
        UmengUtils.OnEvent("ymtj_ggjy_fkym_fkan_243412342");
        showpProgressDialog();
        presenter.requestLend(mSymbol, mInputDet.getText().toString().trim(), mRateList.get(mRatePosition % mRateList.size()), mOSwitch.isChecked() ? 1 : 0, false);
    }

    private void refreshHistoryFragment() {
        // Posted to the pager: its pages' views, which the answers fill, exist once it has been laid out.
        homeViewPager.post(() -> {
            if (AccountManager.getInstance().isLogin()) {
                pendingHistoryFragment.setCoinSymbol(mSymbol);
                paymentHistoryFragment.setCoinSymbol(mSymbol);
                lendHistoryFragment.setCoinSymbol(mSymbol);
            }
        });
    }

    private void ratePopSelected(double rate, int position) {
        double amount = 0;
        for (LoanDepthBean.ResultBean.LendBean bean : lendBeanList) {
            // The -1 entry is the placeholder row added in getLoanListSuc. It is skipped so it
            // adds nothing to the total.
            if (bean.getNumber() == -1) {
                continue;
            }
            // Book entries carry the rate as a percentage and the pop hands over a fraction, so
            // the entry value is divided by 100 before comparing. Only entries priced at or below
            // the chosen rate count toward the amount.
            if (Double.valueOf(bean.getInterest_rate()) / 100 > rate) {
                continue;
            }
            amount = amount + Double.valueOf(bean.getTotal());
        }
        String nAmount = NumberFormatUtils.thousandNoZero(amount, DigitUtils.digitByCoin(mSymbol)) + mSymbol;
        String info = LendActivity.this.getString(R.string.lend_rate_description, nAmount);
        SpannableString spannableString = new SpannableString(info);
        // The amount is found by text search inside the formatted string. If the translated text
        // does not contain nAmount, indexOf gives -1 and setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LendActivity.this, R.color.tc_orange)), info.indexOf(nAmount), info.indexOf(nAmount) + nAmount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), info.indexOf(nAmount), info.indexOf(nAmount) + nAmount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBalanceTv.setText(spannableString);


        // The position is stored before getRate runs, because getRate reads mRatePosition.
        LendActivity.this.mRatePosition = position;
        mRateTv.setText(getRate());
    }

    private Unit handleCoinSymbolSelected(String coinSymbol) {
        mInputDet.setText("");
        changeLendCoinListDialog.dismmis();
        refreshAllPageData(coinSymbol);
        // The Kotlin listener returns Unit, so null is returned here.
        return null;
    }

    private void setAppBarLayoutBehaviorStatus(RecyclerView recyclerView, boolean upOrDown) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) return;
        //获取最后一个完全显示的ItemPosition
        int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        int totalItemCount = linearLayoutManager.getItemCount();
        // 判断是否滑动到了最后一个item，并且是向下滚动
        if (lastVisibleItem == (totalItemCount - 1) && upOrDown) {
            LoanAppBarLayoutBehavior.DAY_RATE_LIST_NEED_FOCUS = false;
        } else {
            LoanAppBarLayoutBehavior.DAY_RATE_LIST_NEED_FOCUS = true;
        }
    }

    private void refreshAllPageData(String symbol) {
        // mSymbol is set first because every later step, and the history fragments, read it.
        this.mSymbol = symbol;
        String nSymbol = AliasManager.getAliasSymbol(symbol);
        openLoanContentButton.setText(getString(R.string.loan_content_title, nSymbol));
        mHeader.setDigit(DigitUtils.digitByCurrency(this.mSymbol));
        mHeader.renderTitle(this.mSymbol);
        mUnitTv.setText(nSymbol);

        refreshHistoryFragment();

        mBalanceTv.setText("");
        // When logged out, only the labels are refreshed. The three requests each call
        // closeRequestStatus, which dismisses the progress dialog.
        if (AccountManager.getInstance().isLogin()) {
            showpProgressDialog();

            Map<String, Object> param = new HashMap<>();
            param.put("coin_symbol", this.mSymbol);
            presenter.getLoanList(param);

            Map<String, Object> param1 = new HashMap<>();
            param1.put("coin_symbol", this.mSymbol);
            presenter.getLendAsset(param1);

            presenter.getLimit();
        }
    }

    private void setLimit(LoanRatesAndLimitsBean bean) {
        // The list is replaced, but an mRatePop that was already built keeps the list it got when
        // it was created, and its positions are then read against this new list.
        this.mRateList = bean.getResult().getInterest_rates();
        // This formats the rate at mRatePosition in the new list, and that position can be left
        // over from the previous list. getRate throws if the server sends an empty interest_rates
        // list.
        this.mRateTv.setText(getRate());

        for (LoanRatesAndLimitsBean.ResultBean.ItemsBean itemsBean : bean.getResult().getItems()) {
            // Only the entry for the current coin sets min, max and the hint. If no entry matches,
            // the old limits stay in place.
            if (this.mSymbol.equals(itemsBean.getCoin_symbol())) {
                this.min = itemsBean.getMin_amount();
                this.max = itemsBean.getMax_amount();
                String minStr = NumberFormatUtils.thousandNoZero(this.min, DigitUtils.digitByCoin(this.mSymbol));
                String maxStr = NumberFormatUtils.thousandNoZero(this.max, DigitUtils.digitByCoin(this.mSymbol));
                this.mInputDet.setHint(getString(R.string.min_num).concat(minStr) + '-' + getString(R.string.max).concat(maxStr));
            }
        }
    }

    private void showLendCoinListDialog() {
        presenter.requestLendCoinList();
    }

    private void showRatePop(View view) {
        // With no rates yet, they are fetched instead of opening an empty pop. The user taps again
        // once they arrive.
        if (CollectionUtils.isEmpty(mRateList)) {
            this.showpProgressDialog();
            presenter.getLimit();
            return;
        }

        // The pop is made only once and gets the rate list of that moment.
        if (mRatePop == null) {
            mRatePop = new RatePop(this);
            mRatePop.setRataList(mRateList);
            mRatePop.setSelectedListener((rate, position) -> {
                ratePopSelected(rate, position);
            });
        }
        mRatePop.screenDark();
        mRatePop.setScreenAlphaDismissEvent();
        mRatePop.show(view);
    }

    @Override
    public void getLendCoinListFailed(BaseModelBean.Error error) {
        //nothing to do
    }
}
