package com.quavovex.module.fund.sydavan.v2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.sydavan.v2.bean.ConciseProductMainEvent;
import com.quavovex.module.fund.sydavan.v2.bean.ProductMainEvent;
import com.quavovex.module.fund.sydavan.v2.record.RecordFinancialTimeFragment;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("CheckResult")
public class ProductTimeFragment extends RxBaseFragment {
    private ViewPager fmgFundContentVp;
    public TabLayout fgmFundTab;
    private List<IFragmentBean> mData = new ArrayList<>();
    private ContentPagerAdapter contentPagerAdapter;
    private ProductCurrentPresenter mProductPresenter;

    /**
     * The code picks the presenter: 1 current, 2 time, 11 financial card records, 101 concise
     * records, and any other value uses the default record presenter.
     */
    public static ProductTimeFragment getInstance(int code) {
        ProductTimeFragment instance = new ProductTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_code", code);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void bindView() {
        fmgFundContentVp = (ViewPager) v(R.id.fmg_fund_content_vp);
        fgmFundTab = (TabLayout) v(R.id.fgm_fund_tab);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmf_fragment_product_time;
    }

    /**
     * 根据 intent_code 选择 Presenter
     */
    public ProductCurrentPresenter getPresenter() {
        // If the argument is missing, it falls back to 1. getArguments() is null if the fragment
        // was not made through getInstance.
        int action = getArguments().getInt("intent_code", 1);
        switch (action) {
            case 1:
                return new ProductCurrentPresenter(mActivity);
            case 2:
                return new ProductTimePresenter(mActivity);
            case 11:
                return new RecordeFinancialCardPresenter(mActivity);
            case 101:
                return new ProductRecordeConcisePresenter(mActivity);
            default:
                return new ProductRecordePresenter(mActivity);
        }
    }


    @Override
    public void initToolbar() {

    }

    @Override
    public void initData() {
        mProductPresenter = getPresenter();
        List<IFragmentBean> modelList = mProductPresenter.getModelList();
        mData.addAll(modelList);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        contentPagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), mData);
        fmgFundContentVp.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 绑定页卡Vp
        fgmFundTab.setupWithViewPager(fmgFundContentVp);
        // Up to 5 pages on each side are kept alive, so refreshing a page through its fragment
        // below finds it created.
        fmgFundContentVp.setOffscreenPageLimit(5);
        fmgFundContentVp.setAdapter(contentPagerAdapter);
        fmgFundContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // Registering after the pager is set up lets sticky events delivered at registration call
        // setCurrentItem on a ready pager.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 调转处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void pushChatJump(ProductMainEvent event) {
        // Only main types 1 and 2 are handled; other sticky events stay pending.
        if (1 == event.getMainType() ||
                2 == event.getMainType()) {
            // The sticky event is removed once it is handled, so it does not jump the pager again
            // when the view is recreated.
            EventBus.getDefault().removeStickyEvent(event);
            //让 ViewPager 显示的第一个页面  adapter 中位置
            fmgFundContentVp.setCurrentItem(event.getItemIndex());
        }
    }

    /**
     * 调转处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void pushChatJump(ConciseProductMainEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        //让 ViewPager 显示的第一个页面  adapter 中位置
        fmgFundContentVp.setCurrentItem(event.getItemIndex());
        // getItemIndex must be within mData's range, or get throws.
        IFragmentBean iFragmentBean = mData.get(event.getItemIndex());
        if (iFragmentBean instanceof FinancialProductModel) {
            ((FinancialProductModel) iFragmentBean).onRefresh();
        } else {
            Fragment fragment = iFragmentBean.getmFragment();
            if (fragment instanceof RecordFinancialTimeFragment) {
                ((RecordFinancialTimeFragment) fragment).onRefresh();
            }
        }

    }


    public class ContentPagerAdapter extends FragmentPagerAdapter {

        private List<IFragmentBean> mData;

        public ContentPagerAdapter(FragmentManager manager, List<IFragmentBean> data) {
            super(manager);
            mData = data;
        }


        @Deprecated
        public List<Fragment> getList() {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return mData.get(position).getmFragment();
        }

        @Override
        public long getItemId(int position) {
            // The ids come from bean identity hashes, so the same bean keeps its fragment and
            // replacing beans gives new fragments.
            return mData.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty list gives an empty title instead of throwing.
            return mData == null || mData.isEmpty() ? "" : mData.get(position).getmTitle();
        }


        public void clearAndNotify() {
            mData.clear();
            notifyDataSetChanged();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
