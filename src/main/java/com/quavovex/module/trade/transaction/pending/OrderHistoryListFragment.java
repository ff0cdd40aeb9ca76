package com.quavovex.module.trade.transaction.pending;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.v2.IFilterView;
import com.quavovex.module.trade.activity.pend.v2.pop.DropdownPendTokenMenu;
import com.quavovex.module.trade.activity.pend.v2.pop.PendParamBean;
import com.quavovex.module.trade.activity.pend.v2.pop.PopPendSuccessMarginMenu;
import com.quavovex.module.trade.activity.pend.v2.pop.PopPendSuccessTokenMenu;
import com.quavovex.module.trade.activity.pend.weiget.ChooseTokenPairDialog;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.OrderHistoryListBean;
import com.quavovex.www.quavovex_library.model.PendCancleBean;
import com.quavovex.www.quavovex_library.mvp.history.OrderHistoryContract;
import com.quavovex.www.quavovex_library.mvp.history.OrderHistoryPresenter;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of filled orders for one pair, filtered by account type, side and time range. mdatas
 * holds every page loaded so far, and adapterDatas is the copy the adapter reads.
 */
public class OrderHistoryListFragment extends RxBaseFragment implements OrderHistoryContract.View, IFragmentBean, IFilterView {

    public List<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean> mdatas;
    public List<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean> filterDatas;
    public List<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean> adapterDatas;


    private int pageNo = 1;
    /**
     * Defaults only; initData replaces pair with the "intent_code" argument, and the two symbols
     * with its parts or with empty strings.
     */
    private String pair = "BIX/BTC";
    private String coinSymbol = "BIX";
    private String currencySymbol = "BTC";

    /**
     * Set just before each list request and cleared in closeRequestStatus. While it is set,
     * refresh, load-more, the switch and filter changes are ignored, so pages cannot interleave.
     */
    private boolean isRequesting = false;
    public XRecyclerView pendingRecyclerView;
    public Switch aSwitch;
    public QuavovexRelativeLayout quavovexLinerlayout;

    private OrderHistoryAdapter adapter;
    public OrderHistoryPresenter presenter;
    public ProgressDialog dialog;


    private TextView tv_filter_coin;
    private View view_mask;

    private DropdownPendTokenMenu mDropdownPendTokenMenu;
    private ChooseTokenPairDialog mChooseTokenPairDialog;
    private PendParamBean mPendParamBean = new PendParamBean();
    private PendParamBean mCurPendParamBean = new PendParamBean();

    public static OrderHistoryListFragment newInstance(@Nullable String code) {
        OrderHistoryListFragment fragment = new OrderHistoryListFragment();
        Bundle args = new Bundle();
        args.putString("intent_code", code);
        // -1 stands for no account type given, which initData treats as a non-margin account and
        // builds the spot menu for.
        args.putInt("intent_type", -1);
        fragment.setArguments(args);
        return fragment;
    }

    public static OrderHistoryListFragment newInstance(@Nullable String code, TradeEnumType.AccountType accountType) {
        return newInstance(code, Integer.valueOf(accountType.getFlag()));
    }

