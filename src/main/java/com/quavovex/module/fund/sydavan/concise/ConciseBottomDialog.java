package com.quavovex.module.fund.sydavan.concise;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.sydavan.detail.pop.BankCouponBean;
import com.quavovex.module.fund.sydavan.detail.pop.PBankBuyModel;
import com.quavovex.www.quavovex_library.widget.BottomDialogBase;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Bottom dialog listing subscription details and an optional coupon.
 */
public class ConciseBottomDialog extends BottomDialogBase implements View.OnClickListener {

    private BaseCallback<Object> mCallback;
    private TextView tv_subscription_amount;
    private LinearLayout ll_container;
    private View imgClose;
    private View bt_go_im;
    private View include_coupons;
    private View line_dash;

    public ConciseBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.bmf_dialog_concise_detail_current);
        tv_subscription_amount = (TextView) findViewById(R.id.tv_subscription_amount);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        imgClose = findViewById(R.id.img_close);
        bt_go_im = findViewById(R.id.bt_go_im);
        include_coupons = findViewById(R.id.include_coupons);
        line_dash = findViewById(R.id.line_dash);
        // A callback must be set before this button is clicked.
        bt_go_im.setOnClickListener(view -> {
            mCallback.callback("");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        imgClose.setOnClickListener(view -> {
            ConciseBottomDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Both strings are built but their results are not used.
        String securityLevel = this.getContext().getString(R.string.lab_security_leve_low);
        this.getContext().getString(R.string.tip_safety_low_please_binding, securityLevel);

        // Set to not cancelable, so the dialog closes through the close icon.
        setCancel(false);
    }

    public BaseCallback<Object> getmCallback() {
        return mCallback;
    }

    /**
     * show dialog.
     *
     * @param tvSubscriptionAmount subscription amount
     * @param details              details detail bean list
     */
    public void show(String tvSubscriptionAmount, List<DetailBean> details, PBankBuyModel.CheckBean checkBean) {
        if (checkBean != null) {
            include_coupons.setVisibility(View.VISIBLE);
            line_dash.setVisibility(View.VISIBLE);
            // The coupon bean is used without a null check, so a checkBean must always carry a
            // coupon.
            BankCouponBean mBankCouponBean = checkBean.getMBankCouponBean();
            View tvImageMark = findViewById(R.id.tv_image_mark);
            tvImageMark.setVisibility(View.GONE);

            TextView tvInfoLabel = (TextView) findViewById(R.id.tv_item_info_label);
            tvInfoLabel.setText(mBankCouponBean.getTitle());
            tvInfoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_primary));
            TextView tvInterestRates = (TextView) findViewById(R.id.tv_interest_rates);
            tvInterestRates.setText(mBankCouponBean.getAmmount());
            TextView tvExtraReturn = (TextView) findViewById(R.id.tv_expected_return);
            tvExtraReturn.setText(mBankCouponBean.getProfit());
            TextView tvTotalExtraReturn = (TextView) findViewById(R.id.tv_expected_return_total);
            tvTotalExtraReturn.setText(mBankCouponBean.getProfitAll());
            TextView tvCouponUseLimit = (TextView) findViewById(R.id.tv_use_coupon_limit);
            tvCouponUseLimit.setText(mBankCouponBean.getTip());
        } else {
            include_coupons.setVisibility(View.GONE);
            line_dash.setVisibility(View.GONE);
        }
        show(tvSubscriptionAmount, details);
    }

    public void updateView(List<DetailBean> details) {
        // Clears the old rows first, so repeated calls replace the rows rather than add to them.
        ll_container.removeAllViews();
        for (int i = 0; i < details.size(); i++) {
            DetailBean detailBean = details.get(i);
            addView(ll_container, detailBean);
        }
    }

    public void show(String tvSubscriptionAmount, List<DetailBean> details) {
        tv_subscription_amount.setText(tvSubscriptionAmount);
        updateView(details);
        super.show();
    }


    private void addView(ViewGroup container, final DetailBean detailBean) {
        View itemView = View.inflate(getContext(), R.layout.bmf_item_dialog_concise_detail, null);
        TextView mTvNameView = (TextView) itemView.findViewById(R.id.tv_name);
        TextView mTvContentView = (TextView) itemView.findViewById(R.id.tv_item_content);
        mTvNameView.setText(detailBean.name);
        mTvContentView.setText(detailBean.content);
        // 0 means no color, so the layout's default text color stays.
        if (detailBean.txtColor > 0) {
            mTvContentView.setTextColor(ContextCompat.getColor(getContext(), detailBean.txtColor));
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        itemView.setLayoutParams(layoutParams);
        container.addView(itemView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // No view sets this tag, so the value read here is unused.
        DetailBean tag = (DetailBean) view.getTag();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setmCallback(BaseCallback<Object> mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * A detail row: label, value and an optional color resource, which is 0 when unset.
     */
    public static class DetailBean implements Parcelable {
        private int txtColor = 0;
        private String name;
        private String content;

        public DetailBean(String name, String content) {
            this.name = name;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public int getTxtColor() {
            return txtColor;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTxtColor(int txtColorResId) {
            this.txtColor = txtColorResId;
        }

        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel in) {
                return new DetailBean(in);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Refer to #writeToParcel() to understand the order of reading/writting
         */
        public DetailBean(Parcel in) {
            // The read order must match writeToParcel: color, then name, then content.
            txtColor = in.readInt();
            name = in.readString();
            content = in.readString();
        }

        public DetailBean(String name, String content, int txtColorResId) {
            this.txtColor = txtColorResId;
            this.name = name;
            this.content = content;
        }

        /**
         * Save the object to a parcel
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing this order requires the same change in the Parcel constructor.
            dest.writeInt(txtColor);
            dest.writeString(name);
            dest.writeString(content);
        }
    }
}
