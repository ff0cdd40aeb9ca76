package com.quavovex.module.trade.contract.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.v2.IFilterView;
import com.quavovex.module.trade.activity.pend.v2.pop.PendParamBean;
import com.quavovex.module.trade.activity.pend.v2.pop.PopPendContractMenu;
import com.quavovex.module.trade.contract.orders.bean.ContractOrderHistoryBean;
import com.quavovex.module.trade.contract.orders.constract.ContractOrderHistoryListContract;
import com.quavovex.module.trade.contract.orders.presenter.COrderDealPresenter;
import com.quavovex.module.trade.contract.orders.presenter.CoinCOrderDealPresenter;
import com.quavovex.module.trade.contract.orders.presenter.UsdtCOrderDealPresenter;
import com.quavovex.module.trade.spot.pend.ListPresenter;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.frank.www.base_library.application.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Order history list for contract accounts; the presenter type and the starting pair come from the
 * fragment arguments set by newInstance.
 */
public class ContractOrderHistoryListFragment extends RxBaseFragment implements ContractOrderHistoryListContract.View, IFragmentBean, IFilterView {


    public StatefulLayout statefulLayout;
    public TextView tv_filter_coin;
    private COrderDealPresenter mListPresenter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout smartRefreshLayout;
    public Switch aSwitch;
    private MultiItemTypeAdapter mAdapter;
    private boolean isRequesting = false;
    private boolean hideOther = true;
    private PopPendContractMenu mDropdownPendTokenMenu;
    private PendParamBean mPendParamBean = new PendParamBean();

    public View view_mask;


