package com.quavovex.module.fund.sydavan.v2.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;

/**
 * Tab page backed by a plain view rather than a fragment; the title comes from setName and
 * getmFragment always returns null.
 */
public class ProductActiveView extends LinearLayout implements IFragmentBean {

    private TextView tvDesc;

    private View mRootView;

    private String name;

    public ProductActiveView(Context context) {
        this(context, null);
    }

    public ProductActiveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductActiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mRootView = inflate(getContext(), R.layout.bmf_widget_product_activity_info_view, this);
        tvDesc = mRootView.findViewById(R.id.tip_product_desc);
    }


    /**
     * Returns null until setName has been called.
     */
    @Override
    public String getmTitle() {
        return name;
    }

    /**
     * tvDesc is bound in initView, which every constructor runs, so this is usable right after
     * construction.
     */
    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    @Nullable
    @Override
    public RxBaseFragment getmFragment() {
        return null;
    }

    public void setName(String data) {
        name = data;
    }


}
