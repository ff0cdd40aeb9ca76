package com.quavovex.www.module_quavovex_account.ui.storecoinbaby;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.StoreCoinBean;
import com.quavovex.www.module_quavovex_account.ui.cbbdetails.CBBDetailsActivity;
import com.quavovex.www.module_quavovex_account.ui.storecoinbaby.mvp.StoreCoinConstract;
import com.quavovex.www.module_quavovex_account.ui.storecoinbaby.mvp.StoreCoinPresenter;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's lock entries. It requests "lockInfoList" once on open and shows the reply
 * grouped by state, with a label above the first entry flagged is_old.
 */
public class StoreCoinBabyFragment extends RxBaseFragment implements StoreCoinConstract.View {
    private Context mContext;
    public RecyclerView mRecyclerView;

    public ImageView error_icon;
    private StoreCoinBabyNewAdapter adapter;
    private List<StoreCoinBean.ResultBeanX.ResultBean> mDate = new ArrayList<>();

    private ProgressDialog dialog;

    private StoreCoinPresenter presenter;

    public Gson gson = new Gson();

    @Override
    public int getLayoutId() {
        return R.layout.bac_fragment_store_coin_baby;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.<T>bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        mContext = getActivity();
        error_icon = (ImageView) v(R.id.error_icon);
        mRecyclerView = (RecyclerView) v(R.id.recyclerView_coin);
    }

    @Override
    public void initToolbar() {
    }

    /**
     * Creates the dialog, presenter and adapter. initViews reads all three, so this must run
     * first.
     */
    @Override
    public void initData() {
        dialog = new ProgressDialog(mContext);
        presenter = new StoreCoinPresenter(this);
        List<StoreCoinBean.ResultBeanX.ResultBean> mDate = new ArrayList<>();
        adapter = new StoreCoinBabyNewAdapter(mContext, mDate);
        adapter.setOnItemClickListener((view, position) -> CBBDetailsActivity.start(mContext, mDate.get(position).getId() + "", mDate.get(position).getStatus()));

    }

    /**
     * Attaches the adapter, shows the progress dialog and sends the request. The dialog stays up
     * until StoreCoinSuc or StoreCoinFailed dismisses it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        LinearLayoutManager verticalManage = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(verticalManage);
        mRecyclerView.setAdapter(adapter);
        dialog.show();
        presenter.request(new HashMap<>(), "lockInfoList");
    }

    /**
     * Dismisses the dialog first, so every early return below still closes it.
     */
    @Override
    public void StoreCoinSuc(Map<String, Object> parame, String requestCode, String result, String... extra) {
        dialog.dismiss();
        mDate.clear();
        // On a null body or a null result the list stays cleared and error_icon keeps its current
        // visibility.
        if (result==null)return;
        StoreCoinBean data = gson.fromJson(result, StoreCoinBean.class);
        if (data.getResult()==null)return;
        // Only the entries of the first element of the result array are shown.
        List<StoreCoinBean.ResultBeanX.ResultBean> resultBeanList = data.getResult().get(0).getResult();
        List<StoreCoinBean.ResultBeanX.ResultBean> resultBeans0 = new ArrayList<>();
        List<StoreCoinBean.ResultBeanX.ResultBean> resultBeans1 = new ArrayList<>();
        List<StoreCoinBean.ResultBeanX.ResultBean> resultBeans3 = new ArrayList<>();
        List<StoreCoinBean.ResultBeanX.ResultBean> resultBeans2 = new ArrayList<>();

        mDate.clear();

        // Splits entries into four groups. is_old == 1 takes priority over status, and every
        // status other than 0 or 1 lands in one group.
        for (int i=0;i<resultBeanList.size();i++) {

            if (resultBeanList.get(i).getIs_old() == 1) {
                resultBeans2.add(resultBeanList.get(i));
            } else {
                if (resultBeanList.get(i).getStatus() == 0) {
                    resultBeans0.add(resultBeanList.get(i));
                } else if (resultBeanList.get(i).getStatus() == 1) {
                    resultBeans1.add(resultBeanList.get(i));
                } else {
                    resultBeans3.add(resultBeanList.get(i));
                }
            }
        }

        // Display order is status 0, status 1, other statuses, then is_old. For example, [old, s2,
        // s0, s1] becomes [s0, s1, s2, old].
        mDate.addAll(resultBeans0);
        mDate.addAll(resultBeans1);
        mDate.addAll(resultBeans3);
        mDate.addAll(resultBeans2);

        // Only the first is_old entry gets show_status true, so the adapter draws one label at the
        // start of the is_old block. Every other entry is reset to false.
        if (mDate.size() > 0) {
            boolean isDo = true;
            for (int i=0;i< mDate.size();i++){
                if (isDo){
                    if (mDate.get(i).getIs_old() == 1) {
                        mDate.get(i).setShow_status(true);
                        isDo = false;
                    } else{
                        mDate.get(i).setShow_status(false);
                    }
                }else{
                    mDate.get(i).setShow_status(false);
                }
            }

            // An empty list skips the reload, but error_icon is still hidden below.
            adapter.reloadAdapter(mDate, true);
        }

        error_icon.setVisibility(View.GONE);
    }

    /**
     * On failure only the dialog is closed. The list and icons keep their current state.
     */
    @Override
    public void StoreCoinFailed(Map<String, Object> parame, String requestCode, Exception exception, String url, String... extra) {
        dialog.dismiss();
    }
}
