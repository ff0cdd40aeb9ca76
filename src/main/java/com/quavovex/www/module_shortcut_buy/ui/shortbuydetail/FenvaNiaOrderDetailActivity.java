package com.quavovex.www.module_shortcut_buy.ui.shortbuydetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.module_shortcut_buy.R;
import com.quavovex.www.module_shortcut_buy.bean.PayQuickMoneyBean;
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean;
import com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.fragment.PaymentFragmentPagerAdapter;
import com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.fragment.PaymentWayFragment;
import com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.mvp.OrderDetailContract;
import com.quavovex.www.module_shortcut_buy.ui.shortbuydetail.mvp.OrderDetailPresent;
import com.quavovex.www.module_shortcut_buy.utils.DateUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CopyUtils;
import com.google.android.material.tabs.TabLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenvaNiaOrderDetailActivity extends RxBaseActivity implements OrderDetailContract.View {
    private TabLayout tabLayout;
    private ViewPager viewpager;
    public List<Fragment> fragments = new ArrayList<>();
    private PaymentFragmentPagerAdapter pagerAdapter;
    private TextView tv_scb_ensure_payment;
    private ImageView iv_back;
    private LinearLayout ll_error_title;
    private LinearLayout ll_order_detail;
    private LinearLayout ll_payment_detail;
    private OrderDetailPresent presenter;
    private TextView tv_failed_result;
    private TextView tv_delay_time;
    private TextView tv_other_status_title;
    private String serialId;
    private ScaleAnimation scaleAnimation;
    private ImageView iv_icon_copy_one, iv_icon_copy_two, iv_icon_copy_three, iv_icon_copy_four;
    private LinearLayout ll_waiting_payment_title, ll_payment_title_one, ll_payment_title_two, ll_payment_title_three, ll_payment_title_four, ll_payment_qr;
    private TextView tv_payment_time, tv_payment_way;
    private PaymentWayEnsureDialog paymentWayEnsureDialog;
    private TextView tv_payment_title_one, tv_payment_title_two, tv_payment_title_three, tv_payment_title_four,
            tv_payment_content_one, tv_payment_content_two, tv_payment_content_three, tv_payment_content_four;
    private TextView tv_scb_detail_order_num, tv_scb_detail_order_time, tv_scb_detail_single_price, tv_scb_detail_coin_amount, tv_scb_detail_order_money;
    private PaymentCodeDialog paymentCodeDialog;
    private String imageUrl;
    private boolean animFlag = true;

    public static String DETAIL_REAL_NAME = "real_name";
    public static String DETAIL_NAME = "name";
    public static String DETAIL_BRANCH_NAME = "branch_name";
    public static String DETAIL_ACCOUNT = "account";
    public static String DETAIL_URL = "url";
    public static String PAYMENT_STATUS = "status";
    public static final int PAYMENT_ALIPAY = 1;
    public static final int PAYMENT_WECHAT = 2;
    public static final int PAYMENT_BANK = 4;
    private ProgressDialog dialog;
    private long delayTime;
    private final int REQUEST_CODE = 201;
    private int postion;
    /**
     * One-second countdown driven by message 1. Each tick subtracts a second, redraws the label
     * and re-posts itself until delayTime reaches zero. Any other `what` value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                delayTime--;
                tv_delay_time.setText(getString(R.string.remain) + " " + getSecondTime(delayTime));
                // Stopping at zero clears every pending message and runnable on this handler,
                // including the 200 ms copy-icon resets posted from the click listeners.
                if (delayTime <= 0) {
                    mHandler.removeCallbacksAndMessages(null);
                } else mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    // Formats a number of seconds as mm′ss″
    private String getSecondTime(long seconds) {
        long second = seconds % 60;
        long minute = seconds / 60;
        String t_second = second < 10 ? "0" + second : second + "";
        String t_minute = minute < 10 ? "0" + minute : minute + "";
        return t_minute + "′" + t_second + "″";
    }

    private int showStatus;

    /**
     * Opens the detail screen for one order. The orderId is read back in initData as the serialId
     * sent to the presenter. showStatus is stored, but nothing shown here reads it.
     */
    public static void start(Context context, String orderId, int showStatus) {
        Intent intent = new Intent(context, FenvaNiaOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("showStatus", showStatus);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        setLightStutasBarStyle(R.color.bg_page);
        presenter = new OrderDetailPresent(this);
        dialog = new ProgressDialog(this);
        serialId = getIntent().getStringExtra("orderId");
        showStatus = getIntent().getIntExtra("showStatus", 0);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);
        iv_back = findViewById(R.id.iv_back);
        pagerAdapter = new PaymentFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        tv_scb_ensure_payment = findViewById(R.id.tv_scb_ensure_payment);
        ll_error_title = findViewById(R.id.ll_error_title);
        ll_order_detail = findViewById(R.id.ll_order_detail);
        ll_payment_detail = findViewById(R.id.ll_payment_detail);
        tv_failed_result = findViewById(R.id.tv_failed_result);
        ll_waiting_payment_title = findViewById(R.id.ll_waiting_payment_title);
        tv_delay_time = findViewById(R.id.tv_delay_time);
        tv_other_status_title = findViewById(R.id.tv_other_status_title);
        tv_payment_way = findViewById(R.id.tv_payment_way);
        ll_payment_title_one = findViewById(R.id.ll_payment_title_one);
        ll_payment_title_two = findViewById(R.id.ll_payment_title_two);
        ll_payment_title_three = findViewById(R.id.ll_payment_title_three);
        ll_payment_title_four = findViewById(R.id.ll_payment_title_four);
        tv_payment_title_one = findViewById(R.id.tv_payment_title_one);
        tv_payment_title_two = findViewById(R.id.tv_payment_title_two);
        tv_payment_title_three = findViewById(R.id.tv_payment_title_three);
        tv_payment_title_four = findViewById(R.id.tv_payment_title_four);
        tv_payment_content_one = findViewById(R.id.tv_payment_content_one);
        tv_payment_content_two = findViewById(R.id.tv_payment_content_two);
        tv_payment_content_three = findViewById(R.id.tv_payment_content_three);
        tv_payment_content_four = findViewById(R.id.tv_payment_content_four);
        ll_payment_qr = findViewById(R.id.ll_payment_qr);
        tv_payment_time = findViewById(R.id.tv_payment_time);
        paymentWayEnsureDialog = new PaymentWayEnsureDialog(this.mContext);
        tv_scb_detail_order_num = findViewById(R.id.tv_scb_detail_order_num);
        tv_scb_detail_order_time = findViewById(R.id.tv_scb_detail_order_time);
        tv_scb_detail_single_price = findViewById(R.id.tv_scb_detail_single_price);
        tv_scb_detail_coin_amount = findViewById(R.id.tv_scb_detail_coin_amount);
        tv_scb_detail_order_money = findViewById(R.id.tv_scb_detail_order_money);
        iv_icon_copy_one = findViewById(R.id.iv_icon_copy_one);
        iv_icon_copy_two = findViewById(R.id.iv_icon_copy_two);
        iv_icon_copy_three = findViewById(R.id.iv_icon_copy_three);
        iv_icon_copy_four = findViewById(R.id.iv_icon_copy_four);
        refreshData();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initToolBar() {
        // This local PaymentCodeDialog hides the field of the same name. The QR click listener
        // below uses this local instance.
        PaymentCodeDialog paymentCodeDialog = new PaymentCodeDialog(this.mContext);
        paymentCodeDialog.setOnclickDialogListener(() -> {
            // Saving the QR image goes ahead only when storage permission is already held.
            // Otherwise the request is made and the user has to tap again after granting it.
            if (isPeriMission()) {
                paymentCodeDialog.storePic();
            }
        });
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        this.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_scb_ensure_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentWayEnsureDialog.showDialog();
            }
        });
        paymentWayEnsureDialog.setmOnclickDialogListener(new PaymentWayEnsureDialog.OnClickPayMoneyDialogListener() {
            @Override
            public void OnClickDialog(String payType) {
                Map<String, Object> map = new HashMap<>();
                map.put("serialId", serialId);
                map.put("paymentFlag", payType);
                presenter.payQuickMoney(map);
                dialog.show();
            }
        });
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.scale_anim);
        ll_payment_qr.setOnClickListener((view) -> {
            paymentCodeDialog.showPic(imageUrl);
            paymentCodeDialog.showDialog();
        });
        ll_payment_title_one.setOnClickListener((view) -> {
            // Ignores taps during the 200 ms feedback window. Without this, repeated taps would
            // restart the animation and queue extra resets.
            if (!animFlag) {
                return;
            }
            animFlag = false;
            CopyUtils.copy(mContext, tv_payment_content_one.getText().toString());
            iv_icon_copy_one.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scb_vector_icon_copy_focus));
            iv_icon_copy_one.startAnimation(scaleAnimation);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animFlag = true;
                    iv_icon_copy_one.clearAnimation();
                    iv_icon_copy_one.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scb_vector_icon_copy));
                }
            },200);
        });
        ll_payment_title_two.setOnClickListener((view) -> {
            if (!animFlag) {
                return;
            }
            animFlag = false;
            CopyUtils.copy(mContext, tv_payment_content_two.getText().toString());
            iv_icon_copy_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scb_vector_icon_copy_focus));
            iv_icon_copy_two.startAnimation(scaleAnimation);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animFlag = true;
                    iv_icon_copy_two.clearAnimation();
                    iv_icon_copy_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scb_vector_icon_copy));
                }
            },200);
        });
        ll_payment_title_three.setOnClickListener((view) -> {
            if (!animFlag) {
                return;
            }
            animFlag = false;
            CopyUtils.copy(mContext, tv_payment_content_three.getText().toString());
            iv_icon_copy_three.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scb_vector_icon_copy_focus));
            iv_icon_copy_three.startAnimation(scaleAnimation);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animFlag = true;
                    iv_icon_copy_three.clearAnimation();
                    iv_icon_copy_three.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scb_vector_icon_copy));
                }
            },200);
        });
        ll_payment_title_four.setOnClickListener((view) -> {
            if (!animFlag) {
                return;
            }
            animFlag = false;
            CopyUtils.copy(mContext, tv_payment_content_four.getText().toString());
            iv_icon_copy_four.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scb_vector_icon_copy_focus));
            iv_icon_copy_four.startAnimation(scaleAnimation);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animFlag = true;
                    iv_icon_copy_four.clearAnimation();
                    iv_icon_copy_four.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scb_vector_icon_copy));
                }
            },200);
        });
    }

    /**
     * Shows progress and requests the order by serialId. The dialog is closed in
     * getQuickOrderDetailSuccess or getQuickOrderDetailFailed.
     */
    private void refreshData() {
        if (dialog != null) {
            dialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("serialId", serialId);
        presenter.getQuickOrderDetail(map);
    }

    private void setTestData() {
        for (int i = 0; i < 3; i++) {
            tabLayout.addTab(tabLayout.newTab().setText("item:" + i));
            Fragment orderListFragment = new PaymentWayFragment();
            Bundle arg = new Bundle();
            arg.putInt(PAYMENT_STATUS, i);
            orderListFragment.setArguments(arg);
            fragments.add(orderListFragment);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true if storage can be written now, always true below API 23. Otherwise it starts
     * the request, with a rationale dialog when the system asks for one, and returns false.
     */
    public boolean isPeriMission() {
        final String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= 23) {
            int checkStorage = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            // A value of 0 means PackageManager.PERMISSION_GRANTED.
            if (checkStorage != 0) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    new AlertDialog.Builder(this).setCancelable(false).setMessage("应用需要存储权限来让您选择手机中的相片！").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Toast.makeText(BaseApplication.getContext(), "点击了取消按钮", Toast.LENGTH_LONG).show();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            ActivityCompat.requestPermissions(FenvaNiaOrderDetailActivity.this, PERMISSIONS_STORAGE, FenvaNiaOrderDetailActivity.this.REQUEST_CODE);
                        }
                    }).show();
                } else ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, FenvaNiaOrderDetailActivity.this.REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    private int orderStatus = -1;

    @Override
    public int getLayoutId() {
        return R.layout.scb_activity_fenvania_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE)
            if (grantResults.length > 0) {
                int permission = grantResults[0];
            }
    }

    @Override
    public void getQuickOrderDetailFailed(BaseModelBean.Error error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (error != null) {
            ToastUtils.showShort(this.mContext, QuavovexBaseApplication.getInstance().getErrMsg(error));
        }
    }

    @Override
    public void getQuickOrderDetailSuccess(QuickOrderDetailBean bean) {
        // The loading dialog is closed before the error check so it is dismissed on both paths.
        // `data` is taken from the result before the error is checked, but it is used only after.
        QuickOrderDetailBean.ResultBean data = bean.getResult();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (bean.getError() != null) {
            return;
        }
        List<QuickOrderDetailBean.ResultBean.AccountInfoBean> accountInfo = data.getAccountInfo();
        // Any countdown left from an earlier load is cancelled first. Status 1 restarts it, so a
        // reload never leaves two tick chains running and counting twice as fast.
        mHandler.removeCallbacksAndMessages(null);
        this.orderStatus = data.getOrderStatus();
        this.ll_error_title.setVisibility(View.GONE);
        this.ll_order_detail.setVisibility(View.VISIBLE);
        String coin = AliasManager.getAliasSymbol(data.getCoinSymbol());
        tv_scb_detail_order_money.setText(data.getTotal() + " " + data.getCurrencySymbol());
        tv_scb_detail_single_price.setText(data.getCoinPrice() + " " + data.getCurrencySymbol());
        tv_scb_detail_coin_amount.setText(data.getCoinAmount() + " " + coin);
        tv_scb_detail_order_num.setText(data.getSerialId() + "");
        tv_scb_detail_order_time.setText(DateUtils.formatDateAndTime(data.getCreateTime()));
        // All status-specific panels are reset to a common state first. Each case below then turns
        // on only what it needs, so a reload with a different status does not leave earlier views
        // showing.
        this.tabLayout.setVisibility(View.GONE);
        this.viewpager.setVisibility(View.GONE);
        tv_scb_ensure_payment.setVisibility(View.GONE);
        ll_payment_detail.setVisibility(View.VISIBLE);
        // Status 1 shows the pay-selection tabs with a countdown, and status 2 waits for coin
        // after payment. Status 3 is finished, 40 is past the deadline, and 41 and 42 are failed,
        // with 42 also showing the error bar. Any other value keeps only the common layout above.
        switch (this.orderStatus) {
            case 40:
                ll_payment_detail.setVisibility(View.GONE);
                ll_waiting_payment_title.setVisibility(View.GONE);
                this.tv_other_status_title.setVisibility(View.VISIBLE);
                this.tv_other_status_title.setText(R.string.scb_order_status_deadline);
                tv_other_status_title.setTextColor(mContext.getResources().getColor(R.color.tc_nav));
                // `postion` ends on the last account whose flag matches the order's flag. With no
                // match it keeps the value from an earlier load, which starts at 0.
                for (int i = 0; i < accountInfo.size(); i++) {
                    if (accountInfo.get(i).getPaymentFlag() == data.getPaymentFlag())
                        postion = i;
                }
                showPaymentType(postion, accountInfo);
                break;
            case 42:
                //错误提示条
                this.ll_error_title.setVisibility(View.VISIBLE);
                //等待付款条
                this.ll_waiting_payment_title.setVisibility(View.GONE);
                //其他状态条
                this.tv_other_status_title.setVisibility(View.VISIBLE);
                tv_other_status_title.setText(R.string.scb_trade_failed);
                tv_other_status_title.setTextColor(mContext.getResources().getColor(R.color.tc_nav));
                for (int i = 0; i < accountInfo.size(); i++) {
                    if (accountInfo.get(i).getPaymentFlag() == data.getPaymentFlag())
                        postion = i;
                }
                // getPayMoneyTime() is dereferenced here, so this status needs a pay time in the
                // response.
                tv_payment_time.setText(DateUtils.formatDateAndTime(data.getPayMoneyTime().toString()));
                //支付信息详情
                showPaymentType(postion, accountInfo);
                break;
            case 41:
                this.ll_waiting_payment_title.setVisibility(View.GONE);
                //其他状态条
                this.tv_other_status_title.setVisibility(View.VISIBLE);
                tv_other_status_title.setText(R.string.scb_trade_failed);
                tv_other_status_title.setTextColor(mContext.getResources().getColor(R.color.tc_nav));
                //交易失败
                tv_payment_time.setText(DateUtils.formatDateAndTime(data.getPayMoneyTime().toString()));
                for (int i = 0; i < accountInfo.size(); i++) {
                    if (accountInfo.get(i).getPaymentFlag() == data.getPaymentFlag())
                        postion = i;
                }
                showPaymentType(postion, accountInfo);
                break;
            case 2:
                //等待付款条
                this.ll_waiting_payment_title.setVisibility(View.GONE);
                //其他状态条
                this.tv_other_status_title.setVisibility(View.VISIBLE);
                tv_other_status_title.setText(R.string.scb_waiting_for_coin);
                tv_other_status_title.setTextColor(mContext.getResources().getColor(R.color.tc_teal));
                tv_payment_time.setText(DateUtils.formatDateAndTime(data.getPayMoneyTime().toString()));
                //支付信息详情
                for (int i = 0; i < accountInfo.size(); i++) {
                    if (accountInfo.get(i).getPaymentFlag() == data.getPaymentFlag())
                        postion = i;
                }
                // Unlike showPaymentType, this branch uses the order's own flag to pick the
                // layout. It indexes accountInfo with `postion` without any bounds check.
                int paymentFlag2 = data.getPaymentFlag();
                switch (paymentFlag2) {
                    case PAYMENT_ALIPAY:
                        String aliPay = mContext.getResources().getString(R.string.scb_alipay);
                        tv_payment_way.setText(aliPay);
                        ll_payment_title_one.setVisibility(View.VISIBLE);
                        ll_payment_title_two.setVisibility(View.VISIBLE);
                        ll_payment_title_three.setVisibility(View.GONE);
                        ll_payment_title_four.setVisibility(View.GONE);
                        ll_payment_qr.setVisibility(View.VISIBLE);
                        tv_payment_title_one.setText(mContext.getResources().getString(R.string.scb_payee));
                        tv_payment_title_two.setText(mContext.getResources().getString(R.string.scb_alipay_account));
                        tv_payment_content_one.setText(accountInfo.get(postion).getRealName());
                        tv_payment_content_two.setText(accountInfo.get(postion).getAccount());
                        imageUrl = accountInfo.get(postion).getAlipayImageUrl();
                        break;
                    case PAYMENT_WECHAT:
                        String wechat = mContext.getResources().getString(R.string.scb_wechat);
                        tv_payment_way.setText(wechat);
                        ll_payment_title_one.setVisibility(View.VISIBLE);
                        ll_payment_title_two.setVisibility(View.VISIBLE);
                        ll_payment_title_three.setVisibility(View.GONE);
                        ll_payment_title_four.setVisibility(View.GONE);
                        ll_payment_qr.setVisibility(View.VISIBLE);
                        tv_payment_title_one.setText(mContext.getResources().getString(R.string.scb_payee));
                        tv_payment_title_two.setText(mContext.getResources().getString(R.string.scb_wechat_account));
                        tv_payment_content_one.setText(accountInfo.get(postion).getRealName());
                        tv_payment_content_two.setText(accountInfo.get(postion).getAccount());
                        imageUrl = accountInfo.get(postion).getAlipayImageUrl();
                        break;
                    case PAYMENT_BANK:
                        String bank = mContext.getResources().getString(R.string.scb_bank);
                        tv_payment_way.setText(bank);
                        ll_payment_title_one.setVisibility(View.VISIBLE);
                        ll_payment_title_two.setVisibility(View.VISIBLE);
                        ll_payment_title_three.setVisibility(View.VISIBLE);
                        ll_payment_title_four.setVisibility(View.VISIBLE);
                        ll_payment_qr.setVisibility(View.GONE);
                        tv_payment_title_one.setText(mContext.getResources().getString(R.string.scb_payee));
                        tv_payment_title_two.setText(mContext.getResources().getString(R.string.scb_bank_num));
                        tv_payment_title_three.setText(mContext.getResources().getString(R.string.scb_bank_name));
                        tv_payment_title_four.setText(mContext.getResources().getString(R.string.scb_bank_branch_name));
                        tv_payment_content_one.setText(accountInfo.get(postion).getRealName());
                        tv_payment_content_two.setText(accountInfo.get(postion).getAccount());
                        tv_payment_content_three.setText(accountInfo.get(postion).getName().toString());
                        tv_payment_content_four.setText(accountInfo.get(postion).getBranchName().toString());
                        break;
                }
                break;
            case 1:
                /**
                 * 待付款
                 */
                //等待付款条
                this.ll_waiting_payment_title.setVisibility(View.VISIBLE);
                tv_scb_ensure_payment.setVisibility(View.VISIBLE);
                tv_other_status_title.setVisibility(View.GONE);
                // `list` collects the payment flags in the same order as tabs and fragments are
                // added. Only flags 1, 2 and 4 produce a tab, so any other flag appears in `list`
                // with no matching tab.
                List<Integer> list = new ArrayList<>();
                // Tabs and fragments are cleared together so that tab index i and page index i
                // stay the same payment method after a reload.
                tabLayout.removeAllTabs();
                fragments.clear();
                //展示paymenttab
                this.tabLayout.setVisibility(View.VISIBLE);
                this.viewpager.setVisibility(View.VISIBLE);
                ll_payment_detail.setVisibility(View.GONE);

                for (int i = 0; i < accountInfo.size(); i++) {
                    list.add(accountInfo.get(i).getPaymentFlag());
                    int paymentFlag = accountInfo.get(i).getPaymentFlag();
                    switch (paymentFlag) {
                        case PAYMENT_ALIPAY:
                            String aliPay = mContext.getResources().getString(R.string.scb_alipay);
                            TabLayout.Tab aliTab = tabLayout.newTab();
                            tabLayout.addTab(aliTab.setText(aliPay + ""));
                            Fragment alipayFragment = new PaymentWayFragment();
                            Bundle aliAg = new Bundle();
                            aliAg.putInt(PAYMENT_STATUS, PAYMENT_ALIPAY);
                            aliAg.putString(DETAIL_REAL_NAME, accountInfo.get(i).getRealName());
                            aliAg.putString(DETAIL_ACCOUNT, accountInfo.get(i).getAccount());
                            aliAg.putString(DETAIL_URL, accountInfo.get(i).getAlipayImageUrl());
                            alipayFragment.setArguments(aliAg);
                            fragments.add(alipayFragment);
                            break;
                        case PAYMENT_WECHAT:
                            String wechat = mContext.getResources().getString(R.string.scb_wechat);
                            TabLayout.Tab weTab = tabLayout.newTab();
                            tabLayout.addTab(weTab.setText(wechat + ""));
                            Fragment wechatFragment = new PaymentWayFragment();
                            Bundle weAg = new Bundle();
                            weAg.putInt(PAYMENT_STATUS, PAYMENT_WECHAT);
                            weAg.putString(DETAIL_REAL_NAME, accountInfo.get(i).getRealName());
                            weAg.putString(DETAIL_ACCOUNT, accountInfo.get(i).getAccount());
                            weAg.putString(DETAIL_URL, accountInfo.get(i).getAlipayImageUrl());
                            wechatFragment.setArguments(weAg);
                            fragments.add(wechatFragment);
                            break;
                        case PAYMENT_BANK:
                            String bank = mContext.getResources().getString(R.string.scb_bank);
                            TabLayout.Tab bankTab = tabLayout.newTab();
                            tabLayout.addTab(bankTab.setText(bank + ""));
                            Fragment bankFragment = new PaymentWayFragment();
                            Bundle bankAg = new Bundle();
                            bankAg.putInt(PAYMENT_STATUS, PAYMENT_BANK);
                            bankAg.putString(DETAIL_REAL_NAME, accountInfo.get(i).getRealName());
                            bankAg.putString(DETAIL_NAME, accountInfo.get(i).getName().toString());
                            bankAg.putString(DETAIL_BRANCH_NAME, accountInfo.get(i).getBranchName().toString());
                            bankAg.putString(DETAIL_ACCOUNT, accountInfo.get(i).getAccount());
                            bankFragment.setArguments(bankAg);
                            fragments.add(bankFragment);
                            break;
                    }
                }

                paymentWayEnsureDialog.setListData(list);
                // list.get(0) and getTabAt(0) expect at least one account. An empty accountInfo
                // reaches here with no entries.
                paymentWayEnsureDialog.setSelectFlag(list.get(0), "");
                tabLayout.getTabAt(0).select();
                // The adapter is notified only after `fragments` has been refilled, so the pager
                // sees the new page list in one update.
                pagerAdapter.notifyDataSetChanged();
                // Countdown start, in seconds: first the seconds elapsed since creation, e.g.
                // created 90 s ago gives 90. The next line turns that into the remaining time.
                delayTime = (new Date().getTime() - DateUtils.formatStringDate(data.getCreateTime())) / 1000;
                // Remaining seconds are the timeout in seconds minus the elapsed seconds. For
                // example, 15 minutes is 900 s, and 900 - 90 = 810, shown as 13′30″. A zero or
                // negative result means the order has already expired.
                delayTime = (data.getTimeOutMinute() * 60) - delayTime;
                if (delayTime <= 0) {
                    tv_delay_time.setText(" 00′00″");
                } else mHandler.sendEmptyMessageDelayed(1, 0);
                break;
            case 3:
                /**
                 * 交易成功
                 */
                //等待付款条
                this.ll_waiting_payment_title.setVisibility(View.GONE);
                //其他状态条
                this.tv_other_status_title.setVisibility(View.VISIBLE);
                tv_other_status_title.setText(R.string.scb_trade_finish);
                tv_other_status_title.setTextColor(mContext.getResources().getColor(R.color.tc_nav));
                //交易成功单独处理
                tv_payment_time.setText(DateUtils.formatDateAndTime(data.getPayMoneyTime().toString()));

                //支付信息详情
                for (int i = 0; i < accountInfo.size(); i++) {
                    if (accountInfo.get(i).getPaymentFlag() == data.getPaymentFlag())
                        postion = i;
                }

                int paymentFlag = data.getPaymentFlag();
                switch (paymentFlag) {
                    case PAYMENT_ALIPAY:
                        String aliPay = mContext.getResources().getString(R.string.scb_alipay);
                        tv_payment_way.setText(aliPay);
                        ll_payment_title_one.setVisibility(View.VISIBLE);
                        ll_payment_title_two.setVisibility(View.VISIBLE);
                        ll_payment_title_three.setVisibility(View.GONE);
                        ll_payment_title_four.setVisibility(View.GONE);
                        ll_payment_qr.setVisibility(View.VISIBLE);
                        tv_payment_title_one.setText(mContext.getResources().getString(R.string.scb_payee));
                        tv_payment_title_two.setText(mContext.getResources().getString(R.string.scb_alipay_account));
                        tv_payment_content_one.setText(accountInfo.get(postion).getRealName());
                        tv_payment_content_two.setText(accountInfo.get(postion).getAccount());
                        imageUrl = accountInfo.get(postion).getAlipayImageUrl();
                        break;
                    case PAYMENT_WECHAT:
                        String wechat = mContext.getResources().getString(R.string.scb_wechat);
                        tv_payment_way.setText(wechat);
                        ll_payment_title_one.setVisibility(View.VISIBLE);
                        ll_payment_title_two.setVisibility(View.VISIBLE);
                        ll_payment_title_three.setVisibility(View.GONE);
                        ll_payment_title_four.setVisibility(View.GONE);
                        ll_payment_qr.setVisibility(View.VISIBLE);
                        tv_payment_title_one.setText(mContext.getResources().getString(R.string.scb_payee));
                        tv_payment_title_two.setText(mContext.getResources().getString(R.string.scb_wechat_account));
                        tv_payment_content_one.setText(accountInfo.get(postion).getRealName());
                        tv_payment_content_two.setText(accountInfo.get(postion).getAccount());
                        imageUrl = accountInfo.get(postion).getAlipayImageUrl();
                        break;
                    case PAYMENT_BANK:
                        String bank = mContext.getResources().getString(R.string.scb_bank);
                        tv_payment_way.setText(bank);
                        ll_payment_title_one.setVisibility(View.VISIBLE);
                        ll_payment_title_two.setVisibility(View.VISIBLE);
                        ll_payment_title_three.setVisibility(View.VISIBLE);
                        ll_payment_title_four.setVisibility(View.VISIBLE);
                        ll_payment_qr.setVisibility(View.GONE);
                        tv_payment_title_one.setText(mContext.getResources().getString(R.string.scb_payee));
                        tv_payment_title_two.setText(mContext.getResources().getString(R.string.scb_bank_num));
                        tv_payment_title_three.setText(mContext.getResources().getString(R.string.scb_bank_name));
                        tv_payment_title_four.setText(mContext.getResources().getString(R.string.scb_bank_branch_name));
                        tv_payment_content_one.setText(accountInfo.get(postion).getRealName());
                        tv_payment_content_two.setText(accountInfo.get(postion).getAccount());
                        tv_payment_content_three.setText(accountInfo.get(postion).getName().toString());
                        tv_payment_content_four.setText(accountInfo.get(postion).getBranchName().toString());
                        break;
                }
                break;

        }
    }

    /**
     * Fills the single payment-detail panel for the account at `postion`. The layout is chosen by
     * that account's own flag. A null or empty list, or an index out of range, leaves the panel
     * unchanged.
     */
    private void showPaymentType(int postion, List<QuickOrderDetailBean.ResultBean.AccountInfoBean> accountInfo) {


        // This guard makes the later size checks inside each case always pass.
        if (accountInfo == null || accountInfo.size() == 0 || accountInfo.size() <= postion) {
            return;
        }
        int paymentFlag2 = accountInfo.get(postion).getPaymentFlag();
        switch (paymentFlag2) {
            case PAYMENT_ALIPAY:
                String aliPay = mContext.getResources().getString(R.string.scb_alipay);
                tv_payment_way.setText(aliPay);
                ll_payment_title_one.setVisibility(View.VISIBLE);
                ll_payment_title_two.setVisibility(View.VISIBLE);
                ll_payment_title_three.setVisibility(View.GONE);
                ll_payment_title_four.setVisibility(View.GONE);
                ll_payment_qr.setVisibility(View.VISIBLE);
                tv_payment_title_one.setText(mContext.getResources().getString(R.string.scb_payee));
                tv_payment_title_two.setText(mContext.getResources().getString(R.string.scb_alipay_account));
                if (accountInfo.size() == 0 || accountInfo.size() <= postion)
                    break;
                tv_payment_content_one.setText(accountInfo.get(postion).getRealName());
                tv_payment_content_two.setText(accountInfo.get(postion).getAccount());
                imageUrl = accountInfo.get(postion).getAlipayImageUrl();
                break;
            case PAYMENT_WECHAT:
                String wechat = mContext.getResources().getString(R.string.scb_wechat);
                tv_payment_way.setText(wechat);
                ll_payment_title_one.setVisibility(View.VISIBLE);
                ll_payment_title_two.setVisibility(View.VISIBLE);
                ll_payment_title_three.setVisibility(View.GONE);
                ll_payment_title_four.setVisibility(View.GONE);
                ll_payment_qr.setVisibility(View.VISIBLE);
                tv_payment_title_one.setText(mContext.getResources().getString(R.string.scb_payee));
                tv_payment_title_two.setText(mContext.getResources().getString(R.string.scb_wechat_account));
                if (accountInfo.size() == 0 || accountInfo.size() <= postion)
                    break;
                tv_payment_content_one.setText(accountInfo.get(postion).getRealName());
                tv_payment_content_two.setText(accountInfo.get(postion).getAccount());
                imageUrl = accountInfo.get(postion).getAlipayImageUrl();
                break;
            case PAYMENT_BANK:
                String bank = mContext.getResources().getString(R.string.scb_bank);
                tv_payment_way.setText(bank);
                ll_payment_title_one.setVisibility(View.VISIBLE);
                ll_payment_title_two.setVisibility(View.VISIBLE);
                ll_payment_title_three.setVisibility(View.VISIBLE);
                ll_payment_title_four.setVisibility(View.VISIBLE);
                ll_payment_qr.setVisibility(View.GONE);
                tv_payment_title_one.setText(mContext.getResources().getString(R.string.scb_payee));
                tv_payment_title_two.setText(mContext.getResources().getString(R.string.scb_bank_num));
                tv_payment_title_three.setText(mContext.getResources().getString(R.string.scb_bank_name));
                tv_payment_title_four.setText(mContext.getResources().getString(R.string.scb_bank_branch_name));
                if (accountInfo.size() == 0 || accountInfo.size() <= postion)
                    break;
                tv_payment_content_one.setText(accountInfo.get(postion).getRealName());
                tv_payment_content_two.setText(accountInfo.get(postion).getAccount());
                tv_payment_content_three.setText(accountInfo.get(postion).getName().toString());
                tv_payment_content_four.setText(accountInfo.get(postion).getBranchName().toString());

                break;
        }
    }

    @Override
    public void payMoneyFailed(BaseModelBean.Error error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (error != null) {
            ToastUtils.showShort(this.mContext, QuavovexBaseApplication.getInstance().getErrMsg(error));
        }
    }

    @Override
    public void payMoneySuccess(PayQuickMoneyBean bean) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // After a successful payment the order is reloaded so the screen moves to its new status.
        refreshData();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}
