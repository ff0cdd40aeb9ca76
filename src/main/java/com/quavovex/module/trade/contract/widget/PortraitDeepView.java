package com.quavovex.module.trade.contract.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.util.NetworkViewUtil;
import com.quavovex.module.trade.utils.NumberExpression;
import com.quavovex.module.trade.widget.BaseTradeWidgetView;
import com.quavovex.module.trade.widget.TradeTickerWidgetView;
import com.quavovex.module.trade.widget.portrait.CoinContractDeepAdapter;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.DepthBean;
import com.quavovex.www.quavovex_library.model.DepthDataBean;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Portrait order-book panel: ask and bid depth lists plus a ticker price with rise/fall arrow and
 * an index value. While isScroll is set and scroll updates are not allowed, incoming depth, ticker
 * and index values are only stored, and setScroll(false) replays them.
 */
public class PortraitDeepView extends BaseTradeWidgetView {
    private TextView mWidgetDeepViewColoumOneTv;
    private TextView mWidgetDeepViewColoumTwoTv;
    private RecyclerView mWidgetDeepViewRecyRvAsk;
    private RecyclerView mWidgetDeepViewRecyRvBid;
    private View mWidgetDeepViewPlaceHolder;
    private CoinContractDeepAdapter adapterAsk;
    private CoinContractDeepAdapter adapterBid;
    private OnItemClickListener mOnItemClickListener;
    public TickerData tickerData;
    private CallBack callBack;
    private View rootView;
    private TextView mTickerViewPriceCurrency;
    private TextView mTickerViewPortraitValueTv;
    private boolean isScroll;
    private NetworkViewUtil mNetworkViewUtil;
    private ImageView img_network_tag;
    private View ll_index_c;
    private boolean isFirst;
    private TradeTickerWidgetView.CallBack tickerCallBack;
    private ImageView mTickerViewArrawIv;
    private String prePrice;
    private DepthDataBean.DataBean mData;
    private String exponent;
    private boolean mIsAllowScrollUpdate = false;
    private TextView tv_lab_index;

    private int mDigit = 2;

    public PortraitDeepView(Context context) {
        super(context);
    }

    public PortraitDeepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitDeepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards a tapped depth row's price and volume to the item listener; a null row or no
     * listener does nothing.
     */
    private void priceCallBack(DepthBean ask) {
        if (null == ask) return;
        if (mOnItemClickListener != null)
            mOnItemClickListener.onClick(ask.getPrice(), ask.getVolume());
    }

    private void processImageArraw(String new_p) {
        int status = getStatus(new_p);
        if (status == 1) {
            mTickerViewArrawIv.setVisibility(View.VISIBLE);
            mTickerViewArrawIv.setImageResource(KResManager.INSTANCE.getArrowsUp());
        } else if (status == -1) {
            mTickerViewArrawIv.setVisibility(View.VISIBLE);
            mTickerViewArrawIv.setImageResource(KResManager.INSTANCE.getArrowsDown());
        } else {
            mTickerViewArrawIv.setVisibility(View.GONE);
        }
    }

    /**
     * isScroll is raised around the reset and then cleared, so after clear() it is always false,
     * whatever it was before.
     */
    public void clear() {
        isScroll = true;
        mTickerViewArrawIv.setVisibility(GONE);
        mTickerViewPriceCurrency.setText(defTxt);
        isScroll = false;
        clearTicker();
    }

    public void clearTicker() {
        mTickerViewPortraitValueTv.setText(defTxt);
        isFirst = true;
    }


    public interface CallBack {
        void price(String price, String vol);

    }

    /**
     * With no previous price the neutral primary color is used, so the first ticker after a reset
     * is never colored as a rise or fall.
     */
    public int getColor(String new_p) {
        if (TextUtils.isEmpty(prePrice)) {
            return getResources().getColor(R.color.tc_primary);
        }
        int status = getStatus(new_p);
        if (status == 1) {
            return KResManager.INSTANCE.getTcRiseColor();
        } else if (status == -1) {
            return KResManager.INSTANCE.getTcFallColor();
        } else {
            return getResources().getColor(R.color.tc_primary);
        }
    }

