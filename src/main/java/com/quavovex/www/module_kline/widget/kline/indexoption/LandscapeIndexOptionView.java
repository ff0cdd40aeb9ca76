package com.quavovex.www.module_kline.widget.kline.indexoption;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.pop.KLineOptionPopup;
import com.quavovex.www.module_kline.ui.indexset.IndicatorSettingsListActivity;
import com.quavovex.www.module_kline.utils.KLineGlobalSetting;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Landscape option bar: tabs 0 to 11 pick the K-line period and the last tab opens the indicator
 * popup.
 */
public class LandscapeIndexOptionView extends BaseIndexOptionView {
    public static final int INDICATOR_TAB_POS = 12;
    /**
     * TAB_COUNT must stay INDICATOR_TAB_POS + 1 so that only the last tab is the indicator tab,
     * and the default time list needs at least INDICATOR_TAB_POS entries.
     */
    public static final int TAB_COUNT = 13;
    private HashMap<String, KLineTimeFlag> mTimeAndFlagMap;
    private HashMap<KLineTimeFlag, String> mFlagMapAndTime;
    private ArrayList<String> mSortedTimes;
    private TabLayout mTab;
    private IndexFlag mCurrentIndexFlag;
    private KlineIndexFlag mCurrentKlineIndexFlag;
    private KLineTimeFlag mCurrentKlineTimeFlag;

    public LandscapeIndexOptionView(Context context) {
        this(context, null);
    }

    public LandscapeIndexOptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandscapeIndexOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Two separate lists are fetched, one kept for tab order, one used to build the lookup
        // maps.
        mSortedTimes = SharedStatusUtils.getDefaultTimesOfKline();
        ArrayList<String> timesOfKline = SharedStatusUtils.getDefaultTimesOfKline();
        mTimeAndFlagMap = new HashMap<>();
        mFlagMapAndTime = new HashMap<>();

