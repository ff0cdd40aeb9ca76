package com.quavovex.www.module_quavovex_account.ui.telnevik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.WebBannerBean;
import com.quavovex.www.quavovex_library.model.WebUrlBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;
import com.quavovex.www.quavovex_library.widget.EmptyDelegate;
import com.quavovex.www.quavovex_library.widget.TitleDelegate;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ActivityListBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop;
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivityesDelegate;
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivityesEndDelegate;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.utils.CollectionUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新活动
 */
@SuppressLint("CheckResult")
public class NewestActivitiesActivity extends RxBaseActivity {

    public XRecyclerView rv_content;
    public ImageView img_filter;
    public ImageView recommendImageView;
    private MultiItemTypeAdapter mAdapter;
    private ActivitiesFilterPop mActivitiesFilterPop;
    private ActivityListBean.ResultBeanX.ResultBean mData;
    private EmptyDelegate.NullItem mEmptyBean = new EmptyDelegate.NullItem();
    private int status = 0;

    /**
     * Opens the list only for a logged-in user; otherwise it sends the user to the login screen
     * and this page is not started.
     */
    public static void start(Context context) {
        if (AccountManager.getInstance().isLogin()) {
            context.startActivity(new Intent(context, NewestActivitiesActivity.class));
        } else {
            LoginActivity.start(context);
        }
    }

    /**
     * Only the first banner item is shown; an empty or null list leaves the recommend image as it
     * is, with no listener attached.
     */
    private void initRecommendBanner(List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean> list) {
        if(CollectionUtils.isEmpty(list)) {
            return;
        }

        WebBannerBean.ResultBeanX.ResultBean.ItemsBean itemsBean = list.get(0);
        initRecommendBanner(itemsBean);
    }

    private static final String RECOMMEND_BANNER = "RECOMMEND_BANNER";

    private void initRecommendBanner(WebBannerBean.ResultBeanX.ResultBean.ItemsBean itemsBean) {


        // If the banner URL does not parse, the method returns before loading an image or setting
        // a click listener, so the view stays inert.
        WebUrlBean webUrlBean = WebUrlBeanParseUtils.parseWebUrlBean(itemsBean.getUrl());
        if(webUrlBean == null) {
            return;
        }
        String imgsrc = webUrlBean.getImgsrc();

        final String url = "https://img.cdn.example/" + imgsrc;
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.banner_placeholder_home)
                .dontAnimate()
                .into(recommendImageView);


