package com.quavovex.www.quavovex_library.widget.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.callback.BottomMenuScrollListener;
import com.frank.www.base_library.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic list screen whose content, item views, clicks and optional bottom menu all come from the
 * presenter. setPresenter must be called before the fragment's views are created, since initData
 * and initViews dereference mPresenter directly.
 */
public class ChildFragment extends RxBaseFragment {

    private MultiItemTypeAdapter<Object> adapter;
    private List<Object> mData;
    private List<Object> mTemp;
    private Context mContext;

    public RecyclerView mXrecycler;

    public FrameLayout menuView;

    @Override
    public void initToolbar() {

    }


    private ChildFragmentPresenter mPresenter;

    public static ChildFragment newInstance() {
        return new ChildFragment();
    }

    @Override
    public void bindView() {
        super.bindView();
        mXrecycler = (RecyclerView) v(R.id.coin_recycler);
        menuView = (FrameLayout) v(R.id.fl_bottom_menu);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_child;
    }

    @Override
    public void initData() {
        mContext = getContext();
        // Runs before initViews in this fragment's lifecycle order, so mContext is set by the time
        // the adapter is built.
        mPresenter.setMBindToLifecycle(bindToLifecycle());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mData = new ArrayList<>();
        // The adapter is built over mData itself, so mData and adapter.getDatas() refer to the
        // same list.
        mData.addAll(mPresenter.initData());
        adapter = new MultiItemTypeAdapter<>(mContext, mData);

        mPresenter.initItemView(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position can fall outside the list if the data changed before the click was
                // delivered; such clicks are dropped instead of throwing.
                if (position < 0 || position >= mData.size())
                    return;
                mPresenter.onClickItem(mData.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mXrecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mXrecycler.setAdapter(adapter);

        View menu = mPresenter.getMenuView();
        if (menu == null) {
            menuView.setVisibility(View.GONE);
        } else {
            // Clears any earlier menu first, so a second initViews call does not stack two menus
            // in the container.
            menuView.removeAllViews();
            menuView.setVisibility(View.VISIBLE);
            menuView.addView(menu);
            // The scroll listener is only attached when a menu exists, so a screen without one
            // does no scroll work.
            mXrecycler.addOnScrollListener(new BottomMenuScrollListener(menuView));
        }
        mPresenter.initview(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the show transition notifies the presenter; hiding the fragment triggers nothing.
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onVisible() {
        mPresenter.onVisible();
    }

    /**
     * Empty or null input keeps the current rows and leaves the list parked in mTemp. Non-empty
     * input replaces all rows and then clears mTemp. This needs initViews to have run, because
     * adapter is null before that.
     */
    public void setData(List<Object> tempData) {
        mTemp = tempData;
        if (CollectionUtils.isEmpty(tempData)) {
            return;
        }
        adapter.getDatas().clear();
        adapter.getDatas().addAll(tempData);
        adapter.notifyDataSetChanged();
        mTemp = null;
    }

    public void setPresenter(ChildFragmentPresenter presenter) {
        this.mPresenter = presenter;
    }
}
