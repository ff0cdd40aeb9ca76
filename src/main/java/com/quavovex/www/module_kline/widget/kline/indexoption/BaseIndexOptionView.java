package com.quavovex.www.module_kline.widget.kline.indexoption;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract option bar whose tab selection drives the K-line period, main indicator and sub
 * indicator; subclasses supply the tabs and report changes through mSelectorChangeListener.
 */
public abstract class BaseIndexOptionView extends LinearLayout implements TabLayout.OnTabSelectedListener {
    public OnSelectorChangeListener mSelectorChangeListener;

    public BaseIndexOptionView(Context context) {
        this(context,null);
    }

    public BaseIndexOptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseIndexOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initData runs before initView, and both run inside the super constructor, so subclass
        // field initializers have not run yet; anything initView reads must be set in initData.
        initData();
        initView();
    }

    public abstract void initView();
    public abstract void initData();

    public void setOnSelectorChangeListener(OnSelectorChangeListener selectorChangeListener) {
        mSelectorChangeListener = selectorChangeListener;
    }

    /**
     * Sizes each tab to the natural width of its custom content instead of the TabLayout default;
     * expects every tab view to contain ll_option_wrapper.
     */
    public void setTabAverage(TabLayout tabLayout){
        // TabLayout's first child is the strip holding the tab views.
        LinearLayout tabParent = (LinearLayout) tabLayout.getChildAt(0);
        int tabChildCount = tabParent.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabView = tabParent.getChildAt(i);
            View optionLayout = tabView.findViewById(R.id.ll_option_wrapper);
            // An unspecified measure (0, 0) gives the wrap-content width of the content.
            optionLayout.measure(0,0);
            int layoutWidth = optionLayout.getMeasuredWidth();
            LinearLayout.LayoutParams layoutParams = (LayoutParams) tabView.getLayoutParams();
            // 对Tab设置宽度
            layoutParams.width = layoutWidth;
            tabView.setLayoutParams(layoutParams);
        }
    }

    public interface OnSelectorChangeListener {

        /**
         *  周期变化
         * @param timeFlag 当前的周期
         */
        void onTimeChange(KLineTimeFlag timeFlag);

        /**
         *  主要指数变化
         * @param lineFlag 指数线
         */
        void onLineChange(KlineIndexFlag lineFlag);

        /**
         *  其余指数变化
         * @param index 其余指数
         */
        void onIndexChange(IndexFlag index);
    }
}
