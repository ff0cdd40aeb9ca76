package com.quavovex.module.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavovex.module.fund.R;

/**
 * 抢购规则-活动规则
 */
public class RushBuyRuleOneView extends RelativeLayout {
    public RushBuyRuleOneView(Context context) {
        super(context);
        initView();
    }

    public RushBuyRuleOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RushBuyRuleOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RushBuyRuleOneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Layout content only; nothing in the inflated rule view is looked up or changed later.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.bmf_view_rush_buy_rule_one, this);

    }
}
