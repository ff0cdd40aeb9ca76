package com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.module_shortcut_buy.R;
import com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.PaymentCodeDialog;
import com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.FenvaNiaOrderDetailActivity;
import com.frank.www.base_library.utils.CopyUtils;

/**
 * Shows how to pay for an order: payee, account and optional QR code for Alipay or WeChat, or
 * payee, card number, bank and branch for a bank card. Tapping a row copies its value.
 */
public class PaymentWayFragment extends RxBaseFragment {


    private LinearLayout ll_payment_qr;
    private LinearLayout ll_payment_title_one;
    private LinearLayout ll_payment_title_two;
    private LinearLayout ll_payment_title_three;
    private LinearLayout ll_payment_title_four;
    private TextView tv_payment_title_one;
    private TextView tv_payment_title_two;
    private TextView tv_payment_title_three;
    private TextView tv_payment_title_four;
    private TextView tv_payment_content_one;
    private TextView tv_payment_content_two;
    private TextView tv_payment_content_three;
    private TextView tv_payment_content_four;
    private String imageUrl;

    private ImageView iv_payment_icon_one;
    private ImageView iv_payment_icon_two;
    private ImageView iv_payment_icon_three;
    private ImageView iv_payment_icon_four;

    private ScaleAnimation scaleAnimation;
    private boolean animFlag = true;
    private FenvaNiaOrderDetailActivity activity;

