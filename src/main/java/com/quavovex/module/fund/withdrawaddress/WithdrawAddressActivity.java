package com.quavovex.module.fund.withdrawaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.TransferInfoBean;
import com.quavovex.module.fund.bean.eventbus.AddAddresBeanEvent;
import com.quavovex.module.fund.bean.eventbus.AddAddresListBenEvent;
import com.quavovex.module.fund.withdrawadd.WithdrawAddActivity;
import com.quavovex.module.fund.withdrawadd.WithdrawAddContract;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.db.WithdrawAddressDBModel;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class WithdrawAddressActivity extends RxBaseActivity implements WithdrawAddContract.View, CommonConstract.View, View.OnClickListener {

    public ImageView navBack;
    public TextView navTitle;
    public TextView navMenuImage;
    public RelativeLayout navMenu;
    private CommonConstract.Presenter presenter;
    public RecyclerView withdrawAddressRv;
    private WithAddressAdapter adapter;
    private int mPos;
    private String coin_symbol;
    private List<TransferInfoBean.ResultBeanX.ResultBean.AddrListBean> mDatas;
    private int deposit_type;

    private static final String key_coinName="key_coinName";
    private String coinName;


    /**
     * The type argument becomes the preselected row index (intent_code). The from argument becomes
     * deposit_type, and NEW_TASK is added so a non-activity context can start this.
     */
    public static void start(Context context, int from, int type, String coinName,String coinSymbol, ArrayList<TransferInfoBean.ResultBeanX.ResultBean.AddrListBean> addr_list) {
        Intent intent = new Intent(context, WithdrawAddressActivity.class);
        intent.putExtra("intent_code", type);
        intent.putExtra("intent_type", coinSymbol);
        intent.putExtra(key_coinName,coinName);
        intent.putExtra("deposit_type", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra("intent_code_1", addr_list);
        context.startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addAddrEvent(AddAddresListBenEvent event) {
        // Reloads the list wholly from SQLite for this coin and the current user id, dropping
        // whatever the intent supplied; server-only entries not stored locally disappear here.
        List<WithdrawAddressDBModel> query = LitePal.where(" coinSymbol=? and uid=?",
                coin_symbol, getAccount().getUser_id() + "").find(WithdrawAddressDBModel.class);
        mDatas.clear();
        for (WithdrawAddressDBModel wm : query) {
            TransferInfoBean.ResultBeanX.ResultBean.AddrListBean addrListBean = new TransferInfoBean.ResultBeanX.ResultBean.AddrListBean();
            addrListBean.setAddr_remark(wm.getAddressRemark());
            addrListBean.setAddr(wm.getAddress());
            addrListBean.setAddress_tag(wm.getAddressTag());
            // The id carries the stored aid, so delAddress treats it as a server address when the
            // aid is non-empty.
            addrListBean.setId(wm.getAid());
            mDatas.add(addrListBean);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        navBack = (ImageView) v(R.id.nav_back, this);
        navTitle = v(R.id.nav_title);
        navMenuImage = v(R.id.nav_menu_text);
        navMenu = v(R.id.nav_menu, this);
        withdrawAddressRv = v(R.id.withdraw_address_rv);
    }

    @Override
    public void failed(Map<String, Object> param, String tag, Exception e, String msg, String... args) {
        toastShort(msg);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_address;
    }

    @Override
    public void initData() {
        mDatas = new ArrayList<>();
        adapter = new WithAddressAdapter(mDatas, mContext);
        // Registration here pairs with the unregister in onDestroy; the list and adapter are
        // created first so an early event finds mDatas ready.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
        navTitle.setText(R.string.with_address_title);
        navMenuImage.setText(R.string.bmf_newly_added);
        navMenuImage.setTextColor(ContextCompat.getColor(mContext, R.color.tc_theme));
        navMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the add screen in create mode (false); its result returns through
                // AddAddresListBenEvent.
                WithdrawAddActivity.start(getBaseContext(), deposit_type, coinName,coin_symbol,false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        navMenuImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        presenter = new CommonPresenter(this);
        withdrawAddressRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        withdrawAddressRv.setAdapter(adapter);
        ArrayList<TransferInfoBean.ResultBeanX.ResultBean.AddrListBean> addr_list = getIntent().getParcelableArrayListExtra("intent_code_1");
        mPos = getIntent().getIntExtra("intent_code", 0);
        deposit_type = getIntent().getIntExtra("deposit_type", 0);
        coin_symbol = getIntent().getStringExtra("intent_type");
        coinName=getIntent().getStringExtra(key_coinName);

        // An empty or missing list keeps the adapter's own default selection; the intent position
        // is applied only when rows arrive.
        if (addr_list != null && addr_list.size() > 0) {
            mDatas.clear();
            mDatas.addAll(addr_list);
            adapter.setPos(mPos);
            adapter.notifyDataSetChanged();
        }

        initListener();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.nav_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy always posts the current mPos as the selection, so leaving by back or finish
        // still reports a choice; selectData calls finish again, which is harmless once the
        // activity is finishing.
        selectData(mPos);
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        withdrawAddressRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change closes an open swipe menu so it does not stay attached
                // to a recycled row.
                adapter.setScrollingMenu(null);
            }
        });
        adapter.setOnItemClickListener(new WithAddressAdapter.ItemClickListener() {

            @Override
            public void onItemClickListener(View view, int pos) {

                int id = view.getId();
                if (id == R.id.item_with_address_menu_delete_tv) {
                    delAddress(pos);
                } else if (id == R.id.item_with_address_menu_edit_tv) {
                    edit(pos);
                } else if (id == R.id.item_with_address_checked_icon || id == R.id.content) {
                    selectData(pos);
                }
            }
        });
    }



    /**
     * The selected position is broadcast on EventBus for the caller to read, then the screen
     * closes; subscribers get an index into the list this screen showed, not an address.
     */
    private void selectData(int pos) {
        AddAddresBeanEvent event = new AddAddresBeanEvent();
        event.setPosition(pos);
        EventBus.getDefault().post(event);
        mPos = pos;
        finish();
    }

    private void edit(int pos) {
        TransferInfoBean.ResultBeanX.ResultBean.AddrListBean addr = mDatas.get(pos);
        // Opens the same add screen in edit mode (true) with the row's current fields and id.
        WithdrawAddActivity.start(getBaseContext(), deposit_type,true,coinName,coin_symbol, addr.getAddr_remark(), addr.getAddr(), addr.getAddress_tag(), addr.getId());
        adapter.closeOpenMenu();
    }

    private void delAddress(int pos) {
        TransferInfoBean.ResultBeanX.ResultBean.AddrListBean addr = mDatas.get(pos);
        // An address with a server id is deleted remotely first, and the local row is dropped only
        // on success. One without an id exists only in SQLite and is removed at once.
        if (!TextUtils.isEmpty(addr.getId())) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", addr.getId());
            // The position travels as the request tag's first arg so that the success callback can
            // remove the same row; if the list changes before the reply, that index may point at
            // another row.
            presenter.request(params, "transfer/deleteWithdrawAddress", Integer.toString(pos), addr.getAddr(), addr.getAddr_remark());
        } else {
            //删除位于存储到sqlite数据
            delDbAddr(pos, coin_symbol, addr.getAddr(), addr.getAddr_remark());
        }
    }

    public void delDbAddr(int pos, String coinSymbol, String address, String addressRemark) {
        // The local copy is matched by symbol, address and remark, not by uid, so the first
        // matching row is deleted; a missing row still removes the list entry.
        WithdrawAddressDBModel first = LitePal.where(" coinSymbol=? and address=? and addressRemark=?", coinSymbol, address, addressRemark)
                .findFirst(WithdrawAddressDBModel.class);
        if (first != null) {
            first.delete();
        }
        adapter.closeOpenMenu();
        mDatas.remove(pos);
        adapter.notifyDataSetChanged();
        // After a removal the selection resets to the first row, because the old index may now be
        // past the end or point at a different address.
        mPos = 0;
    }

    @Override
    public void suc(Map<String, Object> param, String tag, String result, String... args) {
        if ("transfer/deleteWithdrawAddress".equals(tag)) {
            // The args are the varargs passed in delAddress: args[0] is the list position as a
            // decimal string, args[1] the address and args[2] the remark; the order must stay in
            // step with that request call.
            delDbAddr(Integer.parseInt(args[0]), coin_symbol, args[1], args[2]);
        }

    }
}