    public static OrderHistoryListFragment newInstance(@Nullable String code, Integer accountType) {
        OrderHistoryListFragment fragment = new OrderHistoryListFragment();
        Bundle args = new Bundle();
        args.putString("intent_code", code);
        args.putInt("intent_type", accountType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_history_list;
    }

    @Override
    public void bindView() {
        super.bindView();
        pendingRecyclerView = (XRecyclerView) v(R.id.pending_adapter);
        view_mask = v(R.id.view_mask);
        aSwitch = (Switch) v(R.id.pending_switch);
        quavovexLinerlayout = (QuavovexRelativeLayout) v(R.id.pending_layout);
        tv_filter_coin = (TextView) v(R.id.tv_filter_coin);
    }

    @Override
    public String getTitleName() {
        return getmTitle();
    }

    @Override
    public RxBaseFragment getmFragment() {
        return this;
    }

    @Override
    public String getmTitle() {
        return BaseApplication.getContext().getString(R.string.nav_title_order_history_list);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void initData() {
        // A code that is empty or does not split into exactly two parts on "/" clears both
        // symbols, and the filter label then shows the "all" text.
        pair = getArguments().getString("intent_code");
        int intType = getArguments().getInt("intent_type");
        if (TradeEnumType.AccountType.isMargin(intType)) {
            mDropdownPendTokenMenu = createMarginMenuPop();
        } else {
            mDropdownPendTokenMenu = createMenuPop();
        }
        if (TextUtils.isEmpty(pair) || pair.split("/").length != 2) {
            coinSymbol = "";
            currencySymbol = "";
            setFilterText();
        }else {
            coinSymbol = pair.split("/")[0];
            currencySymbol = pair.split("/")[1];
            tv_filter_coin.setText(AliasManager.getAliasPair(pair,"/"));
        }

        mdatas = new ArrayList<>();
        filterDatas = new ArrayList<>();
        adapterDatas = new ArrayList<>();

        adapter = new OrderHistoryAdapter(getContext(), R.layout.fragment_order_history_item, adapterDatas);

        dialog = new ProgressDialog(mActivity);

        presenter = new OrderHistoryPresenter(this);

        // Puts the list into its normal layout state before any data arrives.
        quavovexLinerlayout.change(pendingRecyclerView, LayoutType.NOR);

        List<BasePendModel.FilterBean> sideBeanListData = new ArrayList<>();
        sideBeanListData.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.all), 0));
        sideBeanListData.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.trans_tab_buy), 1));
        sideBeanListData.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.trans_tab_sell), 2));

        // Selects the first side entry, "all" with type 0, as the starting filter. The working
        // bean then receives the list together with that selection.
        mCurPendParamBean.setSideBean(sideBeanListData.get(0));

        mCurPendParamBean.reset();
        mPendParamBean.setSide(sideBeanListData, mCurPendParamBean.getSideBean());
    }


    private PopPendSuccessTokenMenu createMenuPop() {
        //默认选中
        mCurPendParamBean.setMAccountType(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.btr_tab_spot), TradeEnumType.AccountType.TOKEN.getFlag()));
        mPendParamBean.setMAccountType(mCurPendParamBean.getMAccountType());

        PopPendSuccessTokenMenu mPopTokenMenu = new PopPendSuccessTokenMenu(mActivity);
        mPopTokenMenu.setMCallback(this::update);
        mPopTokenMenu.setCoinClick(isBase -> {
            // Request code 234 is the one onActivityResult checks before handing the chosen coin
            // back to this menu.
            QuavovexRouter.getQuavovexFundService().startDorleRioActivityForResult(this, 1110, isBase, 234);
        });
        return mPopTokenMenu;
    }

    private PopPendSuccessMarginMenu createMarginMenuPop() {
        mPendParamBean.iniMarginAccount();
        mCurPendParamBean.setMAccountType(mPendParamBean.getMAccountType());
        PopPendSuccessMarginMenu mPopMarginMenu = new PopPendSuccessMarginMenu(mActivity);
        mPopMarginMenu.setMCallback(this::update);
        return mPopMarginMenu;
    }


    @Override
    public void initViews(Bundle savedinstance) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        pendingRecyclerView.setLayoutManager(linearLayoutManager);
        pendingRecyclerView.setRefreshProgressStyle(22);
        pendingRecyclerView.setArrowImageView(R.drawable.vector_refresh_logo);
        pendingRecyclerView.setLoadingMoreProgressStyle(22);
        pendingRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        // Load-more starts when two items remain before the end of the list.
        pendingRecyclerView.setLimitNumberToCallLoadMore(2);
        pendingRecyclerView.setAdapter(adapter);

        initListener();

        swipflush();
        // The refresh header has a positive bottom edge only while it is pulled out; the owner
        // hears true then and false once it collapses. mPullListener has to be set before
        // initViews runs, or this callback gets no target.
        pendingRecyclerView.getDefaultRefreshHeaderView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            mPullListener.callback(bottom > 0);
        });

    }

    private void initListener() {
        adapter.setOnClickLisneter((v, pos) -> {

        });
        aSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (isRequesting) {
                // A tap during a request is undone here by flipping the switch back, so its state
                // still matches the data on screen.
                aSwitch.setChecked(!aSwitch.isChecked());
                return;
            }
            showProgress();
            changeData();
        });


        pendingRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                if (isRequesting) {
                    return;
                }
                pageNo = 1;
                // A refresh starts again from page 1 and drops the pages already loaded. Both
                // branches call loadData the same way, because the request does not use the flag.
                mdatas.clear();
                if (aSwitch.isChecked()) {
                    loadData(pair, false);
                } else {
                    loadData(pair, true);
                }
            }

            @Override
            public void onLoadMore() {
                if (isRequesting) {
                    return;
                }
                if (aSwitch.isChecked()) {
                    loadData(pair, false);
                } else {
                    loadData(pair, true);
                }
            }
        });
    }

    private BaseCallback<Boolean> mPullListener;

    public void setmPullListener(BaseCallback<Boolean> mPullListener) {
        this.mPullListener = mPullListener;
    }

    public void swipflush() {
        // Does nothing when logged out, before views are bound, or while a request is in flight.
        if (!isLogin()) {
            return;
        }
        if (aSwitch == null) {
            return;
        }
        if (isRequesting) {
            return;
        }
        pageNo = 1;
        mdatas.clear();
        showProgress();

        if (aSwitch.isChecked()) {
            loadData(pair, false);
        } else {
            loadData(pair, true);
        }
    }





    /**
     * Sends page pageNo with 20 items per page and the current filters. Neither argument is put
     * into the request; the stored symbols and filter bean are used instead.
     */
    public void loadData(String code, boolean switchOff) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", pageNo);
        params.put("size", 20);
        params.put("account_type",mCurPendParamBean.getMAccountType().getType());
        params.put("order_side",mCurPendParamBean.getSideBean().getType());
        params.put("coin_symbol", coinSymbol);
        params.put("currency_symbol", currencySymbol);
        params.put("begin_time", mCurPendParamBean.getBegin_timeTxt());
        params.put("end_time", mCurPendParamBean.getEnd_timeTxt());

        // Only closeRequestStatus clears this flag again, on either success or failure.
        isRequesting = true;

        presenter.orderPend(params);

    }


    private void showProgress() {
        if (isVisible()) {
            dialog.show();
        }
    }

    public void cancle(int order) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orders_id", order);
        presenter.cancelTrade(params);
    }


    @Override
    public void orderPendSuc(OrderHistoryListBean data) {
        // A reply that arrives after the view is gone is dropped.
        if (pendingRecyclerView == null) {
            return;
        }
        closeRequestStatus();

        // Only the first result entry is read.
        List<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean > item = data.getResult().get(0).getResult().getItems();
        // A non-empty page is appended and the adapter list is rebuilt from all pages. pageNo only
        // moves forward when a page had items, so after an empty reply the next load asks for the
        // same page again.
        if (item.size() > 0) {
            mdatas.addAll(item);
            adapterDatas.clear();
            adapterDatas.addAll(mdatas);

            adapter.notifyDataSetChanged();

            if (pendingRecyclerView.getVisibility() == View.GONE) {
                quavovexLinerlayout.change(pendingRecyclerView, LayoutType.NOR);
            }
            pageNo++;
        } else {
            // The empty layout is shown only when page 1 itself came back empty.
            if(data.getResult().get(0).getResult().getPage()==1){
                quavovexLinerlayout.change(pendingRecyclerView, LayoutType.EMPTY);
            }
        }

        // Load-more turns off once the rows on screen equal the server's total count. For example,
        // a count of 45 stops it after pages of 20, 20 and 5.
        if((data.getResult().get(0).getResult().getCount()) == adapterDatas.size()){
            pendingRecyclerView.setLoadingMoreEnabled(false);
        }else {
            pendingRecyclerView.setLoadingMoreEnabled(true);
        }

    }

    @Override
    public void orderPendFaild(Exception e, String errorEvent) {
        toastShort(getContext(), errorEvent);
        closeRequestStatus();

    }

    private void closeRequestStatus() {
        if (pendingRecyclerView == null) {
            return;
        }
        isRequesting = false;
        pendingRecyclerView.refreshComplete();
        pendingRecyclerView.loadMoreComplete();
        dialog.dismiss();
    }


    @Override
    public void cancelTradeSuc(PendCancleBean data) {
        // After a cancel, the list reloads from page 1. isRequesting is not checked here.
        toastShort(getContext(), data.getResult().get(0).getResult());
        mdatas.clear();
        pageNo = 1;
        if (aSwitch.isChecked()) {
            loadData(pair, false);
        } else {
            loadData(pair, true);
        }
    }

    @Override
    public void cancelTradeFaild(Exception e, String errorEvent) {
        toastShort(getContext(), errorEvent);
        closeRequestStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful coin choice made with request code 234 is passed on to the menu.
        if (resultCode == Activity.RESULT_OK && requestCode == 234 && data != null && null != data.getExtras()) {
            mDropdownPendTokenMenu.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the progress dialog so it cannot stay on screen after the view is gone.
        dialog.dismiss();
    }

    private void setFilterText() {
        // When both symbols are empty the label shows just "all"; when only one is empty, that
        // half shows "all" in its place.
        if (TextUtils.isEmpty(coinSymbol) && TextUtils.isEmpty(currencySymbol)) {
            tv_filter_coin.setText(getContext().getString(R.string.bill_type_all));
            return;
        }
        tv_filter_coin.setText(String.format("%s/%s", getShowTxt(coinSymbol), getShowTxt(currencySymbol)));
    }

    public String getShowTxt(String text) {
        return TextUtils.isEmpty(text) ? getContext().getString(R.string.bill_type_all) : text;
    }

    private void changePair(String lastCoinSymbol, String lastCurrencySymbol) {
        // One empty symbol still gives a pair like "BTC/" or "/BTC".
        this.pair = lastCoinSymbol + "/" + lastCurrencySymbol;
        this.coinSymbol = lastCoinSymbol;
        this.currencySymbol = lastCurrencySymbol;
        setFilterText();
        showProgress();

        changeData();
    }

    public  void changeData(){
        if (isRequesting) { return; }
        showProgress();
        mdatas.clear();
        pageNo = 1;
        if (aSwitch.isChecked()) {
            loadData(pair, false);
        } else {
            loadData(pair, true);
        }
    }


    /**
     * Adopts the filters chosen in the menu, then reloads the list for its coin and currency.
     */
    private void update(PendParamBean pBean) {
        mCurPendParamBean.copy(pBean);
        changePair(pBean.getMCoin(), pBean.getMCurrency());
    }

    /**
     * 展示过滤, 代表切换使用的是什么，现货，还是杠杆
     */
    @Override
    public void showFilterView(final View rTabSwitch) {
        // Hands the menu a copy of the filters in force, so edits made in it only apply once its
        // callback runs update.
        mPendParamBean.setHasFilterHide(false);
        mPendParamBean.copy(mCurPendParamBean);
        mPendParamBean.setPair(coinSymbol, currencySymbol);
        mDropdownPendTokenMenu.showPopupWindow(mPendParamBean, rTabSwitch, view_mask);
    }
}