        for (int i = 0; i < timesOfKline.size(); i++) {
            // Position in the default time list is the flag index, so the list order must match
            // KLineTimeFlag.getFlagByIndex.
            mTimeAndFlagMap.put(timesOfKline.get(i),KLineTimeFlag.getFlagByIndex(i));
            mFlagMapAndTime.put(KLineTimeFlag.getFlagByIndex(i), timesOfKline.get(i));
        }
        // 设置默认选中
        mCurrentKlineTimeFlag = KLineTimeFlag.MIN15;
        mCurrentKlineIndexFlag = KlineIndexFlag.MA;
        mCurrentIndexFlag = IndexFlag.MACD;
    }

    @Override
    public void initView() {
        View layout = LinearLayout.inflate(getContext(), R.layout.widget_landscape_index_option_view, this);
        mTab = layout.findViewById(R.id.tab_index_option);
        // 初始化Tab
        updateTabs();
    }

    private void updateTabs() {
        // The listener is detached while tabs are rebuilt so that adding tabs does not fire
        // onTimeChange.
        mTab.removeOnTabSelectedListener(this);
        mTab.removeAllTabs();
        for (int i = 0; i < TAB_COUNT; i++) {
            TabLayout.Tab tabAt = mTab.newTab().setCustomView(R.layout.item_tab_kline_option);
            View tabView = tabAt.view;
            TextView tvOptionName = tabView.findViewById(R.id.tv_option_name);
            ImageView ivExtensionIcon = tabView.findViewById(R.id.iv_option_more);
            // The tag holds the label TextView; onTabSelected and onTabUnselected cast it back.
            tabAt.setTag(tvOptionName);
            mTab.addTab(tabAt);
            if (i < INDICATOR_TAB_POS) {
                tvOptionName.setText(mSortedTimes.get(i));
                ivExtensionIcon.setVisibility(GONE);
            } else {
                tvOptionName.setText(getResources().getString(R.string.indicator));
                // The indicator tab handles touches itself instead of being selected as a period.
                tabView.setOnTouchListener(new OnPressIndicatorTabListener(tabAt));
            }
        }
        mTab.addOnTabSelectedListener(this);
    }

    public IndexFlag getIndexFlag() {
        return mCurrentIndexFlag;
    }

    public KlineIndexFlag getKlineIndexFlag() {
        return mCurrentKlineIndexFlag;
    }

    public KLineTimeFlag getKlineTimeFlag() {
        return mCurrentKlineTimeFlag;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final TextView textView = (TextView) tab.getTag();
        textView.setTextColor(getResources().getColor(R.color.tc_primary));
        // The period is looked up by the tab label text, so a label missing from the map yields a
        // null flag for the listener.
        KLineTimeFlag timeFlag = mTimeAndFlagMap.get(textView.getText().toString());
        mCurrentKlineTimeFlag =    timeFlag;
        if (mSelectorChangeListener != null) {
            mSelectorChangeListener.onTimeChange(timeFlag);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        final TextView textView = (TextView) tab.getTag();
        textView.setTextColor(getResources().getColor(R.color.tc_secondary));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     *  点击指标按钮实现点击以及选择结果监听
     */
    public class OnPressIndicatorTabListener implements View.OnTouchListener {
        private final TextView textView;

        public OnPressIndicatorTabListener(TabLayout.Tab tab) {
            textView = (TextView) tab.getTag();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consuming ACTION_DOWN is what lets ACTION_UP reach this listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP){
                textView.setTextColor(getResources().getColor(R.color.theme));

                // Option type 1 matches the main indicator branch in onOptionChanged.
                KLineOptionPopup optionPopup = new KLineOptionPopup((Activity) getContext(), 1, false);
                // 设置选中
                optionPopup.setSelectIndex(mCurrentKlineIndexFlag.getIndex() == KlineIndexFlag.CLOSE.getIndex()?-1: mCurrentKlineIndexFlag.getIndex(),
                         mCurrentIndexFlag.getIndex() == IndexFlag.CLOSE.getIndex()?-1: mCurrentIndexFlag.getIndex());
                optionPopup.setEventCallBack(new KLineOptionPopup.OnEventCallBack() {
                    @Override
                    public void onOptionChanged(int klineOptionType, int index, String indexName, boolean isSelect) {
                        if (klineOptionType == 1)  {
                            // Deselecting an entry sets the flag to CLOSE rather than leaving the
                            // old one.
                            mCurrentKlineIndexFlag = isSelect? KlineIndexFlag.getFlagByIndex(index) : KlineIndexFlag.CLOSE;
                            if (mSelectorChangeListener != null) {
                                mSelectorChangeListener.onLineChange(mCurrentKlineIndexFlag);
                            }
                        } else {
                            mCurrentIndexFlag = isSelect? IndexFlag.getFlagByIndex(index):IndexFlag.CLOSE;
                            if (mSelectorChangeListener != null) {
                                mSelectorChangeListener.onIndexChange(mCurrentIndexFlag);
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                        textView.setTextColor(getResources().getColor(R.color.tc_secondary));
                    }

                    @Override
                    public boolean onBottomButtonPressed() {
                        IndicatorSettingsListActivity.Companion.start(getContext());
                        return true;
                    }
                });
                optionPopup.show(mTab);
            }
            // Returning false on ACTION_UP lets the tab handle the touch too.
            return false;
        }


    }

    /**
     * Restores saved period and indicators, selects the matching tab and resizes tabs; run after
     * the tabs exist.
     */
    public void useKLineGlobalSetting() {
        KLineGlobalSetting setting = KLineGlobalSetting.Companion.get();
        mCurrentKlineTimeFlag = KLineTimeFlag.getFlagByIndex(setting.getTimeInterval());
        mCurrentKlineIndexFlag = KlineIndexFlag.getFlagByValue(setting.getMainIndicatorName());
        mCurrentIndexFlag = IndexFlag.getFlagByValue(setting.getIndicatorName());

        String timeString = mFlagMapAndTime.get(mCurrentKlineTimeFlag);
        // If the saved period has no label in mSortedTimes, indexOf gives -1 and getTabAt returns
        // null.
        int timeIndex = mSortedTimes.indexOf(timeString);
        mTab.getTabAt(timeIndex).select();
        setTabAverage(mTab);
    }
}
