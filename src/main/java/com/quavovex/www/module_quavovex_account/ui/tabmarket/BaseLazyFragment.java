package com.quavovex.www.module_quavovex_account.ui.tabmarket;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.model.TradeAreaListBean;
import com.quavovex.www.quavovex_library.utils.SortHelper;
import com.quavovex.www.quavovex_library.widget.AutoHeightViewPager;
import com.frank.www.base_library.toast.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

// 基类是一个普通的fragment
public abstract class BaseLazyFragment extends RxFragment {
    /**
     * Fragment that loads data once, only when it is both visible to the user and has its view set
     * up.
     */
    public long FLUSH_ITEMS_TIME = 1000L;
    public boolean isScorll;
    public SortHelper.MarketOrder order;
    public boolean isDesc;

    private static Handler handler = new Handler();

    /**
     * The bundle is empty and mCurrentTradeArea is not used; only the pager and position reach the
     * fragment.
     */
    public static TabMarketFragment newInstance(AutoHeightViewPager viewPager, int position, TradeAreaListBean.ResultBean mCurrentTradeArea) {
        Bundle bundle = new Bundle();
        TabMarketFragment tabCoinListFragment = new TabMarketFragment(viewPager, position);
        tabCoinListFragment.setArguments(bundle);
        return tabCoinListFragment;
    }

    public boolean isVisibleToUser;
    public boolean isViewInitiated;
    public boolean isDataInitiated;
    public View rootView;

    public abstract void initData();

    public abstract void initToolbar();

    public abstract void fetchData();

    public abstract void onInvisible();

    public abstract int getLayoutId();

    public abstract void onParentVisibleChange(boolean v);

    public abstract void inVisible();

    private boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * Visible only counts after the view has been initiated.
     */
    public boolean isVisibleToUser() {
        return isVisibleToUser && isViewInitiated;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The init steps run before isViewInitiated is set, so a fetch cannot start on a
        // half-built view.
        initView(rootView);
        initData();
        initToolbar();
        initAdapter();
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false); // 抽象方法，实例化对应布局
        return rootView;
    }

    public void initAdapter() {
    }

    public void initView(View root) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Replays the visibility hint on resume so the fetch and visibility callbacks run again
        // after returning to the page.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    public void setScorll(boolean scorll) {
        isScorll = scorll;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // setUserVisibleHint can arrive before the view exists; prepareFetchData then does nothing
        // and onActivityCreated does the fetch later.
        prepareFetchData();
        if (!getUserVisibleHint() && isViewInitiated) { onInvisible(); }
        if (isVisibleToUser && isViewInitiated) { inVisible(); }
    }


    public void sort(SortHelper.MarketOrder order, boolean isDesc) {
        this.order = order;
        this.isDesc = isDesc;
    }

    public void toastShort(Context context, String str) {
        // The null check is on the argument, but the toast uses getContext().
        if (context == null) { return; }
        ToastUtils.showShort(getContext(), str);
    }



    /**
     * fetchData runs at most once unless forceUpdate is true, and only when visible and initiated.
     */
    private boolean prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }
}
