package com.quavovex.module.fund.sydavan.v2.record;

import android.os.Bundle;

import com.quavovex.module.fund.sydavan.v2.ProductCurrentPresenter;
import com.quavovex.module.fund.sydavan.v2.ProductTimeFragment;
import com.quavovex.module.fund.sydavan.v2.RecordeFinancialCardPresenter;

/**
 * Reuses the time-product screen, swapping in a record presenter and a different tab mode.
 */
public class FinancialCardFragment extends ProductTimeFragment {
    public static ProductTimeFragment getInstance() {
        return new FinancialCardFragment();
    }

    /**
     * 获取view层，presenter实现类对象
     */
    @Override
    public ProductCurrentPresenter getPresenter() {
        return new RecordeFinancialCardPresenter(mActivity);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Runs after super.initViews so fgmFundTab is already set up before its mode is changed.
        fgmFundTab.setTabMode(1);
    }
}
