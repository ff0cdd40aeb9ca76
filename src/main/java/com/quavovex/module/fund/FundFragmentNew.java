package com.quavovex.module.fund;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.fund.child.adapter.ContentPagerAdapter;
import com.quavovex.module.fund.child.adapter.IShowMoney;
import com.quavovex.module.fund.child.bean.BotBean;
import com.quavovex.module.fund.child.bean.ChildFragmentBean;
import com.quavovex.module.fund.child.bean.CoinBean;
import com.quavovex.module.fund.child.bean.ContractBean;
import com.quavovex.module.fund.child.bean.DeliveryContractBean;
import com.quavovex.module.fund.child.bean.FundAllAssetBean;
import com.quavovex.module.fund.child.bean.FundChildModel;
import com.quavovex.module.fund.child.bean.FundOverviewBean;
import com.quavovex.module.fund.child.bean.WalletBean;
import com.quavovex.module.fund.child.overview.FundsItemClickEvent;
import com.quavovex.module.fund.child.presenter.MarginPresenter;
import androidx.fragment.app.Fragment;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.eventbus.LoginMsg;
import com.quavovex.www.quavovex_library.eventbus.TradeSelectBotTabEvent;
import com.quavovex.www.quavovex_library.observer.observer.base.Observer;
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产的fragment 的入口页面
 **/

@SuppressLint("CheckResult")
public class FundFragmentNew extends RxBaseFragment implements FundsContractNew.View, Observer {
    /**
     * Pager that hosts one page per asset account; its pages come from mData through
     * contentPagerAdapter.
     */
    private ViewPager fmgFundContentVp;
    private TabLayout fgmFundTab;

    private ContentPagerAdapter contentPagerAdapter;
    /**
     * Shared with contentPagerAdapter and FundOverviewBean, so every change here must be followed
     * by a notify or by setting the adapter again.
     */
    private List<FundChildModel> mData = new ArrayList<>();
    /**
     * Page to open the next time pages are built; -1 means no pending request.
     */
    private int pageIndex = -1;

    /**
     * Adds a page at the wanted position unless a page of the same type already exists, so
     * repeated calls never duplicate a tab. A position past the end appends instead: with only 3
     * pages, asking for position 4 puts the page at index 3. Returns whether the list changed.
     */
    private boolean addAccount(int postion, FundChildModel model) {
        for (FundChildModel md : mData) {
            if (md.getType() == model.getType()) {
                return false;
            }
        }
        if (postion < mData.size()) {
            mData.add(postion, model);
        } else {
            mData.add(model);
        }
        // Deferred by 200 ms and needs a live view; getView() is only non-null between view
        // creation and destruction.
        getView().postDelayed(model::addToList, 200);
        return true;
    }

    /**
     * 清空缓存，退出登录或者fragment被销毁时，需要执行该函数
     */
    private void clear() {
        if (contentPagerAdapter != null) {
            // Children must leave their lists before mData is emptied, or no reference to them is
            // left for removeFromList.
            unRigistAssets();
            mData.clear();
            contentPagerAdapter.notifyDataSetChanged();
        }
    }

    private boolean isShowContractPage() {
        return this.getAccount().isOpenContract();
    }

    private boolean isShowCreditPage() {
        return this.getAccount().getOpen_credit_account() == 1;
    }

