package com.quavovex.module.trade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.utils.DeepDigitSelectConfig;
import com.quavovex.module.trade.utils.DeepUtils;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TradeSelectPopWidgetViewNew extends BaseTradeWidgetView {
    private RecyclerView mPopupTransOptionRv;
    private ImageView mWidgetTradePopToolbarIv;
    private PopupWindowUtils popupWindow;
    private BaseCallback<SelectBean> mCallback;
    private CallBack mCallBack;
    private int mStartVal;
    private String mCurrency;
    private CommonAdapter<SelectBean> adapter;
    private TextView mWidgetTradePopToolbarTv;
    private List<SelectBean> mDatas;
    private TextView titleTextView;
    private String title;
    private LinearLayout mChildDepthDigitLayout;
    private ARRAW currentArraw;
    private SelectBean currData;
    private View rootViwe;


    private void initPopupWindow() {
        popupWindow = new PopupWindowUtils(getContext());
        popupWindow.initPopupWindow(
                R.layout.popup_trans_option_rv,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackListener().setOutSideTouch(true).setDismissListener(() -> {
            // Closing the popup reapplies the current selection so the toolbar text color set on
            // open (theme color) goes back to the selection's own color. Throws if nothing was
            // ever selected, since setCurrData reads currData.name.
            setCurrData(currData);
            popupWindow.setScreenAlpha(1);
        });
        View cancelView = popupWindow.getWindowView().findViewById(R.id.cancelView);
        cancelView.setOnClickListener(v -> {
            popupWindow.dismissWindow();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mPopupTransOptionRv = popupWindow.getWindowView().findViewById(R.id.popup_trans_option_rv);
        titleTextView = popupWindow.getWindowView().findViewById(R.id.titleTextView);

        titleTextView.setText(title);
        final LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mPopupTransOptionRv.setLayoutManager(layoutmanager);

        // The adapter is built over the list held in mDatas at this moment; later setDatas calls
        // copy into the adapter's list instead of replacing it.
        adapter = new CommonAdapter<SelectBean>(getContext(),
                R.layout.item_trans_digit, mDatas) {
            @Override
            public void convert(ViewHolder holder, SelectBean item, int position) {
                holder.setText(R.id.item_trans_digit_tv, item.name);
                // Rows whose name matches the toolbar text are drawn in the theme color as the
                // current choice; compared by name, so two entries with equal names both
                // highlight.
                if (!TextUtils.equals(item.name, mWidgetTradePopToolbarTv.getText())) {
                    holder.setTextColorRes(R.id.item_trans_digit_tv, R.color.tc_primary);
                } else {
                    holder.setTextColorRes(R.id.item_trans_digit_tv, R.color.tc_theme);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                popupWindow.dismissWindow();
                // The popup is dismissed before this check, so a click on a stale position still
                // closes it but changes nothing and fires no callback.
                if (mDatas == null || mDatas.size() == 0 || mDatas.size() <= position) {
                    return;
                }
                SelectBean bean = mDatas.get(position);
                setCurrData(bean);
                if (mCallback != null) {
                    mCallback.callback(bean);
                }
                if (mCallBack != null) {
                    mCallBack.onClick(bean.getName(), bean.getType());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mPopupTransOptionRv.setAdapter(adapter);
    }


    @Override
    public void initData() {
        currentArraw = ARRAW.UP;
    }


    @Override
    public void initView() {
        rootViwe = LayoutInflater.from(getContext()).inflate(R.layout.widget_trade_pop, this, true);
        mWidgetTradePopToolbarTv = rootViwe.findViewById(R.id.widget_trade_pop_toolbar_tv);
        mWidgetTradePopToolbarIv = rootViwe.findViewById(R.id.widget_trade_pop_toolbar_iv);
        mChildDepthDigitLayout = rootViwe.findViewById(R.id.child_depth_digit_layout);
        mChildDepthDigitLayout.setOnClickListener(v -> {
            mWidgetTradePopToolbarTv.setTextColor(getResources().getColor(R.color.tc_theme));
            show(currentArraw);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public TradeSelectPopWidgetViewNew setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public List<SelectBean> getDigitPopData(List<SelectBean> popData, int value) {
        List<SelectBean> newData = new ArrayList<>();
        int digitValue = value;
        // Builds one entry per digit value from the configured start up to value inclusive.
        // Example: start 2 and value 5 give four entries, for 2, 3, 4 and 5.
        int limitDigitValue = DeepDigitSelectConfig.deepDigitStartSelect(digitValue);
        int popIndex;
        SelectBean selectBean;
        // Entries in popData are reused in place by index and renamed; when popData is too short,
        // new entries are appended to it, so the caller's list grows and keeps them. If the start
        // exceeds value, the result is empty.
        for (int i = limitDigitValue; i <= digitValue; i++) {
            popIndex = i - limitDigitValue;
            if (popIndex >= popData.size()) {
                selectBean = new SelectBean();
                popData.add(selectBean);
            } else {
                selectBean = popData.get(popIndex);
            }
            selectBean.setName(DeepUtils.getDecimalText(i));
            selectBean.setType(i);
            newData.add(selectBean);
        }
        return newData;
    }

    public void show(ARRAW arraw) {
        // The popup is built lazily on first show, so setTitle and setDatas must be called before
        // the first show to reach it.
        if (popupWindow == null) {
            initPopupWindow();
        }
        popupWindow.setScreenAlpha(0.7f);
        // Both arrow directions currently open the popup below the toolbar text.
        if (arraw == ARRAW.UP) {
            popupWindow.showAtBottom(mWidgetTradePopToolbarTv);
        } else {
            popupWindow.showAtBottom(mWidgetTradePopToolbarTv);
        }
        // Refreshes rows so the highlight follows the toolbar text at the moment of opening.
        adapter.notifyDataSetChanged();
    }

    public void setCallback(BaseCallback<SelectBean> mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * currData must not be null: name and iconType are read before the null check below.
     */
    public TradeSelectPopWidgetViewNew setCurrency(String currency) {
        this.mCurrency = currency;
        return this;
    }

    public TradeSelectPopWidgetViewNew setStartVal(int startVal) {
        this.mStartVal = startVal;
        return this;
    }

    /**
     * Fills the choices for the kind of pop: DEEP_TYPE lists both sides, bids and asks with their
     * index as type (the depth types 0, 1 and 2); DEEP_DIGIST lists the depth digits up to the
     * start value.
     */
    public TradeSelectPopWidgetViewNew setPopType(TradeEnumType.PopType popType) {
        List<SelectBean> datas = new ArrayList<>();
        if (popType == TradeEnumType.PopType.DEEP_TYPE) {
            String[] askBidArray = getResources().getStringArray(R.array.trans_type_array);
            datas.add(new SelectBean(askBidArray[0], 0, 0, SelectBean.TYPE_ASK_BID));
            datas.add(new SelectBean(askBidArray[1], 1, KResManager.INSTANCE.getTcRiseColor(), SelectBean.TYPE_BID));
            datas.add(new SelectBean(askBidArray[2], 2, KResManager.INSTANCE.getTcFallColor(), SelectBean.TYPE_ASK));
        } else if (popType == TradeEnumType.PopType.DEEP_DIGIST) {
            datas = getDigitPopData(new ArrayList<>(), mStartVal);
        }
        setDatas(datas);
        return this;
    }

    /** Shows the choice of that name as the current one (the plain text when no choice has it). */
    public TradeSelectPopWidgetViewNew setText(String text) {
        if (mDatas != null) {
            for (SelectBean bean : mDatas) {
                if (TextUtils.equals(bean.name, text)) {
                    setCurrData(bean);
                    return this;
                }
            }
        }
        setCurrData(new SelectBean(text, 0));
        return this;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setCurrData(SelectBean currData) {
        this.currData = currData;
        setSelectText(currData.name);
        // An icon replaces the text: setSelectIcon hides the text view that setSelectText just
        // showed.
        if (currData.iconType != 0) {
            setSelectIcon(currData.iconType);
        }
        if (this.currData != null && this.currData.colorRes != 0) {
            // colorRes is passed to setTextColor as a color value, not resolved as a resource id.
            mWidgetTradePopToolbarTv.setTextColor(this.currData.colorRes);
        } else {
            mWidgetTradePopToolbarTv.setTextColor(getResources().getColor(R.color.tc_second));
        }
    }

    private void setSelectText(String selectText) {
        mWidgetTradePopToolbarIv.setVisibility(GONE);
        mWidgetTradePopToolbarTv.setVisibility(VISIBLE);
        mWidgetTradePopToolbarTv.setText(selectText);
    }

    private void setSelectIcon(int iconType) {
        mWidgetTradePopToolbarTv.setVisibility(GONE);
        mWidgetTradePopToolbarIv.setVisibility(VISIBLE);
        if (iconType == SelectBean.TYPE_ASK_BID) {
            mWidgetTradePopToolbarIv.setBackgroundResource(KResManager.INSTANCE.getAskBidDepthIcon());
        } else if (iconType == SelectBean.TYPE_ASK) {
            mWidgetTradePopToolbarIv.setBackgroundResource(KResManager.INSTANCE.getAskDepthIcon());

        } else if (iconType == SelectBean.TYPE_BID) {
            mWidgetTradePopToolbarIv.setBackgroundResource(KResManager.INSTANCE.getBidDepthIcon());
        }
    }

    /**
     * Before the popup exists only the reference is kept; afterwards the adapter's own list is
     * cleared and refilled, so passing that same list would empty it first. A null list throws
     * once the adapter exists.
     */
    public void setDatas(List<SelectBean> datas) {
        this.mDatas = datas;
        if (adapter != null) {
            adapter.getDatas().clear();
            adapter.getDatas().addAll(datas);
        }
    }

    public SelectBean getCurrData() {
        return currData;
    }

    public enum ARRAW {
        UP, DOWN,
    }


    @Keep
    public static class SelectBean {
        /**
         * Icon kinds for iconType; 0 means text only.
         */
        public static final int TYPE_ASK_BID = 1;
        public static final int TYPE_ASK = 2;
        public static final int TYPE_BID = 3;
        public String name;
        public int type = 0;
        public int iconType = 0;
        public int colorRes = 0;

        public SelectBean() {
        }

        public int getColorRes() {
            return colorRes;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        public SelectBean(String name, int type) {
            this.name = name;
            this.type = type;
        }


        public SelectBean(String name, int type, int colorRes, int iconType) {
            this.name = name;
            this.type = type;
            this.colorRes = colorRes;
            this.iconType = iconType;
        }

        /**
         * Getter for property 'name'.
         *
         * @return Value for property 'name'.
         */
        public String getName() {
            return name;
        }

        /**
         * Setter for property 'name'.
         *
         * @param name Value to set for property 'name'.
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * Getter for property 'type'.
         *
         * @return Value for property 'type'.
         */
        public int getType() {
            return type;
        }

        /**
         * Setter for property 'type'.
         *
         * @param type Value to set for property 'type'.
         */
        public void setType(int type) {
            this.type = type;
        }
    }

    public interface CallBack {
        void onClick(String text, int type);
    }

    public TradeSelectPopWidgetViewNew(Context context) {
        super(context);
    }

    public TradeSelectPopWidgetViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeSelectPopWidgetViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
