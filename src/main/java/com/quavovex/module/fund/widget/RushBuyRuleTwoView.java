package com.quavovex.module.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavovex.module.fund.R;

/**
 * 抢购规则-购买规则
 */
public class RushBuyRuleTwoView extends RelativeLayout {
    public RushBuyRuleTwoView(Context context) {
        super(context);
        initView();
    }

    public RushBuyRuleTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RushBuyRuleTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RushBuyRuleTwoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Layout content only, as in RushBuyRuleOneView; each constructor inflates this view once.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.bmf_view_rush_buy_rule_two, this);
    }
}