    /**
     * Returns 1 if new_p is above the last shown price, -1 if below, and 0 if equal or if no
     * previous price exists yet.
     */
    public int getStatus(String new_p) {
        if (TextUtils.isEmpty(prePrice)) {
            return 0;
        }
        NumberExpression.Const c = NumberExpression.Const.valuesOf(new_p);
        NumberExpression.Const pre = NumberExpression.Const.valuesOf(prePrice);
        NumberExpression.Gt gt = new NumberExpression.Gt(c, pre);
        NumberExpression.Lt lt = new NumberExpression.Lt(c, pre);
        if (gt.execute() == 1) {
            return 1;
        } else if (lt.execute() == 1) {
            return -1;
        }
        return 0;
    }


    /**
     * Adapters are built here, not in initView, because initView hands them to the RecyclerViews;
     * this method has to run first.
     */
    @Override
    public void initData() {
        isFirst = true;
        adapterBid = new CoinContractDeepAdapter(getContext(), TradeEnumType.DeepType.BID);
        adapterAsk = new CoinContractDeepAdapter(getContext(), TradeEnumType.DeepType.ASK);
        // Only rows whose tag is a DepthBean reach the price callback; the click is tracked for
        // analytics either way.
        adapterAsk.setOnItemClickListener(v -> {
            if (v.getTag() != null && v.getTag() instanceof DepthBean) {
                priceCallBack((DepthBean) v.getTag());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        adapterBid.setOnItemClickListener(v -> {
            if (v.getTag() != null && v.getTag() instanceof DepthBean) {
                priceCallBack((DepthBean) v.getTag());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public void initView() {
        setOrientation(VERTICAL);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.c_widget_portrait_deep_view, this, true);
        mWidgetDeepViewColoumOneTv = rootView.findViewById(R.id.widget_deep_view_coloum_one_tv);
        mWidgetDeepViewColoumTwoTv = rootView.findViewById(R.id.widget_deep_view_coloum_two_tv);
        mWidgetDeepViewRecyRvAsk = rootView.findViewById(R.id.widget_deep_view_recy_ask);
        mWidgetDeepViewRecyRvBid = rootView.findViewById(R.id.widget_deep_view_recy_bid);
        mWidgetDeepViewPlaceHolder = rootView.findViewById(R.id.widget_deep_view_place_holder);

        mTickerViewPriceCurrency = rootView.findViewById(R.id.widget_ticker_view_price_currency);
        mTickerViewArrawIv = rootView.findViewById(R.id.widget_ticker_view_arraw_iv);
        img_network_tag = rootView.findViewById(R.id.img_network_tag);
        mTickerViewPortraitValueTv = rootView.findViewById(R.id.widget_ticker_view_portrait_value_tv);
        ll_index_c = rootView.findViewById(R.id.ll_index_c);
        tv_lab_index = rootView.findViewById(R.id.tv_lab_index);
        mWidgetDeepViewRecyRvAsk.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mWidgetDeepViewRecyRvAsk.setAdapter(adapterAsk);
        mWidgetDeepViewRecyRvAsk.setNestedScrollingEnabled(false);
        mWidgetDeepViewRecyRvBid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mWidgetDeepViewRecyRvBid.setAdapter(adapterBid);
        mWidgetDeepViewRecyRvBid.setNestedScrollingEnabled(false);
        mWidgetDeepViewRecyRvAsk.setFocusable(false);
        mWidgetDeepViewRecyRvBid.setFocusable(false);
        // Placeholder starts visible; nothing in this class hides it again.
        mWidgetDeepViewPlaceHolder.setVisibility(View.VISIBLE);
        mNetworkViewUtil = new NetworkViewUtil(img_network_tag);
    }

    /**
     * The network indicator is started and stopped with window attach and detach, so it only runs
     * while the view is on screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mNetworkViewUtil.onCreate();
    }

    @Override
    public void onDetachedFromWindow() {
        mNetworkViewUtil.onDestroy();
        super.onDetachedFromWindow();
    }

    /**
     * Becoming visible re-arms isFirst, so the next numeric ticker fires firstTicker again.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            isFirst = true;
        }
    }

    public void setAccouType(boolean isCoin) {
        adapterBid.setBaseCoin(isCoin);
        adapterAsk.setBaseCoin(isCoin);
    }

    public void setChildHeight(int height) {
        adapterBid.setChildHeight(height);
        adapterAsk.setChildHeight(height);
    }

    public void setDigit(int Digit) {
        mDigit = Digit;
    }

    /**
     * exponent keeps the latest value while updates are held back, and is cleared once shown so
     * setScroll does not show it twice. A value that is not a number, or rounds down to zero at
     * mDigit places, shows as empty text; for example "0.004" with mDigit 2 becomes "0.00", which
     * is zero, so it shows empty.
     */
    public void setExponent(String target) {
        String targetSc = "";
        exponent = target;
        if (!mIsAllowScrollUpdate && isScroll) {
            return;
        }
        try {
            BigDecimal bigDecimal = new BigDecimal(target);
            BigDecimal targetSc_ = bigDecimal.setScale(mDigit, BigDecimal.ROUND_DOWN);
            if (BigDecimal.ZERO.compareTo(targetSc_) != 0) targetSc = targetSc_.toString();
        } catch (Exception e) {

        }
        mTickerViewPortraitValueTv.setText(targetSc);
        exponent = null;
    }

    public void setExponentShow(boolean show){
        if (show){
            tv_lab_index.setVisibility(VISIBLE);
        }else {
            tv_lab_index.setVisibility(GONE);
        }
    }

    public void setIsAllowScrollUpdate(boolean isAllowScrollUpdate) {
        mIsAllowScrollUpdate = isAllowScrollUpdate;
    }

    public PortraitDeepView setOneColTxt(String txt) {
        if (isEmpty(txt)) return this;
        mWidgetDeepViewColoumOneTv.setText(txt);
        return this;
    }

    /**
     * Ending a scroll replays the held depth, ticker and index values in that order; starting a
     * scroll only sets the flag.
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
        if (scroll) return;
        setmDatas(mData);
        if (null != tickerData) {
            updateTicker(tickerData);
        }
        if (!isEmpty(exponent))
            setExponent(exponent);
    }

    public void setTickerCallback(TradeTickerWidgetView.CallBack tickerCallBack) {
        this.tickerCallBack = tickerCallBack;
    }

    /**
     * Returns the view id so the caller can tell which view was clicked.
     */
    public int setTickerIndexOnClickListener(OnClickListener l) {
        ll_index_c.setOnClickListener(l);
        return R.id.ll_index_c;
    }

    public PortraitDeepView setTwoColTxt(String txt) {
        if (isEmpty(txt)) return this;
        mWidgetDeepViewColoumTwoTv.setText(txt);
        return this;
    }

    public PortraitDeepView setTwoColTxt(Spanned txt) {
        if (TextUtils.isEmpty(txt)) return this;
        mWidgetDeepViewColoumTwoTv.setText(txt);
        return this;
    }

    public int setUnitOnClickListener(OnClickListener l) {
        mWidgetDeepViewColoumTwoTv.setOnClickListener(l);
        return R.id.widget_deep_view_coloum_two_tv;
    }

    public interface OnItemClickListener {
        void onClick(String price, String volume);
    }

    public void setVolDigit(int Digit) {
        adapterBid.setVolDigit(Digit);
        adapterAsk.setVolDigit(Digit);
    }

    /**
     * mData is kept only while the update is held back and set to null after it is applied, so a
     * later setScroll(false) does not reapply stale depth.
     */
    public void setmDatas(DepthDataBean.DataBean datas) {
        mData = datas;
        if (null == datas) return;
        if (!mIsAllowScrollUpdate && isScroll) {
            return;
        }
        adapterAsk.setData(datas.getAsks());
        adapterBid.setData(datas.getBids());
        mData = null;
    }

    public PortraitDeepView setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }


    /**
     * A null ticker resets the panel. A non-numeric last price is ignored, and prePrice is not
     * touched. firstTicker fires before the scroll check, so it is not delayed by scrolling.
     */
    public void updateTicker(TickerData data) {
        this.tickerData = data;
        if (null == data) {
            PortraitDeepView.this.clear();
            return;
        }
        if (!NumberUtils.isNumber(data.getLast())) return;
        if (null != tickerCallBack && isFirst) {
            isFirst = false;
            tickerCallBack.firstTicker(data.getLast());
        }

        if (!mIsAllowScrollUpdate && isScroll) {
            return;
        }
        // The price is truncated, not rounded, to mDigit places; for example 123.4567 with mDigit
        // 2 shows "123.45".
        mTickerViewPriceCurrency.setText(new BigDecimal(data.getLast()).setScale(mDigit, BigDecimal.ROUND_DOWN).toPlainString());
        mTickerViewPriceCurrency.setTextColor(getColor(data.getLast()));
        processImageArraw(data.getLast());


        // prePrice is updated only after the color and arrow are worked out, because both compare
        // against the previous price.
        prePrice = data.getLast();
    }
}
