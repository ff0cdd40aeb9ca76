/*
 * Base screen for picking a cross-margin trading pair. The subclass's initData supplies the
 * current pair, and initViews needs both that pair and the views found in bindView. initViews
 * shows the current pair, attaches an empty adapter, then calls getData. getData fetches every
 * margin pair and keeps only the cross ones, converted to "BASE/QUOTE" form. Each row is filled
 * from the cached market data in MarketDataManager. A tap goes to selectorResult, which subclasses
 * override, as they may getPrice.
 */
package com.quavovex.www.module_quavovex_market.ui.marginpairlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.MarginPairBean;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.network.net.BoxBaseRequestModel;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.module_quavovex_market.R;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.net.NetCallback;
import com.frank.www.base_library.net.bean.ResponseError;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMarginPairListActivity extends RxBaseActivity {


    public TextView marginTplCurrTv;
    public RecyclerView marginTplRv;
    public TextView includeToolbarTitle;
    public Toolbar includeToolbar;
    public String currPair = "BTC/USDT";
    /**
     * When true, each row prefixes "4" to the base coin before the market lookup, so "BTC/USDT"
     * looks up "4BTC" against "USDT".
     */
    public boolean isContract = false;
    /**
     * Built lazily on the first getData call and reused for any later refresh.
     */
    private BoxBaseRequestModel requestModel;

    public BaseMarginPairListActivity() {
    }

    @Override
    public void bindView() {
        super.bindView();
        includeToolbarTitle = v(R.id.include_toolbar_title);
        includeToolbar = v(R.id.include_toolbar);
        marginTplCurrTv = v(R.id.margin_tpl_curr_tv);
        marginTplRv = v(R.id.margin_tpl_rv);
    }

    public void getData() {
        if (requestModel == null) {
            // The TypeToken carries the generic List<MarginPairBean> type so the response body is
            // parsed as a list of MarginPairBean.
            requestModel = NetConfigKt.getCoinborrow_pairlist().buildOne(mContext, new TypeToken<List<MarginPairBean>>() {
            }.getType());
        }
        // The dialog is dismissed in onSuc once the list arrives.
        showpProgressDialog();
        requestModel.request(null, new NetCallback<List<MarginPairBean>>() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                // Binds the request to this activity's lifecycle through RxLifecycle.
                return bindToLifecycle();
            }

            @Override
            public void onSuc(List<MarginPairBean> data) {
                //筛选 isCross 的交易对
                dismisspProgressDialog();
                // Only pairs flagged isCross are kept, and every underscore becomes a slash, so
                // "ETH_USDT" becomes "ETH/USDT".
                List<String> crossTopic = new ArrayList<>();
                for (MarginPairBean marginPairBean : data) {
                    if (marginPairBean.isCross()) {
                        crossTopic.add(marginPairBean.getPair().replace("_", "/"));
                    }
                }
                ((CommonAdapter) marginTplRv.getAdapter()).getDatas().clear();
                ((CommonAdapter) marginTplRv.getAdapter()).getDatas().addAll(crossTopic);
                marginTplRv.getAdapter().notifyDataSetChanged();
            }

            @Override
            public boolean onFail(ResponseError error) {
                // Returns false without handling the error here.
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_margin_token_pair_list;
    }

    @Override
    public void initData() {
        // The default pair comes from the saved margin trade pair in shared prefs, replacing the
        // "BTC/USDT" field default.
        currPair = SharedStatusUtils.getMarginTradeTokenPairs(mContext);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
        setBackKey(includeToolbar);
        includeToolbarTitle.setText(R.string.trade_margin_title_nor);
        includeToolbar.setBackgroundColor(getResources().getColor(R.color.bg_light_gray));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A stored contract-style value such as "4BTC_USDT" becomes "BTC/USDT". A value with no
        // "4" is left as stored, underscore included.
        if (!TextUtils.isEmpty(currPair)&&currPair.contains("4")){
            currPair = currPair.replace("4","");
            currPair = currPair.replace("_", "/");
        }

        marginTplCurrTv.setText(String.format(getString(R.string.margin_tpl_curr), currPair));
        marginTplRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts with an empty list, which getData fills later.
        marginTplRv.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_margin_tpl, new ArrayList<String>()) {
            @Override
            public void convert(ViewHolder holder, String data, int position) {
                // Each row string is expected as "BASE/QUOTE": array[0] is the base coin and
                // array[1] is the quote.
                String[] array = data.split("/");
                holder.setText(R.id.item_margin_tpl_coin_tv, AliasManager.getAliasSymbol(array[0]));
                holder.setText(R.id.item_margin_tpl_current_tv, "/" + array[1]);

                Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(array[0]))
                        .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                        .into((ImageView) holder.getView(R.id.item_margin_tpl_icon));

                String pair = array[0];
                if (isContract){
                    pair = "4"+pair;//合约
                }

                // A null result means no market data is cached yet, so the price and rate views
                // are not set for this row.
                MarketBean.ResultBean bean = MarketDataManager.getInstance().getMarketDetail(pair, array[1]);
                if (null != bean) {
                    holder.setText(R.id.item_margin_tpl_price_tv, getPrice(bean.getLast()));
                    holder.setText(R.id.item_margin_tpl_rate_tv, bean.getPercent());
                    // The sign in the percent string picks the color: "+" gives the rise color,
                    // "-" the fall color, and anything else the primary text color.
                    holder.setTextColor(R.id.item_margin_tpl_rate_tv, bean.getPercent().contains("+") ? KResManager.INSTANCE.getTcRiseColor() : (bean.getPercent().contains("-") ? KResManager.INSTANCE.getTcFallColor() : ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_primary)));
                }

                holder.itemView.setOnClickListener(view -> {
                    // Passes the slash-form pair, such as "ETH/USDT", to the subclass hook.
                    selectorResult(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        });
        getData();
    }

    /**
     * Hook for formatting the last price; the default shows it unchanged.
     */
    public String getPrice(String last) {
        return last;
    }

    /**
     * Hook called with the tapped pair; the default does nothing.
     */
    public void selectorResult(String data) {

    }
}
