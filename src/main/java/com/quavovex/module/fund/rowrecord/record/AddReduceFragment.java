package com.quavovex.module.fund.rowrecord.record;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.ROWCoinInBen;
import com.quavovex.module.fund.bean.ROWCoinOutBean;
import com.quavovex.module.fund.bean.ROWRecordBean;
import com.quavovex.module.fund.bean.RowRecordAdapterBean;
import com.quavovex.module.fund.bean.eventbus.OnAssetsChangedEvent;
import com.quavovex.module.fund.inter.ITitleName;
import com.quavovex.module.fund.rwdetail.RWDetailsActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.CopyUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one coin's deposit and withdrawal records as a single list with pull-to-refresh and
 * paging.
 */
public class AddReduceFragment extends RxBaseFragment implements ROWRecordContract.View, View.OnClickListener, ITitleName {
    public XRecyclerView rowRecordRv;
    public QuavovexRelativeLayout rowRecordLayout;
    public TextView popContentTv;
    private int pageNo = 1;
    /**
     * True when the next result replaces the adapter contents (refresh), false when it is appended
     * (load more).
     */
    private boolean isClear = true;
    private Context mContext;
    /**
     * Guards against overlapping refresh and load-more requests; cleared in both suc and faild.
     */
    private boolean isRequesting;
    private List<RowRecordAdapterBean> mDatas;
    private ROWRecordAdapter adapter;
    private ROWRecordContract.Presenter presenter;
    /**
     * Total confirmation count passed through arguments, shown next to the confirm count of
     * pending deposits.
     */
    public String total_confim_count = "";
    private static final String KEY_PARCELABLE = "KEY_PARCELABLE";
    private static final String KEY_CONFIRM_COUNT = "CONFIRM_COUNT";
    @Override
    public LifecycleTransformer bindLifecycle() {
        return this.bindToLifecycle();
        
    }
    
    @Override
    public void bindView() {
        super.bindView();
        rowRecordRv = (XRecyclerView) v(R.id.row_record_rv);
        rowRecordLayout = (QuavovexRelativeLayout) v(R.id.row_record_layouts);
        
    }
    
    @Override
    public void faild(Exception e, String errMsg) {
        // A null layout means the view is gone, so the late failure is ignored.
        if (rowRecordLayout == null) {
            return;
        }
        
        isRequesting = false;
        if (rowRecordRv != null) {
            rowRecordRv.refreshComplete();
            rowRecordRv.loadMoreComplete();
        }
        
        toastShort(mContext, errMsg);
        // Keeps already shown rows visible on failure; the empty state appears only when nothing
        // is loaded.
        if (adapter.getItemCount() > 0) {
            rowRecordLayout.change(LayoutType.NOR);
        } else {
            rowRecordLayout.change(LayoutType.EMPTY);
        }
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_addreduce;
    }
    
    @Override
    public void initData() {
        mContext = getActivity();
        mDatas = new ArrayList<>();
        // Arguments come from newInstance; creating the fragment any other way leaves
        // getArguments() null and crashes here.
        total_confim_count = getArguments().getString(KEY_CONFIRM_COUNT);
        bean = getArguments().getParcelable(KEY_PARCELABLE);
        adapter = new ROWRecordAdapter(mContext);
        presenter = new ROWRecordPresenter(this);
    }
    
    @Override
    public void initToolbar() {
    
    }
    
    @Override
    public void initViews(Bundle savedInstanceState) {
        rowRecordRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rowRecordRv.setRefreshProgressStyle(22);
        rowRecordRv.setLoadingMoreProgressStyle(22);
        rowRecordRv.setArrowImageView(R.drawable.vector_refresh_logo);
        rowRecordRv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load-more stays off until a response brings more than 5 rows.
        rowRecordRv.setLoadingMoreEnabled(false);
        rowRecordRv.setLimitNumberToCallLoadMore(2);
        rowRecordRv.setAdapter(adapter);
        initListener();
        refresh();
    }
    
    private FundsCoinListBeanV2.ResultBean bean;
    
    public void initParam(FundsCoinListBeanV2.ResultBean bean) {
        // A null argument keeps the bean already restored from the arguments.
        if (bean != null) {
            this.bean = bean;
        }
    }
    
    private void initListener() {
        adapter.setOnItemClickListener((view, position) -> {
            if (view.getId() == R.id.item_row_record_copy_tv) {
                CopyUtils.copy(BaseApplication.getContext(), adapter.getTotalList().get(position).getAddress());
            } else {
                RowRecordAdapterBean rowRecordAdapterBean = adapter.getTotalList().get(position);
    
                RWDetailsActivity.Companion.start(mActivity, rowRecordAdapterBean.getCoin(),rowRecordAdapterBean.getId(),rowRecordAdapterBean.getType(), total_confim_count);
            }
        });
        
        rowRecordRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (isRequesting) {
                    return;
                }
                pageNo = 1;
                isClear = true;
                getRecord();
            }
            
