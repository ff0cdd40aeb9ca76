package com.quavovex.module.trade.contract.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.widget.BaseTradeWidgetView;
import com.quavovex.module.trade.widget.TradeSelectPopWidgetViewNew;
import com.quavovex.module.trade.widget.TradeTickerWidgetView;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.DepthDataBean;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.OnScrollObserver;
import com.frank.www.base_library.base_interface.BaseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PortraitDeepComponentNew extends BaseTradeWidgetView implements OnScrollObserver {

    private PortraitDeepView mPortraitDeepWidgetView;
    private TradeSelectPopWidgetViewNew typePopView;
    private TradeSelectPopWidgetViewNew digitPopView;
    private View root;
    public BaseCallback<Integer> mDeepTypeCallBack;
    public BaseCallback<Integer> mDigitCallBack;
    /**
     * Read at field initialisation, before the constructor body runs.
     */
    private final String fmt = getResources().getString(R.string.trans_price_valuation_coin);
    public ArrayList<TradeSelectPopWidgetViewNew.SelectBean> digitDataList = new ArrayList<>();
    public CustomScrollListener mCustomScrollListener;

    /**
     * Delegates to the inner view created in initView; calling before initView runs throws.
     */
    public void clear() {
        mPortraitDeepWidgetView.clear();
    }

    public PortraitDeepComponentNew(Context context) {
        super(context);
    }

    public PortraitDeepComponentNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitDeepComponentNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PortraitDeepComponentNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initData() {

    }

    public void setExponentShow(boolean symbolShow) {
        mPortraitDeepWidgetView.setExponentShow(symbolShow);
    }

    public void setExponent(String exponent) {
        mPortraitDeepWidgetView.setExponent(exponent);
    }

    public void setChildHeight(int childHeight) {
        mPortraitDeepWidgetView.setChildHeight(childHeight);
    }

    public void setTickerDigit(int digit) {
        mPortraitDeepWidgetView.setDigit(digit);
    }

    public void setAccouType(boolean accouType){
        mPortraitDeepWidgetView.setAccouType(accouType);
    }

    /**
     * 设置是否可更新ask bid数据
     */
    public void setIsAllowScrollUpdate(boolean isAllow) {
        mPortraitDeepWidgetView.setIsAllowScrollUpdate(isAllow);
    }

    @Override
    public void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this layout with attachToRoot true, so root is this view and the lookups
        // below search it.
        root = LayoutInflater.from(getContext()).inflate(R.layout.widget_deep_portrait_commponent_new, this, true);
        mPortraitDeepWidgetView = root.findViewById(R.id.portrait_deep_view);
        // The flag is ignored; this always sets the amount hint as the second column title.
        setUnitShow(true);
        digitPopView = root.findViewById(R.id.widget_deep_commponent_digist_pop_wv);
        typePopView = root.findViewById(R.id.widget_deep_commponent_type_pop_wv);
        typePopView.setCallback(selectBean -> {
            if (mDeepTypeCallBack != null) {
                mDeepTypeCallBack.callback(selectBean.getType());
            }
        });
        digitPopView.setCallback(selectBean -> {
            if (mDigitCallBack != null) {
                mDigitCallBack.callback(selectBean.getType());
            }
        });
        String[] askBidArray = getResources().getStringArray(R.array.trans_type_array);

        ArrayList<TradeSelectPopWidgetViewNew.SelectBean> askBidList = new ArrayList<>();
        // The first entry carries flag -1 and is the initial selection; the other two use the buy
        // and sell flags, and the callback receives each entry's last argument through getType.
        askBidList.add(new TradeSelectPopWidgetViewNew.SelectBean(askBidArray[0], -1, R.color.tc_secondary, 1));
        askBidList.add(new TradeSelectPopWidgetViewNew.SelectBean(askBidArray[1], TradeEnumType.TradeType.BUY.getFlag(), KResManager.INSTANCE.getTcRiseColor(), 2));
        askBidList.add(new TradeSelectPopWidgetViewNew.SelectBean(askBidArray[2], TradeEnumType.TradeType.SELL.getFlag(), KResManager.INSTANCE.getTcFallColor(), 3));

        typePopView.setTitle(getContext().getString(R.string.btr_change_ask_bid_type));
        typePopView.setDatas(askBidList);
        typePopView.setCurrData(askBidList.get(0));
    }


    /**
     * Selects the entry whose type equals currentType and reports it through mDigitCallBack; if
     * none matches, the list is shown with no selection and no callback fires.
     */
    public void initDigitPop(int digit, int currentType) {
        List<TradeSelectPopWidgetViewNew.SelectBean> tempDigitList = digitPopView.getDigitPopData(digitDataList, digit);
        digitPopView.setTitle(getContext().getString(R.string.btr_depth_digit_pop));
        digitPopView.setDatas(tempDigitList);
        for (TradeSelectPopWidgetViewNew.SelectBean data : tempDigitList) {
            if (data.getType() == currentType) {
                digitPopView.setCurrData(data);
                if (mDigitCallBack != null) {
                    mDigitCallBack.callback(data.getType());
                }
                // Only the first match is used.
                break;
            }
        }
    }

    public void sub(String symbolName, String unitName) {
        // Column titles put the unit on a second line, e.g. a price label then "(USDT)" below it.
        mPortraitDeepWidgetView.setOneColTxt(getContext().getString(R.string.pending_price) + "\n" + "(" + unitName + ")");
        mPortraitDeepWidgetView.setTwoColTxt(getContext().getString(R.string.amount) + "\n" + "(" + AliasManager.getAliasSymbol(symbolName) + ")");
    }

    public void setVolDigit(int digit) {
        mPortraitDeepWidgetView.setVolDigit(digit);
    }

    public void setUnitShow(boolean unitShow) {
        mPortraitDeepWidgetView.setTwoColTxt(getResources().getString(R.string.trans_amount_hint));
    }

    public int setUnitOnClickListener(OnClickListener onClickListener) {
        return mPortraitDeepWidgetView.setUnitOnClickListener(onClickListener);
    }

    public int setTickerIndexOnClickListener(OnClickListener onClickListener) {
        return mPortraitDeepWidgetView.setTickerIndexOnClickListener(onClickListener);
    }

    public void setOnDeepTypeListener(BaseCallback<Integer> callback) {
        mDeepTypeCallBack = callback;
    }

    public void setOnDigistListener(BaseCallback<Integer> callback) {
        mDigitCallBack = callback;
    }

    public void setOnDeepItemClickListener(PortraitDeepView.OnItemClickListener onItemClickListener) {
        mPortraitDeepWidgetView.setmOnItemClickListener(onItemClickListener);
    }

    /**
     * 更新盘口
     */
    public void updateDeep(DepthDataBean.DataBean dataBean) {
        mPortraitDeepWidgetView.setmDatas(dataBean);
    }

    /**
     * 更新ticker
     */
    public void updateTicker(TickerData tickerData) {
        mPortraitDeepWidgetView.updateTicker(tickerData);
    }

    /**
     * True while scrolling; set by stopUpdate and cleared by startUpdate.
     */
    private AtomicBoolean isScoll = new AtomicBoolean(false);

    public void setTickerCallback(TradeTickerWidgetView.CallBack mCallback) {
        mPortraitDeepWidgetView.setTickerCallback(mCallback);
    }

    /**
     * 设置滚动状态
     */
    @Override
    public void updateStatus(boolean isScoll) {
        mPortraitDeepWidgetView.setScroll(isScoll);
    }

    /**
     * Runs 100 ms after startUpdate and reports scrolling has ended only if stopUpdate has not
     * been called in between.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isScoll.get()) {
                if (null != mCustomScrollListener) {
                    mCustomScrollListener.onScrollChange(false);
                }
            }
        }
    };

    public void startUpdate() {
        isScoll.set(false);
        // Removing the pending runnable first keeps repeated calls from stacking; only the last
        // one fires, 100 ms after it.
        removeCallbacks(runnable);
        postDelayed(runnable, 100);
    }

    public void stopUpdate() {
        // Setting the flag before notifying makes any already queued runnable skip its
        // end-of-scroll report.
        isScoll.set(true);
        if (null != mCustomScrollListener) {
            mCustomScrollListener.onScrollChange(true);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible always reports not scrolling, whatever the flag holds.
        if (isVisibility(visibility)) {
            if (null != mCustomScrollListener) {
                mCustomScrollListener.onScrollChange(false);
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When the window becomes visible again, the current type is set again so the shown
        // selection is refreshed.
        TradeSelectPopWidgetViewNew.SelectBean currData = typePopView.getCurrData();
        if (visibility == View.VISIBLE && currData != null) {
            typePopView.setCurrData(currData);
        }
    }

    public void setmCustomScrollListener(CustomScrollListener mCustomScrollListener) {
        this.mCustomScrollListener = mCustomScrollListener;
    }

    public interface CustomScrollListener {
        void onScrollChange(boolean scoll);
    }
}
