package com.quavovex.module.trade.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.util.NetworkViewUtil;
import com.quavovex.module.trade.utils.NumberExpression;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the latest ticker price, coloured and arrowed against the previous price, plus a converted
 * value line. Landscape or portrait layout is picked from the is_lands attribute.
 */
public class TradeTickerWidgetView extends BaseTradeWidgetView {

    private static final String TAG = "TradeTickerWidgetView";
    private int textSize;
    private TradeEnumType.ScreenType type;
    private boolean isFirst;
    private TextView mTickerViewPriceCurrency,mTickerViewLandscapeValueTv,mTickerViewPortraitValueTv;
    private ImageView mTickerViewArrawIv;
    private ImageView img_network_tag;
    private int mDigit;
    private String currency;
    private String tickerChanel;
    private String symbol;
    private String prePrice;
    private String unitPrice;
    private View rootView;
    private CallBack callBack;
    private NetworkViewUtil mNetworkViewUtil;
    private AtomicBoolean isScroll=new AtomicBoolean(false);//滑动行情界面
    public TickerData mData;
    public TradeTickerWidgetView(Context context) {
        super(context);
    }

    public TradeTickerWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeTickerWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TradeTickerWidgetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        super.initAttrs(context, attrs);
        if (attrs != null) {
            // Without attrs, type stays null and textSize stays 0, so both value views are hidden
            // until setType is called.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tradeTickerWidgetView);
            boolean isLands = typedArray.getBoolean(R.styleable.tradeTickerWidgetView_is_lands,false);
            textSize = typedArray.getDimensionPixelSize(R.styleable.tradeTickerWidgetView_text_size,getResources().getDimensionPixelSize(R.dimen.txt_big));
            type = isLands? TradeEnumType.ScreenType.LANDSCAPE:TradeEnumType.ScreenType.PORTRAIT ;
            typedArray.recycle();
        }
    }

    @Override
    public void initData() {
        // isFirst makes the next ticker go to CallBack.firstTicker; unitPrice starts at "0" until
        // a ticker gives a usable ratio.
        isFirst = true;
        unitPrice = "0";
    }

    @Override
    public void initView() {
        setOrientation(LinearLayout.VERTICAL);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_ticker_view, this, true);
        mTickerViewArrawIv = rootView.findViewById(R.id.widget_ticker_view_arraw_iv);
        img_network_tag = rootView.findViewById(R.id.img_network_tag);
        mTickerViewPriceCurrency = rootView.findViewById(R.id.widget_ticker_view_price_currency);
        mTickerViewPortraitValueTv = rootView.findViewById(R.id.widget_ticker_view_portrait_value_tv);
        mTickerViewLandscapeValueTv = rootView.findViewById(R.id.widget_ticker_view_landscape_value_tv);
        mTickerViewLandscapeValueTv.setVisibility(type == TradeEnumType.ScreenType.LANDSCAPE?VISIBLE:GONE);
        mTickerViewPortraitValueTv.setVisibility(type == TradeEnumType.ScreenType.PORTRAIT?VISIBLE:GONE);
        mTickerViewPriceCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        mNetworkViewUtil=new NetworkViewUtil(img_network_tag);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the network tag helper when attached; it is stopped in onDetachedFromWindow
        // before super runs.
        mNetworkViewUtil.onCreate();
    }

    @Override
    public void onDetachedFromWindow() {
        mNetworkViewUtil.onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility==VISIBLE){
            // Becoming visible again re-arms firstTicker, so the callback gets a fresh first price
            // after the view was hidden.
            isFirst=true;
        }
    }

    /**
     * With no previous price the text stays in the primary colour. A rise uses the rise colour, a
     * fall the fall colour, and an equal price the primary colour.
     */
    public int getColor(String last){
        if (TextUtils.isEmpty(prePrice)){
            return getResources().getColor(R.color.tc_primary);
        }
        int status = getStatus(last);
        if (status==1){
            return KResManager.INSTANCE.getTcRiseColor();
        }
        if (status==-1){
            return KResManager.INSTANCE.getTcFallColor();
        }
        return getResources().getColor(R.color.tc_primary);
    }
    /**
     * Returns 1 if last is above prePrice, -1 if below, and 0 if equal or if there is no previous
     * price yet.
     */
    public int getStatus(String last){
        if (TextUtils.isEmpty(prePrice)){
            return 0;
        }
        NumberExpression.Const nc = NumberExpression.Const.valuesOf(last);
        NumberExpression.Const pc = NumberExpression.Const.valuesOf(prePrice);
        NumberExpression.Gt greater = new NumberExpression.Gt( nc, pc);
        NumberExpression.Lt lower = new NumberExpression.Lt( nc, pc);
        if ( greater.execute() == 1) {
            return 1;
        }
        if (lower.execute() == 1) {
            return -1;
        }
        return 0;
    }

    public boolean isScroll() {
        return isScroll.get();
    }

    /**
     * Leaving scroll mode replays the ticker held back while scrolling, so the newest data shows
     * at once.
     */
    public void setScroll(boolean scroll) {
        isScroll.set(scroll);
        if(!scroll){
            if (mData!=null){
                recTicker(mData);
            }
        }
    }

    /**
     * A null ticker resets the display. While scrolling, data is only kept in mData and is drawn
     * once scrolling ends.
     */
    public void recTicker(TickerData data){
        mData=data;
        if (data==null){
            clear();
            return;
        }
        if (isScroll()){
            return;
        }
        calUnitPrice(data);
        if (callBack!=null&&isFirst){
            callBack.firstTicker(data.getLast());
            isFirst = false;
        }
        // The price is formatted and coloured before prePrice is updated, so colour and arrow
        // compare with the previous tick.
        mTickerViewPriceCurrency.setText(DataUtils.formatThousandDown(data.getLast(), mDigit));
        mTickerViewPriceCurrency.setTextColor(getColor(data.getLast()));
        mTickerViewPortraitValueTv.setText(String.format("≈ %s%s",
                CurrencyUtils.getSymbol(),
                CurrencyUtils.getRoteMonty(data.getBaseLastCNY(), data.getLastUSD())));
        processImageArraw(data.getLast());
        prePrice=data.getLast();
        // The ticker has been drawn, so setScroll(false) will not draw it a second time.
        mData=null;
    }

    public void clear(){
        // The scroll flag is raised during the reset and cleared at the end; clear therefore
        // always leaves scroll mode off.
        isScroll.set(true);
        isFirst=true;
        mTickerViewArrawIv.setVisibility(GONE);
        mTickerViewPriceCurrency.setText(defTxt);
        mTickerViewLandscapeValueTv.setText(defTxt);
        mTickerViewPortraitValueTv.setText(defTxt);
        isScroll.set(false);
    }

    /**
     * unitPrice = baseLastCNY / last, cut to 10 decimals. For example, 70000 / 10000 gives
     * "7.0000000000". A zero in either value gives "0".
     */
    private void calUnitPrice(TickerData data) {
        try {
            BigDecimal bL = new BigDecimal(data.getLast());
            BigDecimal bC = new BigDecimal(data.getBaseLastCNY());
            if (bL.doubleValue() != 0d && bC.doubleValue() != 0d) {
                unitPrice = bC.divide(bL, 10, BigDecimal.ROUND_DOWN).toPlainString();
            } else {
                unitPrice = "0";
            }
            if (callBack!=null){
                callBack.changeUnitPrice(data.getLast(),unitPrice);
            }
        } catch (Exception e) {
        }
    }



    private void processImageArraw(String last) {
        int status = getStatus(last);
        if (status==1){
            mTickerViewArrawIv.setVisibility(VISIBLE);
            mTickerViewArrawIv.setImageResource(KResManager.INSTANCE.getArrowsUp());
        }else if (status==-1){
            mTickerViewArrawIv.setVisibility(VISIBLE);
            mTickerViewArrawIv.setImageResource(KResManager.INSTANCE.getArrowsDown());
        }else {
            mTickerViewArrawIv.setVisibility(GONE);
        }
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public TradeTickerWidgetView setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public TradeTickerWidgetView setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public TradeTickerWidgetView setPrePrice(String prePrice) {
        this.prePrice = prePrice;
        return this;
    }

    public TradeEnumType.ScreenType getType() {
        return type;
    }

    /**
     * Needs initView to have run, since the value views are toggled straight away.
     */
    public TradeTickerWidgetView setType(TradeEnumType.ScreenType type) {
        this.type = type;
        mTickerViewLandscapeValueTv.setVisibility(type == TradeEnumType.ScreenType.LANDSCAPE?VISIBLE:GONE);
        mTickerViewPortraitValueTv.setVisibility(type == TradeEnumType.ScreenType.PORTRAIT?VISIBLE:GONE);
        return this;
    }

    public String getTickerChanel() {
        return tickerChanel;
    }

    public TradeTickerWidgetView setTickerChanel(String tickerChanel) {
        this.tickerChanel = tickerChanel;
        return this;
    }

    public String getSymbol() {
        return symbol;
    }

    public TradeTickerWidgetView setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
    public void setFirst(boolean need) {
        this.isFirst = need;
    }
    public void setDigit(int mDigit) {
        this.mDigit = mDigit;
    }

    public interface CallBack {
        void firstTicker(String last);
        void changeUnitPrice(String last,String price);
    }
}