            @Override
            public void onLoadMore() {
                if (isRequesting) {
                    return;
                }
                isClear = false;
                // The page is raised before the request; suc lowers it again only in the no-result
                // case.
                pageNo++;
                getRecord();
            }
        });
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    public void refresh() {
        rowRecordLayout.change(LayoutType.LOADING);
        getRecord();
    }
    
    private void getRecord() {
        // mDatas holds only the current response, which is then passed to the adapter, so it is
        // cleared before every request.
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        } else {
            this.mDatas.clear();
        }
        
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNo);
        map.put("size", 20);
        map.put("filter_type", 0);
        // With no symbol, the literal "search" is sent as the search value.
        map.put("search", !TextUtils.isEmpty(bean.getSymbol()) ? bean.getSymbol() : "search");
        isRequesting = true;
        presenter.transfer(map);
    }
    
    /**
     * 做二次排序
     */
    public void sort(List<RowRecordAdapterBean> rowRecordAdapterBeans) {
        // Sorts in place, newest createdAt first, matching the model's ordering.
        if (rowRecordAdapterBeans==null || rowRecordAdapterBeans.isEmpty()){
            return;
        }
        Collections.sort(rowRecordAdapterBeans, new Comparator<RowRecordAdapterBean>() {
            @Override
            public int compare(RowRecordAdapterBean o1, RowRecordAdapterBean o2) {
                long time1 = DateUtils.getMillisecond(o1.getCreatedAt());
                long time2 = DateUtils.getMillisecond(o2.getCreatedAt());
                // 时间大的在前面
                if (time1 > time2) {
                    return -1;
                } else if (time1 == time2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void suc(ROWRecordBean bean) {
        // Posted on every successful response, even when the view has already been destroyed.
        EventBus.getDefault().post(new OnAssetsChangedEvent());
        if (rowRecordRv == null) {
            return;
        }
        isRequesting = false;
        rowRecordRv.refreshComplete();
        rowRecordRv.loadMoreComplete();
        
        ROWCoinInBen rowIn = GsonUtils.getGson().fromJson(bean.getRowIn().toString(), ROWCoinInBen.class);
        ROWCoinOutBean rowOut = GsonUtils.getGson().fromJson(bean.getRowOut().toString(), ROWCoinOutBean.class);
        
        // When both counts are zero, the list is left unchanged and only the layout state is
        // updated.
        if (rowIn.getResult().get(0).getResult().getCount() + rowOut.getResult().get(0).getResult().getCount() == 0) {
            if (adapter.getItemCount() > 0) {
                rowRecordLayout.change(LayoutType.NOR);
            } else {
                rowRecordLayout.change(LayoutType.EMPTY);
            }
            return;
        }
        
        for (ROWCoinInBen.ResultBeanX.ResultBean.ItemsBean item : rowIn.getResult().get(0).getResult().getItems()) {
            RowRecordAdapterBean rowRecordAdapterBean = new RowRecordAdapterBean();
            rowRecordAdapterBean.setId(item.getId());
            // Type 0 marks a deposit and type 1 a withdrawal; the adapter picks the icon, sign and
            // amount field by this value.
            rowRecordAdapterBean.setType(0);
            rowRecordAdapterBean.setCoin(item.getCoin_symbol());
            rowRecordAdapterBean.setChain_type(item.getChain_type());
            rowRecordAdapterBean.setAddress(item.getTo());
            rowRecordAdapterBean.setAmount(item.getAmount());
            rowRecordAdapterBean.setCreatedAt(item.getCreatedAt());
            rowRecordAdapterBean.setStatus(item.getStatus());
            rowRecordAdapterBean.setConfirmCount(item.getConfirmCount());
            rowRecordAdapterBean.setConfirmTotalCount(total_confim_count);
            mDatas.add(rowRecordAdapterBean);
        }
        
        for (ROWCoinOutBean.ResultBeanX.ResultBean.ItemsBean item : rowOut.getResult().get(0).getResult().getItems()) {
            RowRecordAdapterBean rowRecordAdapterBean = new RowRecordAdapterBean();
            rowRecordAdapterBean.setId(item.getId());
            rowRecordAdapterBean.setType(1);
            rowRecordAdapterBean.setCoin(item.getCoin_symbol());
            rowRecordAdapterBean.setChain_type(item.getChain_type());
            rowRecordAdapterBean.setAddress(item.getTo_address());
            rowRecordAdapterBean.setAmount(item.getAmount());
            rowRecordAdapterBean.setAmountReal(item.getAmount_real());
            rowRecordAdapterBean.setCreatedAt(item.getCreatedAt());
            rowRecordAdapterBean.setStatus(item.getStatus());
            mDatas.add(rowRecordAdapterBean);
        }
        // Lowers the page only when both result arrays are empty; those arrays are indexed at 0
        // above, so this branch runs only if that indexing did not fail first.
        if (rowIn.getResult().size() == 0 && rowOut.getResult().size() == 0 && pageNo > 1) {
            pageNo--;
        }
        sort(mDatas);
        adapter.reloadAdapter(mDatas, isClear);
        if (adapter.getItemCount() > 0) {
            rowRecordLayout.change(LayoutType.NOR);
        } else {
            rowRecordLayout.change(LayoutType.EMPTY);
        }
        // With more than 5 rows, the list is assumed to have more pages.
        if (mDatas.size()>5) {
            rowRecordRv.setLoadingMoreEnabled(true);
        }
    }
    
    /**
     * Puts the bean and confirm count in arguments so they survive fragment recreation.
     */
    public static AddReduceFragment newInstance(String content, FundsCoinListBeanV2.ResultBean bean) {
        AddReduceFragment testFragment = new AddReduceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PARCELABLE,bean);
        bundle.putString(KEY_CONFIRM_COUNT,content);
        testFragment.setArguments(bundle);
        return testFragment;
    }

    @Override
    public String getTitleName() {
        return BaseApplication.getContext().getString(R.string.row_one);
    }
}
