package com.quavovex.module.trade.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.MasterListBean;
import com.quavovex.module.trade.follow.viewholder.TraderListHolder;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Searches traders on every keystroke; results replace the list each time.
 */
@SuppressLint("CheckResult")
public class SearchTraderActivity extends RxBaseActivity implements TextWatcher {

    private SuperRecyclerView superListView;
    private EditText searchEditText;
    private TextView cancelTextView;
    /**
     * Most recent search result; item clicks index into its rows, so positions must match the list
     * the view was last given.
     */
    private MasterListBean.ResultBeanX.ResultBean bean;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchTraderActivity.class));
    }

    @Override
    public void bindView() {
        superListView = (SuperRecyclerView) findViewById(R.id.superListView);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        cancelTextView = (TextView) findViewById(R.id.cancelTextView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_search_trader;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        cancelTextView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        searchEditText.addTextChangedListener(this);
        superListView.initView(this::createTraderViewHolder);
    }

    public void onTraderItemClick(Integer position) {
        // Position comes from the holder and refers to bean.rows as last passed to initData().
        TraderDetailActivity.start(mContext, bean.rows.get(position), bean.roles);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Issues a fresh request on each edit with page 1 and up to 100 rows; the empty string is
        // also sent when the field is cleared. Responses are applied in arrival order, so a slower
        // earlier query can overwrite a later one.
        FollowTradePresenter.qMasterList(0, s.toString(), 1, 100).subscribe(this::onSearchSuccess, ErrorUtils::onFailure);
    }

    private void onSearchSuccess(MasterListBean.ResultBeanX.ResultBean resultBeanX) {
        this.bean = resultBeanX;
        // bean is assigned before the list is refreshed, so clicks on the new rows read the
        // matching data.
        superListView.initData(bean.rows);
    }

    public SuperViewHolder createTraderViewHolder(ViewGroup parent) {
        SuperViewHolder<MasterListBean.ResultBeanX.ResultBean.MasterInfo> holder = new TraderListHolder(parent);
        holder.setOnItemClickListener(this::onTraderItemClick);
        return holder;
    }
}
