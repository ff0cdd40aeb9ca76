package com.quavovex.www.module_quavovex_market.ui.marginpairlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.module_quavovex_market.R;
import com.quavovex.www.module_quavovex_market.utils.MarginTokenPairUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists trading pairs for one account type and, on a tap, switches the trade screen to the chosen
 * pair and closes with RESULT_OK.
 */
public class MarginTokenPairListActivity extends RxBaseActivity {
    private static final String KEY_PAIR = "PAIR";
    private String currPair = "BTC/USDT";
    private TradeEnumType.AccountType accountType;

    public static void start(Context context) {
        Intent intent = new Intent(context, MarginTokenPairListActivity.class);
        intent.putExtra("intent_type", TradeEnumType.AccountType.TOKEN.getFlag());
        context.startActivity(intent);
    }

    public static void start(Context context, TradeEnumType.AccountType item) {
        Intent intent = new Intent(context, MarginTokenPairListActivity.class);
        intent.putExtra("intent_type", item.getFlag());
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, TradeEnumType.AccountType item, int requestCode) {
        Intent intent = new Intent(activity, MarginTokenPairListActivity.class);
        intent.putExtra("intent_type", item.getFlag());
        activity.startActivityForResult(intent, requestCode);
    }

    public TextView includeToolbarTitle;
    public Toolbar includeToolbar;
    public TextView marginTplCurrTv;
    public RecyclerView marginTplRv;

    @Override
    public void bindView() {
        super.bindView();
        this.includeToolbarTitle = (TextView) v(R.id.include_toolbar_title);
        this.includeToolbar = (Toolbar) v(R.id.include_toolbar);
        this.marginTplCurrTv = (TextView) v(R.id.margin_tpl_curr_tv);
        this.marginTplRv = (RecyclerView) v(R.id.margin_tpl_rv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_margin_token_pair_list;
    }

    @Override
    public void initData() {
        // A missing extra falls back to TOKEN, which is also the flag the one-argument start()
        // sends.
        int intExtra = getIntent().getIntExtra("intent_type", TradeEnumType.AccountType.TOKEN.getFlag());
        accountType = TradeEnumType.AccountType.select(intExtra);

        // Only CONTRACT reads the contract pair; every other type, TOKEN included, shows the
        // stored margin pair.
        if (accountType == TradeEnumType.AccountType.CONTRACT) {
            currPair = SharedStatusUtils.getContractTradeTokenPairs(mContext);
        } else {
            currPair = SharedStatusUtils.getMarginTradeTokenPairs(mContext);
        }

    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
        setBackKey(includeToolbar);
        // TOKEN gets no title here, so the toolbar keeps its layout default.
        if (accountType == TradeEnumType.AccountType.MARGIN) {
            includeToolbarTitle.setText(R.string.main_nav_margin);
        } else if (accountType == TradeEnumType.AccountType.CONTRACT) {
            includeToolbarTitle.setText(R.string.contract_title);
        }
        includeToolbar.setBackgroundColor(getResources().getColor(R.color.bg_light_gray));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 设置当前杠杆币对
        marginTplCurrTv.setText(String.format(getString(R.string.margin_tpl_curr), AliasManager.getAliasPair(currPair, "/")));
        marginTplRv.setLayoutManager(new LinearLayoutManager(MarginTokenPairListActivity.this, RecyclerView.VERTICAL, false));
        marginTplRv.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_margin_tpl, new ArrayList<>()) {
            @Override
            public void convert(ViewHolder holder, final String data, int position) {
                // Each entry must hold a "/" separating base and quote; an entry without one makes
                // split[1] throw an ArrayIndexOutOfBoundsException.
                String[] split = data.split("/");
                holder.setText(R.id.item_margin_tpl_coin_tv, AliasManager.getAliasSymbol(split[0]));
                holder.setText(R.id.item_margin_tpl_current_tv, "/" + split[1]);
                Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(split[0]))
                        .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                        .into((ImageView) holder.getView(R.id.item_margin_tpl_icon));
                // Market data may not have arrived yet; when it is null the price and rate views
                // are cleared so this recycled holder does not show another pair's values.
                MarketBean.ResultBean resultBean = MarketDataManager.getInstance().getMarketDetail(split[0], split[1]);
                if (resultBean != null) {
                    holder.setText(R.id.item_margin_tpl_price_tv, resultBean.getLast());
                    holder.setText(R.id.item_margin_tpl_rate_tv, resultBean.getPercent());
                    // The rate colour comes from the sign in the percent text: "+" rises, "-"
                    // falls, and anything else, such as "0.00%", uses the primary colour.
                    holder.setTextColorRes(R.id.item_margin_tpl_rate_tv, resultBean.getPercent().contains("+") ? KResManager.INSTANCE.getTcRiseColorRes() : resultBean.getPercent().contains("-") ? KResManager.INSTANCE.getTcFallColorRes() : R.color.tc_primary);
                } else {
                    holder.setText(R.id.item_margin_tpl_price_tv, "");
                    holder.setText(R.id.item_margin_tpl_rate_tv, "");
                }

                /*---------------     item click listener   ------------------------*/
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The switch runs before setResult and finish, so the caller's
                        // onActivityResult sees the new pair already applied.
                        TradeUtils.switchCoin(accountType, data, true);
                        setResult(RESULT_OK);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                /*---------------     item click listener   ------------------------*/
            }
        });

        /*---------------     获取杠杆代币对列表    ------------------------*/
        if (accountType == TradeEnumType.AccountType.MARGIN) {
            getMarginList();
        } else if (accountType == TradeEnumType.AccountType.CONTRACT) {
            getContractList();
        }
        /*---------------     获取杠杆代币对列表    ------------------------*/
    }

    /*-------------    获取杠杆代币对列表数据   ----------------*/
    private void getContractList() {
        // The contract list is read synchronously, while the margin list arrives through a
        // callback.
        List<String> arrayList = Arrays.asList(MarginTokenPairUtils.getPairList());
        ((CommonAdapter) marginTplRv.getAdapter()).getDatas().clear();
        List<String> tmpList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            String arr = arrayList.get(i);
            tmpList.add(arr);
        }
        ((CommonAdapter) marginTplRv.getAdapter()).getDatas().addAll(tmpList);
        marginTplRv.getAdapter().notifyDataSetChanged();
    }

    private void getMarginList() {
        // A null result leaves the list as it was, rather than clearing it.
        MarginTokenPairUtils.getPairList(pairList -> {
            if (pairList == null) {
                return;
            }
            ((CommonAdapter) marginTplRv.getAdapter()).getDatas().clear();
            List<String> tmpList = new ArrayList<>();
            for (int i = 0; i < pairList.length; i++) {
                String arr = pairList[i];
                tmpList.add(arr);
            }
            ((CommonAdapter) marginTplRv.getAdapter()).getDatas().addAll(tmpList);
            marginTplRv.getAdapter().notifyDataSetChanged();
        });

    }
}