        // The click handler captures itemsBean, so each call replaces the listener and a tap
        // always opens the latest banner's link.
        recommendImageView.setOnClickListener(v -> {
            UmengUtils.OnEvent("ymtj_hxjh_into_by_banner");

            final String url2 = WebUrlBeanParseUtils.parseUrl(itemsBean.getUrl());
            final String title = itemsBean.getName();
            TelneVikFragment.startJSBridgeWebActivity(this, mTrackPage, NewestActivitiesActivity.class.getName(), url2, title);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

    }


    /**
     * Runs on first display and on every pull-to-refresh. The banner and the activity list load
     * independently; a banner failure does not stop the list.
     */
    private void loading() {

        TelneVikPresenter2.getRecommendBean().subscribe(this::initRecommendBanner);

        Map<String, String> params = new HashMap<>();
        params.put("lang", LanguageUtils.getLanguageFlag());
        // doFinally ends the refresh and load-more indicators whether the request succeeds or
        // fails, so the spinner never hangs.
        TelneVikPresenter2.getActivityList(params).doFinally(() -> {
            rv_content.refreshComplete();
            rv_content.loadMoreComplete();
        }).subscribe(this::onActivityList, ErrorUtils::onFailure);
    }

    /**
     * Rebuilds the whole list from mData and the current filter. Each non-empty section is added
     * as a title string followed by its items, in the order upcoming, ongoing, ended.
     */
    private void notifyDataSetChanged() {
        mAdapter.getDatas().clear();
        // With no response yet, only the empty placeholder is shown.
        if (mData == null) {
            mAdapter.getDatas().add(mEmptyBean);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Upcoming items show under the filters all, not ended and start.
        if ((status == ActivitiesFilterPop.Companion.getSTATUS_ALL()
                || status == ActivitiesFilterPop.Companion.getSTATUS_NOT_END()
                || status == ActivitiesFilterPop.Companion.getSTATUS_START())
                && CollectionUtils.isNotEmpty(mData.preheatList)) {
            String title = getString(R.string.lab_item_about_begin);
            mAdapter.getDatas().add(title);
            mAdapter.getDatas().addAll(mData.preheatList);
        }
        if (status == ActivitiesFilterPop.Companion.getSTATUS_ALL()
                || status == ActivitiesFilterPop.Companion.getSTATUS_NOT_END()
                || status == ActivitiesFilterPop.Companion.getSTATUS_GOING()) {
            if (CollectionUtils.isNotEmpty(mData.liveList)) {
                String title = getString(R.string.ongoing);
                mAdapter.getDatas().add(title);
                mAdapter.getDatas().addAll(mData.liveList);
            }
        }
        if (status == ActivitiesFilterPop.Companion.getSTATUS_ALL()
                || status == ActivitiesFilterPop.Companion.getSTATUS_END()) {
            if (CollectionUtils.isNotEmpty(mData.expiredList)) {
                String title = getString(R.string.ended);
                mAdapter.getDatas().add(title);
                mAdapter.getDatas().addAll(mData.expiredList);
            }
        }

        // If the filter excludes every non-empty section, the empty placeholder keeps the list
        // from showing blank.
        if (CollectionUtils.isEmpty(mAdapter.getDatas())) {
            mAdapter.getDatas().add(mEmptyBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onActivityList(ActivityListBean.ResultBeanX.ResultBean data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * The popup is built once and reused; picking a mode stores its id as the filter and rebuilds
     * the list locally, with no new request.
     */
    private void showMenu() {
        if (mActivitiesFilterPop == null) {
            mActivitiesFilterPop = new ActivitiesFilterPop(this);
            mActivitiesFilterPop.setMCallback(mode -> {
                mActivitiesFilterPop.dismmis();
                status = mode.getId();
                notifyDataSetChanged();
            });
        }
        mActivitiesFilterPop.show(img_filter, status);
    }

    @Override
    public void bindView() {
        rv_content = this.findViewById(R.id.rv_content);
        img_filter = this.findViewById(R.id.img_filter);
        recommendImageView = this.findViewById(R.id.recommendImageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_newest_activities;
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.ACTIVITY_CENTER_PAGE;
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_page);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The delegates pick a row type from the item's class: the null placeholder, activity
        // beans, ended beans or title strings.
        mAdapter = new MultiItemTypeAdapter(mContext, new ArrayList());
        mAdapter.addItemViewDelegate(new EmptyDelegate());
        mAdapter.addItemViewDelegate(new ActivityesDelegate(mContext));
        mAdapter.addItemViewDelegate(new ActivityesEndDelegate(mContext));
        mAdapter.addItemViewDelegate(new InnerTitleDelegate());
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // All activities come in one response, so paging is off and onLoadMore stays empty.
        rv_content.setLoadingMoreEnabled(false);
        rv_content.setRefreshProgressStyle(5);
        rv_content.setArrowImageView(R.drawable.vector_refresh_logo);

        rv_content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        img_filter.setOnClickListener(v -> {
            showMenu();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rv_content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                NewestActivitiesActivity.this.loading();
            }

            @Override
            public void onLoadMore() {
            }
        });
        rv_content.setAdapter(mAdapter);
        loading();
    }

    @Override
    public void onPause() {
        super.onPause();
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, null);
    }

    @Override
    public void initData() {

    }

    /**
     * A section title row with extra top padding to separate it from the section above.
     */
    public class InnerTitleDelegate extends TitleDelegate {

        private InnerTitleDelegate() {
        }

        @Override
        public void convert(ViewHolder holder, Object bean, int position) {
            super.convert(holder, bean, position);
            final TextView tv_item_title = holder.getView(R.id.tv_item_title);
            tv_item_title.setPadding(0, getResources().getDimensionPixelSize(R.dimen.space_32dp), 0, 0);
        }
    }
}
