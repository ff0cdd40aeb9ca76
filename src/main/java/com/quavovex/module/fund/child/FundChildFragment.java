package com.quavovex.module.fund.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.child.adapter.IShowMoney;
import com.quavovex.module.fund.child.bean.ChildFragmentBean;
import com.quavovex.module.fund.child.bean.FundChildModel;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.rxutils.Rx;
import com.quavovex.www.quavovex_library.utils.rxutils.RxKt;
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil;
import com.frank.www.base_library.utils.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import app.fund.child.FundChildNameConsumer;
import app.fund.child.FundChildDetailConsumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Asset tab page whose content and loading come from a ChildFragmentBean model; new data is held
 * back while the list scrolls or the page is hidden.
 */
public class FundChildFragment extends RxBaseFragment {


    public static final int OVERVIEW = 0;
    public static final int WALLET = 5;
    //币币
    public static final int COIN = 1;
    public static final int CONTRACT = 3;
    public static final int CONTRACT_DELIVERY = 4;
    //币币杠杆
    public static final int CREDIT = 2;
    //合约币币
    public static final int CONTRACT_COIN = 8;
    //理财
    public static final int INVESTMENT = 6;
    //币币机器人
    public static final int BOT = 7;

    public RecyclerView mXrecycler;
    private SmartRefreshLayout refreshLayout;
    private boolean hideAsset;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
    }

    private MultiItemTypeAdapter<Object> adapter;
    private List<Object> mData;
    private ChildFragmentBean mModel;
    private Context mContext;
    private List<Object> mTemp;
    private boolean isScroll = false;

    private boolean hideAssetChange = false;

    /**
     * Applies a pending hide-amount change only once the view exists, then clears the flag so it
     * runs once.
     */
    private void hideAssetContent() {
        if (hideAssetChange && isViewCreated()) {
            hideAsset = SharedStatusUtils.getMoneyHideStatus(mContext);
            hideAssetChange = false;
            adapter.notifyDataSetChanged();
            if (this.mModel instanceof FundChildModel) {
                FundChildModel childModel = (FundChildModel) mModel;
                childModel.eyeChange();
            }
        }
    }

    /**
     * setModel must run before the fragment's views are built, since initViews uses the model
     * straight away.
     */
    public static FundChildFragment newInstance(ChildFragmentBean model) {

        FundChildFragment fragment = new FundChildFragment();
        fragment.setModel(model);
        return fragment;
    }


    private void setData(List<Object> result) {
        mTemp = result;
        // The latest result is always kept in mTemp first, so a result that arrives during
        // scrolling or while hidden is applied later, on idle, on a scroll event or on becoming
        // visible.
        if (CollectionUtils.isEmpty(result) || IShowMoney.isOnScroll || isScroll) {
            return;
        }
        if (!isVisible) return;

        hideAsset = SharedStatusUtils.getMoneyHideStatus(mContext);
        adapter.getDatas().clear();
        adapter.getDatas().addAll(result);
        adapter.notifyDataSetChanged();
        // Cleared only after a successful apply, so pending data is never shown twice.
        mTemp = null;
    }

    @Override
    public void bindView() {
        super.bindView();
        mXrecycler = (RecyclerView) v(R.id.coin_recycler);
        refreshLayout = (SmartRefreshLayout) v(R.id.refreshLayout);
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_coin_account;
    }

    @Override
    public void initData() {

        mContext = getActivity();
        useCacheView = true;
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideAsset = SharedStatusUtils.getMoneyHideStatus(mContext);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Stops the spinner after 1.5 s even if the request never calls back.
            refreshLayout.finishRefresh(1500);
            this.mModel.onRefresh();
        });
        mData = new ArrayList<>();
        mData.addAll(mModel.initData());
        this.adapter = new MultiItemTypeAdapter<>(mContext, mData);
        this.mModel.initItemView(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores clicks on positions outside the data list, such as a stale holder during
                // an update.
                if (position < 0 || position >= mData.size()) return;
                mModel.onClickItem(mData.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mXrecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mXrecycler.setAdapter(adapter);

        // Lazy models first load from onVisible instead.
        if (!mModel.isLazyLoad()) {
            mModel.requestData(mData, bindToLifecycle(), mDataCallback);
        }
        mXrecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle counts as scrolling and holds back data updates.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setScroll(false);
                } else {
                    setScroll(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mModel.getListener() != null) {
                    mModel.getListener().onScrolled(recyclerView, dx, dy);
                }
            }
        });
        mXrecycler.setNestedScrollingEnabled(mModel.mIsNestedScrollingEnabled);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // The model is told before the view is destroyed so it can release things while the view
        // still exists.
        mModel.onDestroyView();
        super.onDestroyView();
        refreshLayout.setOnRefreshListener(null);
    }

    public ChildFragmentBean.DataCallback mDataCallback = result -> {
        refreshLayout.finishRefresh();
        setData(result);
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Rx rx = Rx.INSTANCE;
        RxKt.sub(rx.listen("eve_asset_hide_change"), this, new FundChildNameConsumer(this));
        RxKt.sub(rx.listen("asset_scroll_change"), this, new FundChildDetailConsumer(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Subscriptions made in onStart are dropped here, so events arrive only while the fragment
        // is started.
        SubUtil.INSTANCE.unbind(FundChildFragment.this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // XOR is true only when the stored hide setting changed while the view was gone.
        hideAssetChange = hideAsset ^ SharedStatusUtils.getMoneyHideStatus(mContext);
        hideAssetContent();
    }

    private Unit applyAssetHideChange(String c) {
        hideAssetChange = true;
        hideAssetContent();
        // The value is only needed for the Kotlin Unit return type, so null is returned.
        return null;
    }

    private Unit applyAssetScrollChange(String c) {
        if (CollectionUtils.isNotEmpty(mTemp)) {
            setData(mTemp);
        }
        return null;
    }


    @Override
    public void onVisible() {
        if (CollectionUtils.isNotEmpty(mTemp)) {
            setData(mTemp);
        } else {
            hideAssetContent();
        }

        // Reloads each time the page becomes visible, once the list holds initial data.
        if (mModel != null && CollectionUtils.isNotEmpty(mData)) {
            mModel.requestData(mData, bindToLifecycle(), mDataCallback);
        }
    }


    public void setModel(ChildFragmentBean model) {
        this.mModel = model;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
        // When scrolling stops, any result held back during the scroll is applied.
        if (!scroll && CollectionUtils.isNotEmpty(mTemp)) {
            setData(mTemp);
        }
    }

    public Unit onAssetHideChanged(String c) {
        return applyAssetHideChange(c);
    }

    public Unit onAssetScrollChanged(String c) {
        return applyAssetScrollChange(c);
    }
}
