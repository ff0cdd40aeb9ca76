package com.quavovex.module.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.PendindHistoryActivityNew;
import com.quavovex.module.trade.transaction.pending.OrderHistoryListFragment;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.frank.www.base_library.helper.FragmentHelper;

/**
 * Hosts OrderHistoryListFragment for one pair and account type, with a toolbar link to the
 * pending-history screen.
 */
public class OrderHistoryListActivity extends RxBaseActivity {
    public ImageView navBack;
    public TextView navTitle;
    public TextView navMenuText;
    public TradeEnumType.AccountType accountType;
    private String pair;

    /**
     * Shorthand for the overload below with the TOKEN account type.
     */
    public static void newInstance(Context context, String pair){
        Intent intent = new Intent(context, OrderHistoryListActivity.class);
        intent.putExtra("intent_code", pair);
        intent.putExtra("intent_type", TradeEnumType.AccountType.TOKEN.getFlag());
        // NEW_TASK lets this start from a context that is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void newInstance(Context context, String pair, TradeEnumType.AccountType accountType){
        Intent intent = new Intent(context, OrderHistoryListActivity.class);
        intent.putExtra("intent_code", pair);
        intent.putExtra("intent_type", accountType.getFlag());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_history_list;
    }


    @Override
    public void initData() {
        // Both extras are written by newInstance; the pair may be null if started another way.
        pair = getIntent().getStringExtra("intent_code");
        // A missing type extra falls back to TOKEN, so both launch paths resolve to a valid
        // account type.
        accountType = TradeEnumType.AccountType.select(getIntent().getIntExtra("intent_type", TradeEnumType.AccountType.TOKEN.getFlag()));
        // Replacing rather than adding keeps a single list fragment in the container.
        FragmentHelper.replaceFragment(getSupportFragmentManager(), OrderHistoryListFragment.newInstance(pair, accountType), R.id.order_history_list_fragment);
    }

    /**
     * Uses the views assigned in bindView, so those must already be bound when this runs.
     */
    @Override
    public void initToolBar() {
        navTitle.setText(R.string.nav_title_order_history_list);
        navMenuText.setText(R.string.pending_history_title);
        navMenuText.setTextColor(getResources().getColor(R.color.tc_theme));
        navMenuText.setVisibility(View.VISIBLE);
        navMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes type 0; if no pend type in the presenter's list has that type,
                // intPendType falls back to the first entry.
                PendindHistoryActivityNew.Companion.launch(mContext, pair, 0,accountType);
            }
        });
        navBack.setImageResource(R.drawable.vector_back);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setLightStutasBarStyle(R.color.bg_page);
        v(R.id.nav_bar_layt).setBackgroundColor(getResources().getColor(R.color.bg_page));
    }

    @Override
    public void bindView() {
        super.bindView();
        navBack = (ImageView) v(R.id.nav_back);
        navTitle = (TextView) v(R.id.nav_title);
        navMenuText = (TextView) v(R.id.nav_menu_text);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }
}
