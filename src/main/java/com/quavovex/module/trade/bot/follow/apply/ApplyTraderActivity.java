package com.quavovex.module.trade.bot.follow.apply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.BotMenuBean;
import com.quavovex.module.trade.bot.widget.BotMenuPopupWindow;
import com.quavovex.www.quavovex_library.base.QuavovexTakePhotoActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.quavovex.www.quavovex_library.widget.AppBar;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.blankj.utilcode.util.ColorUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MyLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.devio.takephoto.model.TResult;

@SuppressLint("CheckResult")
public class ApplyTraderActivity extends QuavovexTakePhotoActivity {

    /**
     * Parameters build up across the steps. Step 2 adds the widget fields and totp_encrypt, and
     * step 3 adds totp_code before the open request. Going back keeps earlier entries, and
     * re-entering a step overwrites them.
     */
    private Map<String, Object> params = new HashMap<>();

    private ViewGroup step1Title;
    private ViewGroup step2Title;
    private ViewGroup step3Title;

    private AppBar appBar;
    private EnableAlphaButton nextStepButton;

    private FrameLayout widgetLayout;

    /**
     * Ranges from 1 to 3. The next button and back navigation both branch on it, and each forward
     * success adds one.
     */
    private int currentStep = 1;
    private TraderInfoWidget traderInfoWidget;
    private CreateTraderWidget createTraderWidget;
    private GoogleSecretWidget googleSecretWidget;

