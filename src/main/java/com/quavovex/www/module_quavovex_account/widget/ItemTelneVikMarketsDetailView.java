package com.quavovex.www.module_quavovex_account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.module_quavovex_account.R;

import product.lookup.QuavovexProductLookup;

/**
 * One market cell showing the pair, the last price, the percent change and the converted price.
 */
public class ItemTelneVikMarketsDetailView extends LinearLayout {
    private TextView title, up, price, cnyPrice;
    private MarketBean.ResultBean resultBean;

    public ItemTelneVikMarketsDetailView(Context context) {
        super(context);
        initView(context);
    }

    public ItemTelneVikMarketsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemTelneVikMarketsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View.inflate(context, R.layout.item_bix_home_markets_detail_view, this);
        title = findViewById(R.id.item_bix_home_markets_detail_title);
        price = findViewById(R.id.item_bix_home_markets_detail_price);
        up = findViewById(R.id.item_bix_home_markets_detail_up);
        cnyPrice = findViewById(R.id.item_bix_home_markets_detail_cny_price);
    }


    public MarketBean.ResultBean getBean() {
        return resultBean;
    }

    /**
     * bean must not be null. ProductLookup must return a product for the pair type, and getPercent
     * must be non-null, or this throws.
     */
    public void renderView(MarketBean.ResultBean bean) {
        String coin_symbol = bean.getCoin_symbol();
        // The price is padded with zeros to the pair's precision, e.g. 1.5 at 4 digits shows as
        // "1.5000".
        int pricePrecision = QuavovexProductLookup.getProductByType(bean.getPair_type()).getPriceDigits(coin_symbol, bean.getCurrency_symbol());
        String priceStr = NumberFormatUtils.formatDecimalWithZero(bean.getLast(), pricePrecision);
        resultBean = bean;
        title.setText(AliasManager.getAliasSymbol(coin_symbol) + "/" + bean.getCurrency_symbol());
        price.setText(priceStr);
        up.setText(bean.getPercent());
        // The converted price is shown with 2 decimals, followed by the current currency name.
        cnyPrice.setText(bean.getLastRote(2) + " " + CurrencyUtils.getName());

        // colorStatus 1 means rise and 0 means neutral. Any other value gets the fall color.
        if (bean.getColorStatus() == 1) {
            price.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else if (bean.getColorStatus() == 0) {
            price.setTextColor(getResources().getColor(R.color.tc_primary));
        } else {
            price.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }

        // Any minus sign in the percent text counts as a fall, and everything else counts as a
        // rise.
        if (bean.getPercent().contains("-")) {
            up.setTextColor(KResManager.INSTANCE.getTcFallColor());
        } else {
            up.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        }
    }

}
