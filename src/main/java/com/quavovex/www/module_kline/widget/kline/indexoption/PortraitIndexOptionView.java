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
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.pop.KLineOptionPopup;
import com.quavovex.www.module_kline.ui.drawlayoutkline.DrawLayoutKlineActivity;
import com.quavovex.www.module_kline.ui.indexset.IndicatorSettingsListActivity;
import com.quavovex.www.module_kline.ui.portrait.SelectKLinePeriodActivity;
import com.quavovex.www.module_kline.utils.KLineGlobalSetting;
import com.quavovex.www.module_kline.utils.KLineSettings;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PortraitIndexOptionView extends BaseIndexOptionView implements View.OnClickListener {

    public static final int TAB_COUNT = 6;
    public static final int MORE_TAB_POS = 5;
    private TabLayout mTab;
    private KlineIndexFlag mCurrentKlineIndexFlag;
    private IndexFlag mCurrentIndexFlag;
    private KLineTimeFlag mCurrentKlineTimeFlag;
    private HashMap<KLineTimeFlag, String> mFlagMapAndTime;
    private HashMap<String, KLineTimeFlag> mTimeAndFlagMap;
    private List<String> mSortedTimes;
    private boolean mIsTagPriceKLine;
    private String mTokenPair = "BIX/BTC";
    private KLineSettings kLineSettings;
    private ImageView reverseKLineView;

    public PortraitIndexOptionView(Context context) {
        this(context, null);
    }

    public PortraitIndexOptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitIndexOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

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

    public ImageView getReverseKLineView() {
        return reverseKLineView;
    }

    @Override
    public void initData() {
        mSortedTimes = SharedStatusUtils.getSortedTimesOfKline();
        ArrayList<String> defaultTimes = SharedStatusUtils.getDefaultTimesOfKline();
        mTimeAndFlagMap = new HashMap<>();
        mFlagMapAndTime = new HashMap<>();
        // Both maps are built from the same default list with the list position as the flag index,
        // so the time label and KLineTimeFlag convert both ways.
        for (int i = 0; i < defaultTimes.size(); i++) {
            mTimeAndFlagMap.put(defaultTimes.get(i), KLineTimeFlag.getFlagByIndex(i));
            mFlagMapAndTime.put(KLineTimeFlag.getFlagByIndex(i), defaultTimes.get(i));
        }
        mCurrentKlineTimeFlag = KLineTimeFlag.MIN15;
        mCurrentKlineIndexFlag = KlineIndexFlag.MA;
        mCurrentIndexFlag = IndexFlag.MACD;
    }


    @Override
    public void initView() {
        View view = LinearLayout.inflate(getContext(), R.layout.widget_portrait_index_option_view, this);
        mTab = (TabLayout) view.findViewById(R.id.tab_index_option);
        ImageView landscape_img = (ImageView) view.findViewById(R.id.portrait_landscape_img);
        reverseKLineView = (ImageView) view.findViewById(R.id.reverseKLineView);
        ImageView indicatorSettingView = (ImageView) view.findViewById(R.id.indicatorSettingView);
        landscape_img.setOnClickListener(this);
        reverseKLineView.setOnClickListener(this);
        indicatorSettingView.setOnClickListener(this);
        updateTabs();
    }

    private void updateTabs() {
        // rebuild the tabs
        mTab.removeOnTabSelectedListener(this);
        mTab.removeAllTabs();
        for (int i = 0; i < TAB_COUNT; i++) {
            TabLayout.Tab tab = mTab.newTab().setCustomView(R.layout.item_tab_kline_option);
            View customView = tab.view;
            TextView tvOptionName = customView.findViewById(R.id.tv_option_name);
            ImageView ivOptionMore = customView.findViewById(R.id.iv_option_more);
            // The tab tag holds the label TextView; every selection callback and touch listener
            // reads the label through this tag, so it must be set before the tab is added.
            tab.setTag(tvOptionName);
            mTab.addTab(tab);
            if (i < MORE_TAB_POS) {
                // Needs at least five entries in mSortedTimes; the first five times get fixed tabs
                // and the rest are reached through the More tab.
                tvOptionName.setText(mSortedTimes.get(i));
                ivOptionMore.setVisibility(View.GONE);
            } else {
                tvOptionName.setText("More");
                // The More tab consumes its own touches, so tapping it opens the time popup rather
                // than selecting the tab directly.
                customView.setOnTouchListener(new OnPressMoreTimeTabListener(tab));
            }
        }
        mTab.addOnTabSelectedListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reads the stored direction, applies its opposite to the chart, then saves it, so the
        // chart, the setting and the icon stay in step. Needs setkLineSettings to have been called
        // first.
        if (R.id.reverseKLineView == v.getId()) {
            boolean isReverse = kLineSettings.readKLineDirection();
            kLineSettings.getkLineView().refreshLayout(!isReverse);
            kLineSettings.saveKLineDirection(!isReverse);
            reverseKLineView.setSelected(!isReverse);
        }

        if (R.id.portrait_landscape_img == v.getId()) {
            UmengUtils.OnEvent("ymtj_hpkx_start_24214214");
            DrawLayoutKlineActivity.start(getContext(), mTokenPair, mIsTagPriceKLine);
        }

        if (R.id.indicatorSettingView == v.getId()) {
            IndicatorSettingsListActivity.Companion.start(getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getTag();
        textView.setTextColor(getResources().getColor(R.color.tc_primary));
        // The time flag comes from the label text, so the label must match a key from the default
        // time list; otherwise the flag becomes null.
        mCurrentKlineTimeFlag = mTimeAndFlagMap.get(textView.getText().toString());
        if (mSelectorChangeListener != null) {
            mSelectorChangeListener.onTimeChange(mCurrentKlineTimeFlag);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getTag();
        textView.setTextColor(getResources().getColor(R.color.tc_secondary));
        int pos = tab.getPosition();
        // When leaving the More tab it goes back to its "More" label, so the chosen time shows
        // only while that tab is selected.
        if (pos == MORE_TAB_POS) {
            textView.setText(R.string.more);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mTab != null) {
            if (visibility == View.VISIBLE) {
                ArrayList<String> newSortedTimes = SharedStatusUtils.getSortedTimesOfKline();
                // Tabs are rebuilt only when the saved time order changed while the view was
                // hidden, after which the global setting re-selects the current tab.
                if (!mSortedTimes.equals(newSortedTimes)) {
                    mSortedTimes = newSortedTimes;
                    updateTabs();
                    useKLineGlobalSetting();
                }
            }
        }
    }

    public void setTokenPair(String tokenPair, boolean isTagPriceKLine) {
        mTokenPair = tokenPair;
        mIsTagPriceKLine = isTagPriceKLine;
    }

    public void setkLineSettings(KLineSettings kLineSettings) {
        this.kLineSettings = kLineSettings;
    }

    public void useKLineGlobalSetting() {
        KLineGlobalSetting kLineGlobalSetting = KLineGlobalSetting.Companion.get();
        mCurrentKlineTimeFlag = KLineTimeFlag.getFlagByIndex(kLineGlobalSetting.getTimeInterval());

        mCurrentKlineIndexFlag = KlineIndexFlag.getFlagByValue(kLineGlobalSetting.getMainIndicatorName());
        mCurrentIndexFlag = IndexFlag.getFlagByValue(kLineGlobalSetting.getIndicatorName());

        // The flag is turned back into its time label and then found in the user's order; a
        // position of five or more goes to the More tab with that label.
        String selectTime = mFlagMapAndTime.get(mCurrentKlineTimeFlag);
        int index = mSortedTimes.indexOf(selectTime);
        TabLayout.Tab selectTab;
        if (index >= MORE_TAB_POS) {
            selectTab = mTab.getTabAt(MORE_TAB_POS);
            ((TextView) selectTab.getTag()).setText(selectTime);
        } else {
            selectTab = mTab.getTabAt(index);
        }
        // If the label is not in mSortedTimes the index is -1 and getTabAt returns null, so select
        // would fail here.
        selectTab.select();
    }

    public class OnPressMoreTimeTabListener implements OnTouchListener {

        private final TabLayout.Tab tab;
        private final TextView textView;

        public OnPressMoreTimeTabListener(TabLayout.Tab tab) {
            this.tab = tab;
            textView = (TextView) tab.getTag();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN is needed to get the ACTION_UP that opens the popup.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                textView.setTextColor(getResources().getColor(R.color.theme));
                // type 0: time period options
                KLineOptionPopup popup = new KLineOptionPopup((Activity) getContext(), 0, true);
                if (tab.isSelected()) {
                    // The popup lists only the times past the visible tabs, so a position in
                    // mSortedTimes maps to popup index minus five; for example sorted index 7
                    // gives popup index 2. Only set when the More tab already shows a chosen time.
                    popup.setSelectIndex(mSortedTimes.indexOf(textView.getText().toString()) - TAB_COUNT + 1);
                }
                popup.setEventCallBack(new KLineOptionPopup.OnEventCallBack() {
                    @Override
                    public void onOptionChanged(int type, int index, String name, boolean isSelect) {
                        KLineTimeFlag newKLineTimeFlag = mTimeAndFlagMap.get(name);
                        // Choosing the time that is already current does nothing, so no duplicate
                        // change is reported.
                        if (mCurrentKlineTimeFlag != newKLineTimeFlag) {
                            textView.setTextColor(getResources().getColor(R.color.tc_primary));
                            textView.setText(name);
                            // An unselected tab reports through onTabSelected; an already selected
                            // one gets no callback from TabLayout, so the change is reported here.
                            if (!tab.isSelected()) {
                                tab.select();
                            } else {
                                mCurrentKlineTimeFlag = newKLineTimeFlag;
                                if (mSelectorChangeListener != null) {
                                    mSelectorChangeListener.onTimeChange(mCurrentKlineTimeFlag);
                                }
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (tab.isSelected()) {
                            textView.setTextColor(getResources().getColor(R.color.tc_primary));
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.tc_secondary));
                        }
                    }

                    @Override
                    public boolean onBottomButtonPressed() {
                        ActivityRouter.router(getContext(), SelectKLinePeriodActivity.class);
                        return true;
                    }
                });
                popup.showAsDropDown(mTab);
                return true;
            }
            return false;
        }
    }

    public class OnPressIndicatorTabListener implements OnTouchListener {

        private final TextView textView;

        public OnPressIndicatorTabListener(TabLayout.Tab tab) {
            textView = (TextView) tab.getTag();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                textView.setTextColor(getResources().getColor(R.color.theme));
                // type 1: indicator options
                KLineOptionPopup popup = new KLineOptionPopup((Activity) getContext(), 1, true);
                // CLOSE is passed as -1 so the popup shows no option selected for that chart.
                popup.setSelectIndex(mCurrentKlineIndexFlag.getIndex() == KlineIndexFlag.CLOSE.getIndex() ? -1 : mCurrentKlineIndexFlag.getIndex(),
                        mCurrentIndexFlag.getIndex() == IndexFlag.CLOSE.getIndex() ? -1 : mCurrentIndexFlag.getIndex());
                popup.setEventCallBack(new KLineOptionPopup.OnEventCallBack() {
                    @Override
                    public void onOptionChanged(int type, int index, String name, boolean isSelect) {
                        // type 1 is the main chart line, anything else the sub indicator
                        if (type == 1) {
                            // Deselecting an option turns that chart's indicator off by setting it
                            // to CLOSE.
                            mCurrentKlineIndexFlag = isSelect ? KlineIndexFlag.getFlagByIndex(index) : KlineIndexFlag.CLOSE;
                            if (mSelectorChangeListener != null) {
                                mSelectorChangeListener.onLineChange(mCurrentKlineIndexFlag);
                            }
                        } else {
                            mCurrentIndexFlag = isSelect ? IndexFlag.getFlagByIndex(index) : IndexFlag.CLOSE;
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
                popup.show(mTab);
            }
            return false;
        }
    }

}
