/*
 * Shows the logged-in user's reward coupons in a pull-to-refresh list. Opening the screen and
 * every pull call loading(1). That method requests one page and hands the parsed page to
 * onActivityList, which goes to notifyDataSetChanged and then to notifyDataSetChangedEnd. The
 * filter popup stores the chosen status and starts the same refresh. Banner helpers load one image
 * and open a web page when it is tapped.
 */
package com.quavovex.www.module_quavovex_account.ui.telnevik.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.BoxNetErrBean;
import com.quavovex.www.quavovex_library.model.CommPageBean;
import com.quavovex.www.quavovex_library.model.WebBannerBean;
import com.quavovex.www.quavovex_library.model.WebUrlBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;
import com.quavovex.www.quavovex_library.widget.EmptyDelegate;
import com.quavovex.www.quavovex_library.widget.TitleDelegate;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.RewardBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop;
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.QuavovexRewardDelegate;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class RewardDetailActivity extends RxBaseActivity {

    private static final String RECOMMEND_BANNER = "RECOMMEND_BANNER";
    private MultiItemTypeAdapter mAdapter;
    /**
     * The last page received. It is replaced only by a successful response.
     */
    private CommPageBean<RewardBean> mData;
    /**
     * Starts at 3. It is handed to the filter popup to mark the current choice and is updated when
     * the user picks another choice.
     */
    private int status = 3;
    /**
     * One shared placeholder row, shown whenever the adapter has no items.
     */
    private EmptyDelegate.NullItem mEmptyBean = new EmptyDelegate.NullItem();

    public XRecyclerView rv_content;
    public ImageView img_filter;
    public ImageView recommendImageView;

    private ActivitiesFilterPop mActivitiesFilterPop;

    @Override
    public void initToolBar() {

    }

    /**
     * Users who are not logged in are sent to the login screen instead of this screen.
     */
    public static void start(Context context) {
        if (AccountManager.getInstance().isLogin()) {
            context.startActivity(new Intent(context, RewardDetailActivity.class));
        } else {
            LoginActivity.start(context);
        }
    }

    @Override
    public void bindView() {
        rv_content = findViewById(R.id.rv_content);
        img_filter = findViewById(R.id.img_filter);
        recommendImageView = findViewById(R.id.recommendImageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_reward_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The adapter starts empty. One delegate renders the placeholder row and the other renders
        // the reward rows.
        mAdapter = new MultiItemTypeAdapter(mContext, new ArrayList<>());
        mAdapter.addItemViewDelegate(new EmptyDelegate());
        QuavovexRewardDelegate item = new QuavovexRewardDelegate(mContext);
        mAdapter.addItemViewDelegate(item);
        item.setMGoDetail(bean -> {
        });
        item.setMToReceive(bean -> {

        });
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is off and onLoadMore does nothing, so only page 1 is ever requested.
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
                loading(1);
            }

            @Override
            public void onLoadMore() {

            }
        });
        rv_content.setAdapter(mAdapter);

        // First load when the screen opens, before the user has pulled.
        loading(1);
    }

    @Override
    public void initData() {

    }

    private void loading(int page) {
        Map<String, Object> paramsMap = new HashMap<>();
        // use_status is always sent as 4 with a page size of 20. The status field is not part of
        // the request.
        paramsMap.put("use_status", 4);
        paramsMap.put("page", page);
        paramsMap.put("size", 20);
        // The raw string is parsed with the full generic type. filterError drops error responses,
        // so onActivityList is not called for them. The page is taken from the inner result of the
        // first entry in the result list.
        RxHttp.v1Bettor("coupon/userList", paramsMap)
                .map(s -> (BaseModelBeanV1) GsonUtils.getGson().fromJson(s, new TypeToken<BaseModelBeanV1<CommPageBean<RewardBean>, BoxNetErrBean>>() {
                }.getType()))
                .filter(ErrorUtils::filterError)
                .map(a -> (CommPageBean) ((BaseModelBeanV1.ResultBeanX) a.getResult().get(0)).getResult())
                .doFinally(() -> {
                    // Runs after success, a filtered-out response, or an error, so both spinners
                    // stop in every case.
                    rv_content.refreshComplete();
                    rv_content.loadMoreComplete();
                })
                .subscribe(this::onActivityList, ErrorUtils::onFailure);
    }

    private void notifyDataSetChanged() {
        // With no page received yet, only the empty check runs.
        if (mData == null) {
            notifyDataSetChangedEnd();
            return;
        }
        // Page 1 clears the list first, which also removes the placeholder, so a refresh replaces
        // the rows instead of stacking them.
        if (mData.getPage() == 1) {
            mAdapter.getDatas().clear();
        }
        mAdapter.getDatas().addAll(mData.getRows());
        notifyDataSetChangedEnd();

    }

    private void notifyDataSetChangedEnd() {

        // The placeholder is added only when nothing else is in the list.
        if (CollectionUtils.isEmpty(mAdapter.getDatas())) {
            mAdapter.getDatas().add(mEmptyBean);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void onActivityList(CommPageBean<RewardBean> content) {
        mData = content;
        notifyDataSetChanged();
    }

    private void showMenu() {
        // The popup is created once and then reused. Its callback closes it, stores the chosen id,
        // and starts the list's refresh, which runs onRefresh and loading(1).
        if (mActivitiesFilterPop == null) {
            mActivitiesFilterPop = new ActivitiesFilterPop(this);
            mActivitiesFilterPop.setMCallback(mode -> {
                mActivitiesFilterPop.dismmis();
                status = mode.getId();
                rv_content.refresh();
            });
        }
        mActivitiesFilterPop.show(img_filter, status);
    }

    public class InnerTitleDelegate extends TitleDelegate {

        private InnerTitleDelegate() {
        }

        /**
         * Adds 32dp of top padding to the title text after the base binding.
         */
        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            super.convert(holder, o, position);
            TextView tvTitle = holder.getView(R.id.tv_item_title);
            tvTitle.setPadding(0, getResources().getDimensionPixelSize(R.dimen.space_32dp), 0, 0);
        }
    }

    /**
     * Only the first banner item is used. A null or empty list leaves the banner image unchanged.
     */
    private void initRecommendBanner(List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean> mData) {
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        initRecommendBanner(mData.get(0));
    }

    private void initRecommendBanner(WebBannerBean.ResultBeanX.ResultBean.ItemsBean bean) {
        // If the banner URL cannot be parsed, the image and click handler are left untouched.
        WebUrlBean webUrlBean = WebUrlBeanParseUtils.parseWebUrlBean(bean.getUrl());
        if (webUrlBean == null) {
            return;
        }
        String imgsrc = webUrlBean.getImgsrc();
        // The image path from the parsed URL is appended to a fixed image host.
        Glide.with(this).load("https://img.example/" + imgsrc).placeholder(R.drawable.banner_placeholder_home).dontAnimate().into(recommendImageView);
        // A tap logs an analytics event, opens the parsed URL with its parsed title in
        // WebActivity, and records the click.
        recommendImageView.setOnClickListener(view -> {
            UmengUtils.OnEvent("ymtj_hxjh_into_by_banner");
            WebActivity.startActivity(this, WebUrlBeanParseUtils.parseUrl(bean.getUrl()), WebUrlBeanParseUtils.parseTitle(bean.getUrl()), true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

}
