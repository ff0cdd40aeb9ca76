package com.quavovex.www.module_quavovex_account.ui.devicemanage;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.LoginDetail;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * Paged login history with pull-to-refresh and load-more, 10 records per page.
 */
@SuppressLint("CheckResult")
public class LoginDetailFragment extends RxBaseFragment {

    private SuperRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private PageLoadHelper<LoginDetail> pageLoadHelper;

    private ProgressDialog mProgressDialog;

    private int size = 10;

    public void notifyListChanged(List<LoginDetail> items) {
        // The items argument is not used. The helper has already changed the shared list, so a
        // redraw is enough.
        recyclerView.notifyDataSetChanged();
    }

    public void onLoginDetailSuccess(List<LoginDetail> items) {
        // The refresh layout's state decides whether to append or replace. For example, page 2
        // loaded while Loading is appended, and a refresh replaces the list.
        boolean isLoadMore = refreshLayout.getState() == RefreshState.Loading;
        pageLoadHelper.onSuccess(items, isLoadMore, this::notifyListChanged);
    }

    public void requestLoginDetail(int page) {
        DeviceManagementPresenter.loginRecord(page, size)
            .doFinally(() -> {
                mProgressDialog.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            })
            .subscribe(this::onLoginDetailSuccess, ErrorUtils::onFailure);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void bindView() {
        recyclerView = parentView.findViewById(R.id.recyclerView);
        refreshLayout = parentView.findViewById(R.id.refreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_fragment_login_detail;
    }

    @Override
    public void initData() {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.show();

        // The first page is requested without going through pageLoadHelper. This relies on
        // initViews having built the helper before the response arrives.
        requestLoginDetail(1);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        recyclerView.initView(LoginDetailHolder::new);

        List<LoginDetail> items = recyclerView.getList();
        // The helper works on the recycler view's own list, starting at page 1.
        pageLoadHelper = new PageLoadHelper<>(items, 1, size);

        // 下拉刷新.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageLoadHelper.onRefresh(this::requestLoginDetail);
        });
        // 加载更多.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageLoadHelper.onLoadMore(this::requestLoginDetail, refreshLayout::finishLoadMore);
        });
    }
}