    private void setContent() {
        fmgFundContentVp.setOverScrollMode(android.view.View.OVER_SCROLL_NEVER);
        fgmFundTab.setupWithViewPager(fmgFundContentVp);
        // Keeps up to 5 pages on each side of the current one alive, so all account pages stay
        // attached while swiping.
        fmgFundContentVp.setOffscreenPageLimit(5);
        fmgFundContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageChange();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // IShowMoney.isOnScroll is a static flag read elsewhere; it is true for the whole
                // drag and settle and resets only at idle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    IShowMoney.isOnScroll = false;
                    //资产滚动结束通知
                    RxBus.INSTANCE.post("asset_scroll_change");
                } else {
                    IShowMoney.isOnScroll = true;
                }
            }
        });
        // Called once here because onPageSelected does not fire for the page shown first.
        pageChange();

    }

    /**
     * Builds the pages in a fixed order: overview, wallet, coin, margin, contract, delivery
     * contract, bot. Does nothing when logged out. Safe to call repeatedly, since addAccount skips
     * types already present; optional pages appear once their account flags turn on.
     */
    private void setPageDatas() {
        if (!isLogin()) {
            return;
        }
        boolean isChange = false;
        Context context = this.requireContext();
        // The three base pages are added together only on an empty list, which happens on first
        // build and after clear().
        if (mData.isEmpty()) {
            addAccount(0, new FundOverviewBean(context, mData));
            addAccount(1, new WalletBean(context));
            addAccount(2, new CoinBean(context));
            isChange = true;
        }
        if (isShowCreditPage() && addAccount(3, new MarginPresenter(context))) {
            isChange = true;
        }
        // 合约相关页面
        if (isShowContractPage() && addAccount(4, new ContractBean(context))) {
            isChange = true;
        }
        if (isShowContractPage() && addAccount(5, new DeliveryContractBean(context))) {
            isChange = true;
        }
        if (addAccount(6, new BotBean(context))) {
            isChange = true;
        }
        // Setting the adapter again rebuilds the tabs through setupWithViewPager; it is skipped
        // when nothing was added, to keep the current page.
        if (isChange) {
            fmgFundContentVp.setAdapter(contentPagerAdapter);
        }

        // A pending page request is consumed once, after the pages exist, so the index can point
        // at a page added in this call.
        if (pageIndex != -1) {
            fmgFundContentVp.setCurrentItem(pageIndex, false);
            pageIndex = -1;
        }
    }

    private void unRigistAssets() {
        for (ChildFragmentBean model : mData) {
            model.removeFromList();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        useCacheView = true;
        fmgFundContentVp = v(R.id.fmg_fund_content_vp);
        fgmFundTab = v(R.id.fgm_fund_tab);
        v(R.id.main_fragment_fund).setPadding(0, ScreenUtils.getStatusBarHeight(getContext())
                , 0, 0);

    }


    @Override
    public int getLayoutId() {
        return R.layout.bmf_fragment_fund_new;
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.USER_ASSETS_PAGE;
    }

    @Override
    public void initData() {
        // The adapter must exist before setPageDatas, which installs it on the pager.
        contentPagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), mData);
        setPageDatas();
        SubjectFactory.getLoginSub().registerObserver(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContent();
        RxBus.INSTANCE.listen(FundsItemClickEvent.class).subscribe(event->{
            // getTabAt returns null for a position outside the current tabs.
            fgmFundTab.getTabAt(event.position).select();
        });
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SubjectFactory.getLoginSub().removeObserver(this);
        // Empties mData so a rebuilt view starts from the base pages again.
        clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes pages on show, because the login or account flags may have changed while
        // hidden, then tells the current child it is visible.
        if (!hidden) {
            IShowMoney.isOnScroll = false;
            setPageDatas();
            Fragment fcm = contentPagerAdapter.getItem(fmgFundContentVp.getCurrentItem());
            fcm.onHiddenChanged(hidden);
            ShenCeUtils.track_show_user_assets(getActivity());
        }
        if(!hidden){
            ShenCeUtils.trackPageShow(mTrackPage);
        }else {
            ShenCeUtils.trackPageClose(mTrackPage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!this.isHidden()) ShenCeUtils.trackPageClose(mTrackPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages are rebuilt on resume only when setPageIndex left a pending request.
        if (pageIndex != -1) {
            setPageDatas();
        }
        if(!this.isHidden())ShenCeUtils.trackPageShow(mTrackPage);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The pager can point past mData after clear(), so the child is notified only when the
        // index exists.
        if (mData.size() > fmgFundContentVp.getCurrentItem()) {
            Fragment fcm = contentPagerAdapter.getItem(fmgFundContentVp.getCurrentItem());
            fcm.onHiddenChanged(false);

        }
    }

    /**
     * 一级标签页面切换时，清除各页面的监听
     */
    public void pageChange() {
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        for (FundChildModel model : mData) {
            model.setListener(null);
        }
    }

    //一键投资机器人跳转到tab页
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectBotTab(TradeSelectBotTabEvent event) {
        try {
            int selectPosition = contentPagerAdapter.getCount() - 1;
            fmgFundContentVp.setCurrentItem(selectPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    @Override
    public void updateAsset(FundAllAssetBean result) {

    }

    /**
     * A login-state message drops all pages; the next setPageDatas rebuilds them for the current
     * account.
     */
    @Override
    public void subResult(Object result) {
        if (result instanceof LoginMsg) {
            clear();
        }
    }
}