    /**
     * type selects the presenter in initPresenter: the CONTRACT_COIN flag gives the coin
     * presenter, and any other value gives the USDT one.
     */
    public static ContractOrderHistoryListFragment newInstance(String code, Integer type) {
        ContractOrderHistoryListFragment fragment = new ContractOrderHistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_code", code);
        bundle.putInt("intent_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getmTitle() {
        return BaseApplication.getContext().getString(R.string.nav_title_order_history_list);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }


    @Override
    public void fail(BaseModelBean.Error error) {

    }

    @Override
    public void success(ContractOrderHistoryBean bean) {

    }


    @Override
    public String getTitleName() {
        return getmTitle();
    }

    @Override
    public void bindView() {
        aSwitch = (Switch) v(R.id.pending_switch);
        view_mask = v(R.id.view_mask);
        recyclerView = (RecyclerView) v(R.id.recyclerView);
        statefulLayout = (StatefulLayout) v(R.id.statefulLayout);
        smartRefreshLayout = (SmartRefreshLayout) v(R.id.smartRefreshLayout);
        // Tapping the coin label hands coin selection to the presenter, which reports a new pair
        // back through setCoinPairChange.
        tv_filter_coin = (TextView) v(R.id.tv_filter_coin, v -> {
            selectCoin();
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_contract_order_history_list;
    }


    @Override
    public RxBaseFragment getmFragment() {
        return this;
    }


    @Override
    public void initData() {

        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance.
        int type = getArguments().getInt("intent_type");
        mDropdownPendTokenMenu = new PopPendContractMenu(mActivity);
        mDropdownPendTokenMenu.setMCallback(bean -> {
            update(bean);
        });
        mDropdownPendTokenMenu.setMAccountTypeFlag(type);

        // The presenter must exist before setPair runs, because setPair writes the pair into it.
        mListPresenter = initPresenter(type);

        setPair(getArguments().getString("intent_code"));

        mAdapter = new MultiItemTypeAdapter(getContext(), new ArrayList<>());
        mListPresenter.initAdapter(mAdapter);
        mListPresenter.setCoinPairChange(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                changePair(s);
                return null;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> mListPresenter.onRefresh());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mListPresenter.onLoadMore());
        // While isRequesting is true, a toggle is undone at once, so hideOther changes only
        // between requests.
        aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Revert the toggle while a request is still running
            if (isRequesting) {
                // setChecked fires this listener again with isRequesting still true, so it only
                // reverts once more when a request is running.
                aSwitch.setChecked(!aSwitch.isChecked());
                return;
            }
            hideOther = isChecked;
            mListPresenter.onRefresh();
        });
        mListPresenter.setMLifecycle(bindLifecycle());
        mListPresenter.setMCallBck(new Function1<ListPresenter<?>, Unit>() {
            @Override
            public Unit invoke(ListPresenter<?> listPresenter) {
                // On success the list is replaced with the presenter's data; on failure the retry
                // resets the view to loading and refreshes from the start.
                if (listPresenter.getStatus() == ListPresenter.Companion.getStatus_suc()) {
                    update(listPresenter.getMData());
                } else {
                    statefulLayout.onFailure(()->{
                        statefulLayout.onLoading();
                        mListPresenter.onRefresh();
                    });
                }
                return null;
            }
        });
        // Side filter options with codes 0 to 4; the first entry, all types, is the default for
        // both the filter popup and the presenter.
        List<BasePendModel.FilterBean> list = new ArrayList<>();
        list.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.btr_all_type), 0));
        list.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_ol), 1));
        list.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_os), 2));
        list.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl), 3));
        list.add(new BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs), 4));
        mPendParamBean.setSide(list, list.get(0));
        mListPresenter.setOrderSide(list.get(0));
        // The first load runs only after the adapter, listeners, lifecycle and side are all in
        // place.
        mListPresenter.onRefresh();


    }

    private COrderDealPresenter initPresenter(int type) {
        if (type == TradeEnumType.AccountType.CONTRACT_COIN.getFlag()) {
            return new CoinCOrderDealPresenter(getContext());
        }
        return new UsdtCOrderDealPresenter(getContext());
    }

    /**
     * Every pair change ends in autoRefresh, which also shows the pull-down indicator.
     */
    private void changePair(String s) {
        setPair(s);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result intent is read only on RESULT_OK, and changePair receives its
        // "intent_for_result" extra.
        if (resultCode == Activity.RESULT_OK) {
            changePair(intent.getStringExtra("intent_for_result"));
        }
    }

    private void setPair(String intent_code) {

        // A null or empty code means all coins: the presenter pair is set to "" and the label
        // shows the all-coins text.
        if (!TextUtils.isEmpty(intent_code)) {
            mListPresenter.setMPair(intent_code);
            String pair = AliasManager.getAliasPair(mListPresenter.getMPair(), "");
            tv_filter_coin.setText(pair);
        } else {
            mListPresenter.setMPair("");
            tv_filter_coin.setText(getResources().getString(R.string.lab_all_coins_currency));
        }

    }


    /**
     * Replaces the adapter contents rather than appending, so the presenter's list must already
     * hold every loaded page.
     */
    private void update(List list) {
        if (list.size() > 0) {
            statefulLayout.onSuccess();
        } else {
            statefulLayout.onEmpty();
        }
        // Load-more stays enabled only while the presenter reports more pages.
        if (mListPresenter.haveMore()) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Ends both the refresh and the load-more animations, whichever one was running, and
        // clears isRequesting.
        closeRequestStatus();
        mAdapter.getDatas().clear();
        mAdapter.getDatas().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void closeRequestStatus() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        isRequesting = false;
    }


    public void selectCoin() {
        mListPresenter.selectCoin(null);
    }

    @Override
    public void showFilterView(View view) {
        // Seeds the popup with the presenter's current pair, time range and side, so the popup
        // opens showing the active filters.
        mPendParamBean.setMPair(mListPresenter.getMPair());
        mPendParamBean.setHasFilterHide(false);
        mPendParamBean.setStartTime(mListPresenter.getStarTime());
        mPendParamBean.setmEndTime(mListPresenter.getEndTime());
        mPendParamBean.setSideBean(mListPresenter.getOrderSide());
        mDropdownPendTokenMenu.showPopupWindow(mPendParamBean, view, view_mask);
    }

    /**
     * Applies the popup's choices; side and time are set before changePair, because changePair
     * starts the refresh that uses them.
     */
    private void update(PendParamBean bean) {
        mListPresenter.setOrderSide(bean.getSideBean());
        mListPresenter.setTime(bean.getStarTime(), bean.getEndTime());
        changePair(bean.getMPair());


    }


}
