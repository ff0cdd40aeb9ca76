package com.quavovex.www.module_quavovex_account.ui.telnevik.widget;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.bean.BindGoogleEvent;
import com.quavovex.www.quavovex_library.data.AppInfoService;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.BottomDialogBase;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.QuavovexOnlineService;
import com.quavovex.www.module_quavovex_account.ui.bindgoogle.BindGoogleActivity;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.email.SetEmailActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.ItemTypeEnum;
import com.quavovex.www.module_quavovex_account.ui.sms.BindPhoneActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both static flags are shared by every instance: isShowed stays true once show() passes its
 * checks, so the dialog appears at most once per process.
 */
public class BindSafeBottomDialog extends BottomDialogBase implements View.OnClickListener {
    private TextView tvStatus;
    private LinearLayout ll_container;
    private View imgClose;
    private View bt_go_im;
    public static boolean isShowing = false;
    public static boolean isShowed = false;

    public static final int type_default = 0;
    public static final int type_non = 1;
    private int typeStatus = type_default;
    private FragmentActivity mActivity;
    private boolean mIsShowSMS = false;


    /**
     * isLast hides the bottom divider on the final row only.
     */
    private void addView(ViewGroup ll_container, BindSafeBean bindSafeBean, boolean isLast) {
        View view = View.inflate(getContext(), R.layout.item_dialog_safety_tips, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img_more_google);
        tv_name.setText(bindSafeBean.name);

        final Drawable drawable = getContext().getDrawable(bindSafeBean.drawableId);
        // Compound drawables need explicit bounds, otherwise the icon is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        tv_name.setCompoundDrawables(drawable, null, null, null);

        view.setTag(bindSafeBean);
        // In type_non mode rows lose their arrow and get no click listener, so they are not
        // clickable.
        if (typeStatus == type_non) {
            imageView.setVisibility(View.GONE);
        } else {
            view.setOnClickListener(this);
        }

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.item_model_layout_height));
        view.setLayoutParams(llp);
        ll_container.addView(view);
        if (isLast) {
            view.findViewById(R.id.line_bottom).setVisibility(View.GONE);
        }
    }

    /**
     * The type argument is never stored, so type stays 0 for every bean whatever the subclass
     * passes.
     */
    public abstract class BindSafeBean {
        private String name;
        private int type;
        private int drawableId;

        public BindSafeBean(String name, int type, int drawableId) {
            this.drawableId = drawableId;
            this.name = name;
        }

        public abstract void click();
    }

    public List<BindSafeBean> mList = new ArrayList<>();

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every row carries its BindSafeBean as the tag, so this cast holds for rows added by
        // addView.
        BindSafeBean bindSafeBean = (BindSafeBean) view.getTag();
        bindSafeBean.click();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public BindSafeBottomDialog(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.bma_dialog_bind_safe);
        tvStatus = findViewById(R.id.tv_status);
        ll_container = findViewById(R.id.ll_container);
        imgClose = findViewById(R.id.img_close);
        bt_go_im = findViewById(R.id.bt_go_im);
        bt_go_im.setOnClickListener(view -> {
            QuavovexOnlineService.startOnlineService(mActivity,ShenCeUtils.TrackPage.UNKNOWN_PAGE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        imgClose.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        String status = getContext().getString(R.string.lab_security_leve_low);
        String content = getContext().getString(R.string.tip_safety_low_please_binding, status);
        // The dialog cannot be cancelled by outside touch or back; it closes through the close
        // button or dismiss().
        setCancel(false);
        // The colour span assumes the formatted text contains status; if indexOf returns -1,
        // setSpan throws.
        final int startIndex = content.indexOf(status);

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(KResManager.INSTANCE.getErrorColor());
        builder.setSpan(colorSpan, startIndex, startIndex + status.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(builder);

        // Unregisters from EventBus on dismiss, matching the register in show(), so the dialog
        // does not keep getting events once closed.
        setOnDismissListener(dialog -> {
            isShowing = false;
            EventBus.getDefault().unregister(this);
        });
    }


    /**
     * Rebuilds the list after a binding event, then stays open while any bean has type 0 or 2.
     * type is never stored, so every bean has type 0: the dialog stays open while any item is left
     * and closes only when the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(BindGoogleEvent event) {
        updateView(mIsShowSMS);
        for (BindSafeBean bean : mList) {
            if (bean.type == 0) {
                return;
            }
            if (bean.type == 2) {
                return;
            }
        }
        dismiss();
    }


    @Override
    public void show() {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        // Checked before register() so a second call never registers the same subscriber twice.
        if (isShowed) {
            return;
        }
        isShowed = true;
        EventBus.getDefault().register(this);
        // When Google binding is forced, the close button is hidden until both Google and email
        // are bound.
        AppInfoService.isForceBindGoogle(isForce -> {

            int temp = View.VISIBLE;
            final Account account = AccountManager.getInstance().getAccount();
            if (isForce) {
                if (!account.isBindGoogle() || !account.isBindEmail()) {
                    temp = View.GONE;
                }
            }
            imgClose.setVisibility(temp);
        });


        // typeStatus becomes type_non only when SMS is hidden and neither email nor Google is
        // bound; that mode shows the online-service button instead of clickable rows.
        AppInfoService.isShowSMS(isShow -> {
            typeStatus = type_default;
            final Account account = AccountManager.getInstance().getAccount();
            if (isShow || account.isBindEmail() || account.isBindGoogle()) {

            } else {
                typeStatus = type_non;
            }
            updateView(isShow);
        });

        // super.show() runs right away, so the two callbacks above may set views after the dialog
        // is already visible.
        isShowing = true;
        super.show();
    }

    /**
     * Stores isShow so onRefresh can rebuild with the same SMS flag; the list and views are
     * cleared first so repeat calls do not add duplicates.
     */
    public void updateView(boolean isShow) {
        mIsShowSMS = isShow;
        ll_container.removeAllViews();
        final Account account = AccountManager.getInstance().getAccount();
        mList.clear();
        // Email comes before Google, so with neither bound there are two rows and Google is last.
        if (!account.isBindEmail()) {
            mList.add(new BindSafeBean(getContext().getString(R.string.title_bind_email), 2, R.drawable.vector_2fa_dialog_email) {

                @Override
                public void click() {
                    bindVerify(ItemTypeEnum.EMAL);

                }
            });
        }


        if (!account.isBindGoogle()) {
            mList.add(new BindSafeBean(getContext().getString(R.string.account_google), 0, R.drawable.vector_2fa_dialog_google) {

                @Override
                public void click() {
                    bindVerify(ItemTypeEnum.GOOGLE);

                }
            });
        }
        int visibility;
        if (typeStatus == type_non) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        bt_go_im.setVisibility(visibility);
        for (int i = 0; i < mList.size(); i++) {
            BindSafeBean bindSafeBean = mList.get(i);
            addView(ll_container, bindSafeBean, i == mList.size() - 1);
        }
    }

    private CommonVerifyDialog verifyDialog;

    /**
     * The listener is set before the login check; if the user is logged out no dialog is shown.
     */
    private void bindVerify(ItemTypeEnum type) {
        verifyDialog = new CommonVerifyDialog(mActivity);
        verifyDialog.setVerifySuccessListener(authCode -> onVerifySuccess(type, authCode));
        final AccountProxy uc = new AccountProxy();
        if (!uc.isLogin()) {
            return;
        }
        LoginParams req = new LoginParams();
        req.phone = uc.getPhoneDisplay();
        req.email = uc.getEmailDisplay();
        verifyDialog.show(1, uc.isBindPhone(), uc.isBindTotp(), uc.isBindEmail(), req);
    }

    /**
     * Returns Unit for a Kotlin callback; null is returned, not Unit.INSTANCE.
     */
    public Unit onVerifySuccess(ItemTypeEnum type, String authCode) {
        switch (type) {
            case SMS:
                BindPhoneActivity.start(getContext());
                break;
            case GOOGLE:
                BindGoogleActivity.start(getContext());
                break;
            case EMAL:
                ActivityRouter.router(getContext(), SetEmailActivity.class);
                break;
            default:
                break;
        }
        // verifyDialog is the one made in the latest bindVerify call.
        verifyDialog.dismiss();
        return null;
    }
}