    /**
     * Adds no handling of its own; it exists to schedule the delayed icon resets on the thread
     * that created it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.scb_fragment_payment_way;
    }

    @Override
    public void initData() {
        // initData must run before initToolbar and initViews, which use these views without null
        // checks.
        ll_payment_title_one = parentView.findViewById(R.id.ll_payment_title_one);
        ll_payment_title_two = parentView.findViewById(R.id.ll_payment_title_two);
        ll_payment_title_three = parentView.findViewById(R.id.ll_payment_title_three);
        ll_payment_title_four = parentView.findViewById(R.id.ll_payment_title_four);
        ll_payment_qr = parentView.findViewById(R.id.ll_payment_qr);
        tv_payment_title_one = parentView.findViewById(R.id.tv_payment_title_one);
        tv_payment_title_two = parentView.findViewById(R.id.tv_payment_title_two);
        tv_payment_title_three = parentView.findViewById(R.id.tv_payment_title_three);
        tv_payment_title_four = parentView.findViewById(R.id.tv_payment_title_four);

        tv_payment_content_one = parentView.findViewById(R.id.tv_payment_content_one);
        tv_payment_content_two = parentView.findViewById(R.id.tv_payment_content_two);
        tv_payment_content_three = parentView.findViewById(R.id.tv_payment_content_three);
        tv_payment_content_four = parentView.findViewById(R.id.tv_payment_content_four);
        iv_payment_icon_one = parentView.findViewById(R.id.iv_payment_icon_one);
        iv_payment_icon_two = parentView.findViewById(R.id.iv_payment_icon_two);
        iv_payment_icon_three = parentView.findViewById(R.id.iv_payment_icon_three);
        iv_payment_icon_four = parentView.findViewById(R.id.iv_payment_icon_four);

        // The cast means this fragment may only be hosted by FenvaNiaOrderDetailActivity; any
        // other host throws ClassCastException here.
        activity = (FenvaNiaOrderDetailActivity) getActivity();
    }

    @Override
    public void initToolbar() {
        // The click listeners below need mActivity, activity and the views, so this must run after
        // initData.
        scaleAnimation  = (ScaleAnimation) AnimationUtils.loadAnimation(mActivity,R.anim.scale_anim);
        ll_payment_title_one.setOnClickListener(v -> {
            // animFlag is shared by all four copy rows, so while any icon is animating (200 ms)
            // every copy tap is ignored, not just taps on the same row.
            if (!animFlag) return;
            animFlag = false;
            CopyUtils.copy(mActivity, tv_payment_content_one.getText().toString());
            iv_payment_icon_one.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.scb_vector_icon_copy_focus));
            iv_payment_icon_one.startAnimation(scaleAnimation);
            // After 200 ms the flag is released and the icon returns to the plain copy drawable;
            // clearAnimation stops the scale even if it has not finished by then.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animFlag = true;
                    iv_payment_icon_one.clearAnimation();
                    iv_payment_icon_one.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.scb_vector_icon_copy));
                }
            },200);
        });
        ll_payment_title_two.setOnClickListener(v -> {
            if (!animFlag) return;
            animFlag = false;
            CopyUtils.copy(mActivity, tv_payment_content_two.getText().toString());
            // Only this row reloads the animation before starting it; rows one, three and four
            // reuse the instance loaded in initToolbar, which is replaced here after the first tap
            // on row two.
            scaleAnimation  = (ScaleAnimation) AnimationUtils.loadAnimation(mActivity,R.anim.scale_anim);
            iv_payment_icon_two.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.scb_vector_icon_copy_focus));
            iv_payment_icon_two.startAnimation(scaleAnimation);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animFlag = true;
                    iv_payment_icon_two.clearAnimation();
                    iv_payment_icon_two.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.scb_vector_icon_copy));
                };
            },200);
        });
        ll_payment_title_three.setOnClickListener(v -> {
            if (!animFlag) return;
            animFlag = false;
            CopyUtils.copy(mActivity, tv_payment_content_three.getText().toString());
            iv_payment_icon_three.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.scb_vector_icon_copy_focus));
            iv_payment_icon_three.startAnimation(scaleAnimation);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animFlag = true;
                    iv_payment_icon_three.clearAnimation();
                    iv_payment_icon_three.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.scb_vector_icon_copy));
                }
            },200);
        });
        ll_payment_title_four.setOnClickListener(v -> {
            if (!animFlag) return;
            animFlag = false;
            CopyUtils.copy(mActivity, tv_payment_content_four.getText().toString());
            iv_payment_icon_four.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.scb_vector_icon_copy_focus));
            iv_payment_icon_four.startAnimation(scaleAnimation);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animFlag = true;
                    iv_payment_icon_four.clearAnimation();
                    iv_payment_icon_four.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.scb_vector_icon_copy));
                }
            },200);
        });
        ll_payment_qr.setOnClickListener(new View.OnClickListener() {
            // Created on the first QR tap and then reused, so later taps only refresh the picture
            // and show the same dialog again.
            PaymentCodeDialog paymentCodeDialog;
            @Override
            public void onClick(View v) {
                if (paymentCodeDialog == null){
                    paymentCodeDialog = new PaymentCodeDialog(mActivity);
                    paymentCodeDialog.setOnclickDialogListener(new PaymentCodeDialog.OnClickPayCodeDialogListener() {
                        @Override
                        public void OnClickDialog() {
                            // The picture is stored only when the host activity reports that
                            // permission is granted; otherwise the dialog click does nothing.
                            if (activity.isPeriMission()){
                                paymentCodeDialog.storePic();
                            }
                        }
                    });
                }
                // imageUrl is set only for status 1 and 2; for status 4 the QR row is hidden, so
                // this click is not expected to happen with a null URL.
                paymentCodeDialog.showPic(imageUrl);
                paymentCodeDialog.showDialog();
            }
        });
    }



    /**
     * Reads the payment data from the Bundle passed in as savedInstanceState; a null Bundle throws
     * here.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        // 1: Alipay, 2: WeChat, 4: bank card
        int status = savedInstanceState.getInt(FenvaNiaOrderDetailActivity.PAYMENT_STATUS);
        // Any status other than 1, 2 or 4 leaves the layout untouched, so rows keep their
        // layout-defined visibility and text.
        switch (status) {
            case 1:
                ll_payment_title_one.setVisibility(View.VISIBLE);
                ll_payment_title_two.setVisibility(View.VISIBLE);
                ll_payment_title_three.setVisibility(View.GONE);
                ll_payment_title_four.setVisibility(View.GONE);
                ll_payment_qr.setVisibility(View.VISIBLE);
                tv_payment_title_one.setText(R.string.scb_payee);
                tv_payment_title_two.setText(R.string.scb_alipay_account);
                // getString returns null when a key is absent, and setText(null) shows an empty
                // row, so a copy tap then copies an empty string.
                tv_payment_content_one.setText(savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_REAL_NAME));
                tv_payment_content_two.setText(savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_ACCOUNT));
                imageUrl = savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_URL);
                break;
            case 2:
                ll_payment_title_one.setVisibility(View.VISIBLE);
                ll_payment_title_two.setVisibility(View.VISIBLE);
                ll_payment_title_three.setVisibility(View.GONE);
                ll_payment_title_four.setVisibility(View.GONE);
                ll_payment_qr.setVisibility(View.VISIBLE);
                tv_payment_title_one.setText(R.string.scb_payee);
                tv_payment_title_two.setText(R.string.scb_wechat_account);
                tv_payment_content_one.setText(savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_REAL_NAME));
                tv_payment_content_two.setText(savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_ACCOUNT));
                imageUrl = savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_URL);
                break;

            // Bank cards have no QR code, so the QR row is hidden and imageUrl stays unset.
            case 4:
                ll_payment_title_one.setVisibility(View.VISIBLE);
                ll_payment_title_two.setVisibility(View.VISIBLE);
                ll_payment_title_three.setVisibility(View.VISIBLE);
                ll_payment_title_four.setVisibility(View.VISIBLE);
                ll_payment_qr.setVisibility(View.GONE);
                tv_payment_title_one.setText(R.string.scb_payee);
                tv_payment_title_two.setText(R.string.scb_bank_num);
                tv_payment_title_three.setText(R.string.scb_bank_name);
                tv_payment_title_four.setText(R.string.scb_bank_branch_name);
                tv_payment_content_one.setText(savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_REAL_NAME));
                tv_payment_content_two.setText(savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_ACCOUNT));
                tv_payment_content_three.setText(savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_NAME));
                tv_payment_content_four.setText(savedInstanceState.getString(FenvaNiaOrderDetailActivity.DETAIL_BRANCH_NAME));
                break;
        }
    }





}
