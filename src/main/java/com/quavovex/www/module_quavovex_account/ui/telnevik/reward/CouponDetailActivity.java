package com.quavovex.www.module_quavovex_account.ui.telnevik.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.CouponDetailBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.CouponItemWidget;
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExchangeDetailHolder;
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExperienceUsingWidget;
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExperienceWidget;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one small exchange record: time, fee, received coins, and the coupon or experience card
 * chosen by type.
 */
@SuppressLint("CheckResult")
public class CouponDetailActivity extends RxBaseActivity {
    private static final String TYPE = "type";
    private static final String COUPON_ID = "couponId";

    public static void start(Context context, String id, int type){
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra(COUPON_ID, id);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    private DateTextView exchangeTimeText;
    private TextView exchangeFeeText;
    private SuperRecyclerView recyclerView;

    private CouponItemWidget couponItemView;
    private ExperienceWidget experienceWidget;
    private ExperienceUsingWidget experienceUsingWidget;

    @Override
    public void bindView() {
        exchangeTimeText = (DateTextView) v(R.id.exchangeTimeText);
        exchangeFeeText = (TextView) v(R.id.exchangeFeeText);
        recyclerView = (SuperRecyclerView) v(R.id.recyclerView);

        couponItemView = (CouponItemWidget) v(R.id.couponItemView);
        experienceWidget = (ExperienceWidget) v(R.id.experienceWidget);
        experienceUsingWidget = (ExperienceUsingWidget) v(R.id.experienceUsingWidget);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_coupon_detail;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String couponId = intent.getStringExtra(COUPON_ID);
        // Type defaults to 1, the coupon card, when the extra is absent.
        int type = intent.getIntExtra(TYPE, 1);

        Map<String, Object> map = new HashMap<>();
        map.put(COUPON_ID, couponId);
        map.put(TYPE, type);

        // Only the first entry of the result list is used; responses that fail the error filter
        // are dropped without reaching the UI.
        RxHttp.v1Bettor("active/small/exchange/detail", map)
                .map(object -> {
                    MyLog.info(object);
                    return GsonUtils.toBean(object.toString(), CouponDetailBean.class);
                })
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result)
                .subscribe(result -> {
                    exchangeTimeText.setDateText(result.receiveTime);
                    exchangeFeeText.setText((result.fee + " USDT"));
                    recyclerView.initData(result.coinList);
                    // Type 1 shows the coupon card; type 2 shows either the in-use or the plain
                    // experience card. Any other type leaves all three widgets as the layout set
                    // them.
                    if(type == 1){
                        couponItemView.initView(result.couponInfo);
                        couponItemView.setVisibility(View.VISIBLE);
                        experienceWidget.setVisibility(View.GONE);
                    }else if(type == 2){
                        couponItemView.setVisibility(View.GONE);
                        if(result.couponInfo.isUsing()){
                            experienceUsingWidget.setVisibility(View.VISIBLE);
                            experienceUsingWidget.initView(result.couponInfo);
                        }else {
                            experienceWidget.setVisibility(View.VISIBLE);
                            experienceWidget.initView(result.couponInfo);
                        }
                    }
                }, ErrorUtils::onFailure);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The holder factory must be set here before initData fills the list.
        recyclerView.initView(ExchangeDetailHolder::new);
    }
}
