package com.quavovex.www.module_quavovex_account.ui.tabmarket;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.SortHelper;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView;
import com.quavovex.www.module_quavovex_account.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import product.lookup.QuavovexProductLookup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Market list adapter; shows price, fiat value, change and, when sorting by fiat amount, the 24h
 * volume for each pair.
 */
public class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final float symbolTextParentWidth;
    private final int[] symbolTextPresetTextSizes;

    private List<MarketBean.ResultBean> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private ClickListener mClickListener;
    private OnTouchCalBack onTouchCalBack;
    private int y;
    private int x;
    private SortHelper.MarketOrder order;
    private boolean isUser;

    public MarketAdapter(Context context, List<MarketBean.ResultBean> datas, SortHelper.MarketOrder order) {
        // The symbol text gets 38% of the screen width less 60dp; on a 1080px screen with 60dp =
        // 180px that is (1080 - 180) * 0.38 = 342px.
        symbolTextParentWidth = (ScreenUtils.getScreenWidth(BaseApplication.getContext())
                - ScreenUtils.dp2Px(BaseApplication.getContext(), 60)) * 0.38f;
        symbolTextPresetTextSizes = AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_14);;

        mContext = context;
        mDatas = datas;
        this.order = order;
        FavoriteLocalUtils.getInstance();
    }

    /**
     * @return 长度
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View v = mInflater.inflate(R.layout.bac_item_bix_home_child, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MarketBean.ResultBean bean = mDatas.get(position);
        if (bean == null) { return; }
        // Id -1 marks a placeholder row, shown with dashes in every field.
        if (bean.getId() == -1) {
            viewHolder.itemHome24hVol.setText("--");
            viewHolder.itemHomeChildCoinMain.setText("--");
            viewHolder.itemHomeChildCoinVice.setText("--");
            viewHolder.itemHomeChildPercent.setText("--");;
            viewHolder.itemHomeChildPriceCoin.setText("--");
            viewHolder.itemHomeChildPriceCurrency.setText("--");
            return;
        }
        //获取CNY
        if (order == SortHelper.MarketOrder.CNY_AMOUNT) {
            viewHolder.itemHome24hVol.setVisibility(View.VISIBLE);
            viewHolder.itemHomeChildPercent.setVisibility(View.GONE);
            try {
                // Fiat volume is the fiat rate times 24h volume; a null or non-numeric field
                // leaves the text unchanged because the exception is caught.
                BigDecimal amount = new BigDecimal(bean.getLastRote()).multiply(new BigDecimal(bean.getVol24H()));
                String amountF;
                // Language type 0 uses units of 10^8 and 10^4, truncated to 2 decimals: 123456789
                // gives 1.23亿. Other languages use M and B: 2500000 gives 2.50M.
                if (BaseApplication.language_type == 0) {
                    if (amount.compareTo(new BigDecimal(100000000)) >= 0) {
                        amountF = amount.divide(new BigDecimal(100000000),2, RoundingMode.DOWN).toPlainString() + "亿";
                    } else if (amount.compareTo(new BigDecimal(10000)) >= 0) {
                        amountF = amount.divide(new BigDecimal(10000),2, RoundingMode.DOWN).toPlainString() + "万";
                    } else {
                        amountF = String.valueOf(amount);
                    }
                } else {
                    if (amount.compareTo(new BigDecimal(1000000)) < 0) {
                        amountF = String.valueOf(amount);
                    } else if (amount.compareTo(new BigDecimal(1000000000)) < 0) {
                        amountF = amount.divide(new BigDecimal(1000000), 2, RoundingMode.DOWN).toPlainString() + "M";
                    } else {
                        amountF = amount.divide(new BigDecimal(1000000000), 2, RoundingMode.DOWN).toPlainString() + "B";
                    }
                }
                viewHolder.itemHome24hVol.setText(amountF);
            } catch (NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String coinOptionAlias;
        String coinSymbol;
        // For pair type 4 every "4" character is removed from the coin symbol, and the currency is
        // shown without a slash.
        if (4 == bean.getPair_type()) {
            coinSymbol = bean.getCoin_symbol().replace("4", "");
        } else {
            coinSymbol = bean.getCoin_symbol();
        }
        coinOptionAlias = AliasManager.getAliasSymbol(coinSymbol);

        viewHolder.itemHomeChildCoinMain.setText(coinOptionAlias);
        String currencySymbol;
        if (4 == bean.getPair_type()) {
            currencySymbol = "";
        } else {
            currencySymbol = "/";
        }
        viewHolder.itemHomeChildCoinVice.setText(currencySymbol + bean.getCurrency_symbol());
        // 新上线的币
        if (bean.isNewCoin()) {
            AutoSizeTextView.setAutoSize(viewHolder.itemHomeChildCoinMain,
                    symbolTextParentWidth, symbolTextPresetTextSizes);
            return;
        }

        int digits = QuavovexProductLookup.getProductByType(bean.getPair_type()).getPriceDigits(bean.getCoin_symbol(), bean.getCurrency_symbol());
        String lastPriceStr = NumberFormatUtils.formatDecimalWithZero(bean.getLast(), digits);
        viewHolder.itemHomeChildPriceCoin.setText(lastPriceStr);
        String url = UrlUtils.getSymbolIconUrl(coinSymbol);
        RequestBuilder requestBuilder = Glide.with(mContext).load(url).placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder));
        requestBuilder.into(viewHolder.coinLogo);
        // The rise or fall colour lasts 3 seconds after the last update, then goes back to normal
        // on the next bind.
        if (System.currentTimeMillis() - bean.getUpTime() > 3000) {
            bean.setColorStatus(0);
            bean.setUpTime(System.currentTimeMillis());
        }
        // 拉升下跌的
        if (bean.getColorStatus() == 1) { //up
            viewHolder.itemHomeChildPriceCoin.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else if (bean.getColorStatus() == 0) { //normal
            viewHolder.itemHomeChildPriceCoin.setTextColor(mContext.getResources().getColor(R.color.tc_primary));
        } else { //down
            viewHolder.itemHomeChildPriceCoin.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }
        String currencyName = CurrencyUtils.getName(); // 美元、人民币
        String lastRate = bean.getLastRote(); // 法币计价
        // The fiat text is only set for a numeric rate, so otherwise the recycled value stays.
        // Below 1 it shows 4 decimals, otherwise 2.
        if (NumberUtils.isNumber(lastRate)) {
            BigDecimal lastRated = new BigDecimal(lastRate);
            String lastRateStr = NumberFormatUtils.thousandNoZero(lastRated,
                    lastRated.compareTo(BigDecimal.ONE) == -1 ? 4 : 2);
            viewHolder.itemHomeChildPriceCurrency.setText(lastRateStr + currencyName);
        }

        viewHolder.itemHomeChildPercent.setText(bean.getPercent());
        // Any "-" in the percent string selects the fall background.
        if (bean.getPercent().contains("-")) {
            viewHolder.itemHomeChildPercent.setBackgroundResource(KResManager.INSTANCE.getMarkerBtnDown());
        } else {
            viewHolder.itemHomeChildPercent.setBackgroundResource(KResManager.INSTANCE.getMarkerBtnUp());
        }
        int length = bean.getPercent().length();
        // Lengths above 11 also pass the first test, so the txt_10sp branch is never reached.
        if (length > 8) { viewHolder.itemHomeChildPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.txt_small)); }
        else if (length > 11) { viewHolder.itemHomeChildPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.txt_10sp)); }
        else { viewHolder.itemHomeChildPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.txt_nor)); }
        AutoSizeTextView.setAutoSize(viewHolder.itemHomeChildCoinMain, symbolTextParentWidth, symbolTextPresetTextSizes);
    }

    public void setmClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public boolean isUser() {
        return isUser;
    }

    public interface ClickListener {
        void onClick(View v, int position);

        boolean onLongClick(View v, int position);
    }

    /**
     * The holder reports taps through the position at layout time and forwards touch down, up and
     * cancel to onTouchCalBack.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        public View mItemView;
        public TextView itemHomeChildCoinMain;
        public TextView itemHomeChildCoinVice;
        public TextView itemHomeChildPriceCoin;
        public TextView itemHomeChildPriceCurrency;
        public TextView itemHomeChildPercent;
        public ImageView coinLogo;
        public TextView itemHome24hVol;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            itemHomeChildCoinMain = itemView.findViewById(R.id.item_home_child_coin_main);
            itemHomeChildCoinVice = itemView.findViewById(R.id.item_home_child_coin_vice);
            itemHomeChildPriceCoin = itemView.findViewById(R.id.item_home_child_price_coin);
            itemHomeChildPriceCurrency = itemView.findViewById(R.id.item_home_child_price_currency);
            itemHomeChildPercent = itemView.findViewById(R.id.item_home_child_percent);
            coinLogo = itemView.findViewById(R.id.item_home_child_coin_logo);
            itemHome24hVol = itemView.findViewById(R.id.item_home_24h_vol);
            KResManager.INSTANCE.setBackgroundRiseColor(itemHomeChildPercent);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mClickListener != null) {
                mClickListener.onClick(v, getLayoutPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        //长按
        @Override
        public boolean onLongClick(View v) {
            if (mClickListener != null) {
                return mClickListener.onLongClick(v, getLayoutPosition());
            }
            return false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Stores where the last touch went down, in item coordinates, for getX and getY.
                x = (int) motionEvent.getX();
                y = (int) motionEvent.getY();
                if (onTouchCalBack != null) {
                    onTouchCalBack.onTouch();
                }

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (onTouchCalBack != null) {
                    onTouchCalBack.onUp();
                }

            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (onTouchCalBack != null) {
                    onTouchCalBack.onUp();
                }
            }

            // Returning false lets click and long click still fire after a touch.
            return false;
        }
    }


    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public interface OnTouchCalBack {
        void onTouch();

        void onUp();
    }


    public void setOnTouchCalBack(OnTouchCalBack onTouchCalBack) {
        this.onTouchCalBack = onTouchCalBack;
    }
}
