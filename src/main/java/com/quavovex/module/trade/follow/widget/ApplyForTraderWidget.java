package com.quavovex.module.trade.follow.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.applytrader.ApplyTraderToRealNameDialog;
import com.quavovex.module.trade.follow.applytrader.applytraderconfirm.ApplyTraderConfirmDialog;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.FollowRolesBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.color.QuavovexColor;
import com.frank.www.base_library.utils.MyLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collections;

import kotlin.Unit;

/**
 * Banner for the trader application flow; its look and click behaviour follow my_master_status.
 */
@SuppressLint("CheckResult")
public class ApplyForTraderWidget extends FrameLayout {

    private TextView applyTraderTextView;
    public ImageView gotoImageView;
    public ImageView closeImageView;
    private String nickname;

    public ApplyForTraderWidget(Context context) {
        this(context, null);
    }

    public ApplyForTraderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours are initialised before views are built so QuavovexColor.theme is ready for
        // setTraderState.
        QuavovexColor.init(context);
        initView();
        initListener();
    }

    public void setMasterNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTraderState(FollowRolesBean rolesBean) {
        // Status values not listed here leave the visibility and listeners as they are.
        switch (rolesBean.my_master_status) {
            case 0:
                setVisibility(VISIBLE);
                setLabelBackground(QuavovexColor.theme);
                break;
            case 1:
                setVisibility(GONE);
                break;
            // Pending status: the text and arrow click are removed, so the banner can't be tapped
            // to reapply.
            case 2:
                // 待审核
                setVisibility(VISIBLE);
                applyTraderTextView.setText(R.string.apply_trader_pending);
                applyTraderTextView.setOnClickListener(null);
                gotoImageView.setVisibility(GONE);
                break;
            case 3:
                setVisibility(VISIBLE);
                // For status 3 with master_notice other than 1, the banner is visible but keeps
                // its earlier text and listeners.
                if (rolesBean.master_notice == 1) {
                    setLabelBackground(0xFF7D92A8);
                    applyTraderTextView.setText(R.string.apply_trader_rejected);
                    applyTraderTextView.setOnClickListener(null);
                    // After this, the arrow shows the info icon and opens a prompt instead of the
                    // apply flow.
                    setIconClickEvent(R.drawable.ic_failure_circle_fill, R.string.apply_trader_fail, R.string.apply_trader_fail_comment);
                }
                break;
            case 4:
                // Status 4 shows the banner only when a notice is pending; otherwise it is hidden.
                if (rolesBean.master_notice == 1) {
                    setVisibility(VISIBLE);
                    setLabelBackground(0xFF7D92A8);
                    applyTraderTextView.setText(R.string.trader_has_been_canceled_title);
                    // Passing 0 as the comment makes the prompt use an empty message.
                    setIconClickEvent(R.drawable.ic_failure_circle_fill, R.string.trader_has_been_canceled, 0);
                }
                else {
                    setVisibility(GONE);
                }
                break;
        }
    }

    private void gotTraderState() {
        // Reports to the server that the status notice was seen; the result is only logged.
        RxHttp.copyTrading("copytrading/op_knows_master_status", Collections.emptyMap())
                .subscribe(result -> {
                    MyLog.info(result);
                }, ErrorUtils::onFailure);
    }

    private void initListener() {
        // Keeps taps on the banner background from reaching views behind it.
        setClickable(true);

        closeImageView.setOnClickListener(v -> {
            setVisibility(GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        applyTraderTextView.setOnClickListener(v -> {
            // The label delegates to the arrow, so the label always follows whatever listener the
            // arrow currently has, including the prompt set by setIconClickEvent.
            gotoImageView.callOnClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        gotoImageView.setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                // Real-name state 3 may go straight to the confirm dialog; any other state goes to
                // the real-name prompt with that state.
                if (AccountManager.getInstance().getAccount().getIs_real_name() == 3) {
                    // The context is cast to FragmentActivity, so the widget must live inside one.
                    ApplyTraderConfirmDialog dialog = new ApplyTraderConfirmDialog((FragmentActivity) getContext());
                    dialog.setNickname(nickname);
                    dialog.show();
                }
                else {
                    toRealName(getContext(), AccountManager.getInstance().getAccount().getIs_real_name());
                }
            }
            else {
                QuavovexRouter.getQuavovexAccount().startLogin(getContext());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initView() {
        // Inflates into this layout, so getChildAt(0) in setLabelBackground is the root of that
        // layout.
        inflate(getContext(), R.layout.btr_layout_apply_for_trader, this);
        closeImageView = findViewById(R.id.closeImageView);
        applyTraderTextView = findViewById(R.id.applyTraderTextView);
        gotoImageView = findViewById(R.id.gotoImageView);
    }

    private void setIconClickEvent(int resId, int title, int comment) {
        // The arrow icon is swapped for the info icon, and the apply listener is replaced.
        gotoImageView.setImageResource(R.drawable.ic_infor_circle_fill);
        gotoImageView.setOnClickListener(v -> {
            Context context = getContext();
            // Closing the prompt through its callback reports the notice as seen.
            PromptDialog.show(context, resId, context.getString(title), comment == 0 ? "" : context.getString(comment), this::onInfoIconClick);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setLabelBackground(int color) {
        // The colour is changed only if the first child's background is a GradientDrawable; other
        // backgrounds stay as they are.
        Drawable labelDrawable = getChildAt(0).getBackground();
        if (labelDrawable instanceof GradientDrawable) {
            ((GradientDrawable) labelDrawable).setColor(color);
        }
    }

    private void toRealName(Context context, int realNameState) {
        ApplyTraderToRealNameDialog dialog = new ApplyTraderToRealNameDialog((FragmentActivity) context);
        dialog.setConfirmListener(() -> realNameStepAllAndDismiss(context, realNameState, dialog));
        dialog.show();
    }

    /**
     * Returns Unit as null, since the Kotlin-typed caller ignores the value.
     */
    public static Unit realNameStepAllAndDismiss(Context context, int realNameStatus, ApplyTraderToRealNameDialog dialog) {
        QuavovexRouter.getQuavovexAccount().realNameStepAll(context, realNameStatus, "");
        dialog.dismiss();
        return null;
    }

    public void onInfoIconClick(android.view.View view) {
        gotTraderState();
    }
}
