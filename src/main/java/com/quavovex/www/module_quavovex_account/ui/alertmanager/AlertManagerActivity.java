package com.quavovex.www.module_quavovex_account.ui.alertmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.db.AlertModel;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.quavovex.www.module_quavovex_account.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * Describe:预警管理
 */
public class AlertManagerActivity extends RxBaseActivity implements CommonConstract.View {
    public XRecyclerView xrecylerview;
    public List<AlertModel> mdatas;
    public AlertManagerAdapter adapter;
    public TextView navMenuText;
    public QuavovexRelativeLayout quavovexLayt;
    public TextView navTitle;
    public ImageView navBack;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AlertManagerActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alert_manager;
    }

    @Override
    public void bindView() {
        super.bindView();
        // v() looks views up by id, so bindView must run before initToolBar uses navBack and
        // navTitle.
        xrecylerview = (XRecyclerView) v(R.id.alert_ma_xrecylerview);
        navMenuText = (TextView) v(R.id.nav_menu_text);
        quavovexLayt = (QuavovexRelativeLayout) v(R.id.quavovex_layt);
        navTitle = (TextView) v(R.id.nav_title);
        navBack = (ImageView) v(R.id.nav_back);

    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void initToolBar() {
        navBack.setImageResource(R.drawable.vector_close);
        navTitle.setText(R.string.manager_alert_titles);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initRecyView();
    }

    @Override
    public void initData() {

    }

    private void initRecyView() {
        mdatas = new ArrayList<AlertModel>();
        // The adapter shares this list, so loadData edits it through adapter.getDatas() and then
        // notifies.
        adapter = new AlertManagerAdapter(this, R.layout.item_alert_manager, (ArrayList<AlertModel>) mdatas);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrecylerview.setLayoutManager(manager);
        xrecylerview.setAdapter(adapter);

        // Only pull-to-refresh is turned off; the list is filled just once, when the views are
        // created.
        xrecylerview.setPullRefreshEnabled(false);
        loadData();
    }

    public void loadData() {
        //查询操作
        List<AlertModel> alert = LitePal.where(" 1=1").find(AlertModel.class);
        // On null the screen is left as it is, with no empty state shown.
        if (alert == null) {
            return;
        }
        // When no rows come back only the empty layout is shown; old adapter data is not cleared
        // on this path.
        if (alert.size() == 0) {
            quavovexLayt.change(LayoutType.EMPTY);
        } else {
            quavovexLayt.change(LayoutType.NOR);
            // The list is cleared and refilled before notifyDataSetChanged, so calling loadData
            // again does not add duplicate rows.
            adapter.getDatas().clear();
            adapter.getDatas().addAll(alert);

            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void suc(Map<String, Object> paramsMap, String flag, String symbol, String... params) {

    }

    @Override
    public void failed(Map<String, Object> paramsMap, String flag, Exception e, String symbol, String... params) {

    }
}