    public static void start(Context context) {
        // Users who are not logged in are sent to login instead. The activity is not opened after
        // login completes.
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(context);
            return;
        }
        context.startActivity(new Intent(context, ApplyTraderActivity.class));
    }

    @Override
    public void bindView() {
        step1Title = v(R.id.step1Title);
        step2Title = v(R.id.step2Title);
        step3Title = v(R.id.step3Title);
        appBar = v(R.id.app_bar);
        nextStepButton = v(R.id.nextStepButton);
        widgetLayout = v(R.id.stepLayout);
        traderInfoWidget = new TraderInfoWidget(this);
        traderInfoWidget.initView(nextStepButton);
        createTraderWidget = new CreateTraderWidget(this);
        googleSecretWidget = new GoogleSecretWidget(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_apply_trader;
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        widgetLayout.addView(traderInfoWidget);
        appBar.setOnBackListener(() -> {
            return goToPreviousStep();
        });
        appBar.setOnMenu1Listener(this::showMenuPopup);
        nextStepButton.setOnClickListener(v -> {
            if (currentStep == 1) {
                if (!traderInfoWidget.checkUserInfo()) {
                    return;
                }
                // The widget only moves on to step 2 once the profile edit succeeds. On failure
                // the user stays on step 1.
                traderInfoWidget.editUserProfile()
                        .doOnSubscribe(disposable -> ProgressDialogManager.INSTANCE.showProgress(ApplyTraderActivity.this))
                        .doFinally(ProgressDialogManager.INSTANCE::dismissProgress)
                        .subscribe(baseModelBean -> {
                            setTitleStyle(step1Title, 0.5f, "", R.drawable.ic_bg_num_checked_theme, 0, R.color.theme);
                            setTitleStyle(step2Title, 1, "2", R.drawable.ic_bg_num_theme, R.color.tc_button, R.color.theme);
                            widgetLayout.removeAllViews();
                            widgetLayout.addView(createTraderWidget);
                            createTraderWidget.initView(nextStepButton);
                            currentStep++;
                        }, ErrorUtils::onFailure);
            } else if (currentStep == 2) {
                if (!createTraderWidget.checkBalance()) return;
                createTraderWidget.putParams(params);
                // The secret returned by the name check is stored as totp_encrypt. Step 3 shows it
                // to the user and submits the matching code.
                createTraderWidget.isEffictiveSonName()
                        .subscribe(newSuperSecretBean -> {
                            params.put("totp_encrypt", newSuperSecretBean.secret);
                            setTitleStyle(step2Title, 0.5f, "", R.drawable.ic_bg_num_checked_theme, 0, R.color.theme);
                            setTitleStyle(step3Title, 1, "3", R.drawable.ic_bg_num_theme, R.color.tc_button, R.color.theme);
                            widgetLayout.removeAllViews();
                            widgetLayout.addView(googleSecretWidget);
                            googleSecretWidget.initView(nextStepButton, newSuperSecretBean);
                            nextStepButton.setText(R.string.btr_confirm_submit);
                            // The submit button stays disabled until the Google secret widget
                            // enables it. This widget received the button in initView.
                            nextStepButton.setEnabled(false);
                            currentStep++;
                        }, ErrorUtils::onFailure);
            } else if (currentStep == 3) {
                params.put("totp_code", googleSecretWidget.getGoogleCode());
                final Observable<EmptyBean> emptyObservable = RxHttp.v1Strategy("follow/open", params)
                        .map(s -> GsonUtils.toBean(s.toString(), EmptyBean.class))
                        .filter(emptyBean -> ErrorUtils.filterError(emptyBean));
                emptyObservable.subscribe(emptyBean -> {
                    // This relies on putParams having put "name" in step 2. If it is missing,
                    // toString throws. The success dialog finishes this activity when closed.
                    new ApplySuccessDialog(this, params.get("name").toString()).show();
                    setTitleStyle(step3Title, 0.5f, "", R.drawable.ic_bg_num_checked_theme, 0, R.color.theme);
                }, throwable -> MyLog.info(throwable));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is called on every resume, including before step 2 is shown, so the widget must
        // handle a refresh while it is detached.
        createTraderWidget.refreshBalance();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the step 1 widget takes photo results. If another step is showing, the result is
        // ignored.
        final View childAt = widgetLayout.getChildAt(0);
        if (childAt instanceof TraderInfoWidget) {
            ((TraderInfoWidget) childAt).takeSuccess(result);
        }
    }

    /**
     * Back walks one step down and restores the previous widget and header styles. Only on step 1
     * does it close the activity. It returns null because the AppBar callback expects Kotlin Unit.
     */
    private Unit goToPreviousStep() {
        if (currentStep == 1) {
            finish();
        } else if (currentStep == 2) {
            widgetLayout.removeAllViews();
            widgetLayout.addView(traderInfoWidget);
            nextStepButton.setText(R.string.verify_btn_next);
            nextStepButton.setEnabled(true);
            setTitleStyle(step1Title, 1, "1", R.drawable.ic_bg_num_theme, R.color.tc_button, R.color.theme);
            setTitleStyle(step2Title, 1, "2", R.drawable.ic_bg_num_gray, R.color.tc_tertiary, R.color.tc_tertiary);
            currentStep--;
        } else if (currentStep == 3) {
            widgetLayout.removeAllViews();
            widgetLayout.addView(createTraderWidget);
            nextStepButton.setText(R.string.verify_btn_next);
            nextStepButton.setEnabled(true);
            setTitleStyle(step2Title, 1, "2", R.drawable.ic_bg_num_theme, R.color.tc_button, R.color.theme);
            setTitleStyle(step3Title, 1, "3", R.drawable.ic_bg_num_gray, R.color.tc_tertiary, R.color.tc_tertiary);
            currentStep--;
        }
        // Returning null is allowed here because the caller treats the Kotlin Unit result as void.
        return null;
    }

    private Unit showMenuPopup() {
        new BotMenuPopupWindow(mContext).showPop(findViewById(R.id.iv_app_bar_menu1), 0, getMenuList());
        return null;
    }

    private List<BotMenuBean> getMenuList() {
        final ArrayList<BotMenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new BotMenuBean(getString(R.string.faq)) {
            @Override
            public void click(View view) {
                String url = QuavovexUrl.getZendeskUrl("/articles/900003167983");
                QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, url);
            }
        });
        menuBeans.add(new BotMenuBean(getString(R.string.settlement_process)) {
            @Override
            public void click(View view) {
                String url = QuavovexUrl.getZendeskUrl("/articles/900006170323");
                QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, url);
            }
        });
        return menuBeans;
    }

    private void setTitleStyle(ViewGroup viewGroup, float alpha, String step, int stepBackgroundId, int stepTextColorId, int titleTextColorId) {
        // The title group must hold the step number TextView at index 0 and the title at index 1.
        final TextView stepTextView = ((TextView) viewGroup.getChildAt(0));
        final TextView titleTextView = ((TextView) viewGroup.getChildAt(1));
        viewGroup.setAlpha(alpha);
        // An empty string clears the number, which lets the checked drawable show through.
        // Resource id 0 means that attribute is left as it is.
        if (step != null) {
            stepTextView.setText(step);
        }
        if (stepBackgroundId != 0) {
            stepTextView.setBackgroundResource(stepBackgroundId);
        }
        if (stepTextColorId != 0) {
            stepTextView.setTextColor(ColorUtils.getColor(stepTextColorId));
        }
        if (titleTextColorId != 0) {
            titleTextView.setTextColor(ColorUtils.getColor(titleTextColorId));
        }
    }
}
