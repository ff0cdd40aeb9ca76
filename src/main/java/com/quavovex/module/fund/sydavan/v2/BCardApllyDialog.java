package com.quavovex.module.fund.sydavan.v2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.BankFinancialCardBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.model.WebUrlComBean;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.OrderUtils;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirmation dialog for a card apply. Views are bound in initData, so setApplyBean and the
 * setTitle/setConfirmText setters must run after construction, not before.
 */
public class BCardApllyDialog extends BaseDialogUtils implements View.OnClickListener {
    private Map<String,Object> bundle=new HashMap<>();
    public TextView tvTitle,tvOk,tvAmount;
    public TextView tv_interest_cycle, tv_item_rate, tv_item_time, tip_item_desc;
    private BaseCallback<BankFinancialCardBean> okCallBack;
    private BankFinancialCardBean mData;

    public BCardApllyDialog(Context context) {
        super(context);
        setLayout(R.layout.bmf_dialog_bcard_apply);
        initBuilder();

    }

    public Map<String, Object> getBundle() {
        return bundle;
    }

    public BaseCallback<BankFinancialCardBean> getOkCallBack() {
        return okCallBack;
    }

    @Override
    public void initData() {
        tvTitle=(TextView) mRoot.findViewById(R.id.tv_dialog_two_title);
        tvOk=(TextView) mRoot.findViewById(R.id.tv_dialog_two_confirm);
        tvAmount=(TextView)mRoot.findViewById(R.id.tv_expect_profit);
        tv_interest_cycle = (TextView) mRoot.findViewById(R.id.tv_interest_cycle);
        tv_item_rate = (TextView) mRoot.findViewById(R.id.tv_item_rate);
        tv_item_time = (TextView) mRoot.findViewById(R.id.tv_item_time);
        tip_item_desc = (TextView) mRoot.findViewById(R.id.tip_item_desc);
        // Only the confirm view gets this listener; the cancel branch in onClick runs only if
        // something else routes the cancel view's clicks here.
        tvOk.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId()==R.id.tv_dialog_two_cancel){
            dismiss();
            if(mCallBack!=null){
                    mCallBack.cancel();
            }
        }else  if(v.getId()==R.id.tv_dialog_two_confirm){
            // The dialog is dismissed before the callback runs, so the callback can open another
            // dialog without this one on top. It receives the bean last passed to setApplyBean, or
            // null if none was set.
            dismiss();
            if(okCallBack!=null){
                okCallBack.callback(mData);
            }
        }
        // Analytics tracking runs after either branch, and also for clicks that match neither id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置申购数据
     */
    public void setApplyBean(BankFinancialCardBean data) {
        mData = data;
        // data must not be null; its coin symbol is shown through its alias in both the amount and
        // the description.
        String aliasSymbol = AliasManager.getAliasSymbol(data.getCoin_symbol());
        tvTitle.setText(OrderUtils.getCardTitle(data.getCard_type()));
        tvAmount.setText(data.getFace_value() + " " + aliasSymbol);
        tv_interest_cycle.setText(data.getPeriod() + " " + mContext.getString(R.string.cbb_details_day));
        tv_item_rate.setText(NumberFormatUtils.percent(data.getRate(), 2));

        WebUrlComBean webUrl = WebUrlBeanParseUtils.parseWebUrlCommBean(data.getRule());

        // A missing rule or a limit of 0 shows "--" instead of a deadline.
        if (webUrl != null && webUrl.getLimit() != 0) {
            long time = DateUtils.getMillisecond(data.getCreatedAt());
            // Deadline is creation time plus limit days in milliseconds; the 24L keeps the product
            // in long arithmetic. For example, limit 7 adds 7 * 86,400,000 = 604,800,000 ms.
            long limitTime = time + 24L * 60 * 60 * 1000 * webUrl.getLimit();
            tv_item_time.setText(DateUtils.formatLong(limitTime, "yyyy-MM-dd HH:mm"));
        } else {
            tv_item_time.setText("--");
        }

        tip_item_desc.setText(mContext.getString(R.string.tip_bcard_dialog_desc, data.getFace_value(), aliasSymbol));
    }

    public BCardApllyDialog setBundle(Map<String, Object> bundle) {
        this.bundle = bundle;
        return this;
    }


    public void setOkCallBack(BaseCallback<BankFinancialCardBean> okCallBack) {
        this.okCallBack = okCallBack;
    }

    public BCardApllyDialog setTitle(String title,Drawable drawable){
        // The drawable goes above the text. setCompoundDrawables uses the drawable's own bounds,
        // so the caller must set them or it will not show.
        tvTitle.setCompoundDrawables(null,drawable,null,null);
        tvTitle.setText(title);
        return this;
    }

    public BCardApllyDialog setTitle(String title){
        tvTitle.setText(title);
        return this;
    }

    public BCardApllyDialog setConfirmText(String confirm){
        tvOk.setText(confirm);
        return this;
    }
}
