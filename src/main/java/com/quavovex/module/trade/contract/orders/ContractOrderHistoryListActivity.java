package com.quavovex.module.trade.contract.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.PendindHistoryActivityNew;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.frank.www.base_library.helper.FragmentHelper;

/**
 * Hosts the contract order history list fragment for one pair, which comes from the intent.
 */
public class ContractOrderHistoryListActivity extends RxBaseActivity {
    public TextView navTitle;
    public ImageView navBack;
    public TextView navMenuText;

    private String pair;

    /**
     * This is read from the intent but not otherwise used on this screen.
     */
    private boolean hideBtn = false;

    public static void start(Context context, String pair, boolean hideBtn) {
        Intent intent = new Intent(context, ContractOrderHistoryListActivity.class);
        intent.putExtra("intent_code_1", pair);
        intent.putExtra("intent_code_2", hideBtn);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_order_history_list;
    }

    @Override
    public void bindView() {
        navBack = (ImageView) v(R.id.nav_back);
        navTitle = (TextView) v(R.id.nav_title);
        navMenuText = (TextView) v(R.id.nav_menu_text);
    }

    @Override
    public void initToolBar() {

        navTitle.setText(R.string.nav_title_order_history_list);

        navMenuText.setText(R.string.pending_history_title);
        navMenuText.setTextColor(getResources().getColor(R.color.tc_theme));
        // The menu entry gets its click target set up but stays hidden.
        navMenuText.setVisibility(View.GONE);
        navMenuText.setOnClickListener(view -> {
            // This uses the pair field, which is set in initData. A click can happen only after
            // setup, so the pair is already assigned by then.
            PendindHistoryActivityNew.Companion.launch(mContext, pair, 0, TradeEnumType.AccountType.CONTRACT);
        });

        navBack.setImageResource(R.drawable.vector_back);
        navBack.setOnClickListener(view -> finish());

        int bgColor = R.color.bg_page;
        setLightStutasBarStyle(bgColor);
        v(R.id.nav_bar_layt).setBackgroundColor(getResources().getColor(bgColor));

    }

    @Override
    public void initData() {
        pair = getIntent().getStringExtra("intent_code_1");
        hideBtn = getIntent().getBooleanExtra("intent_code_2", false);

        // The fragment gets -1 as its second argument, together with the pair taken from the
        // intent.
        FragmentHelper.replaceFragment(getSupportFragmentManager(), ContractOrderHistoryListFragment.newInstance(pair, -1), R.id.contract_order_history_list_fragment);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

}
