package com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证提交后的结果页面。
 * 设置 gVerifyDoneActivityBackToActivityClass 与 gVerifyDoneActivityBackToActivityCallback 后，
 * 返回时会回到发起认证的页面并执行回调。
 */

public class VerifyDoneActivity extends RxBaseActivity {
  private TextView tv_reload_again;
  private String param;
  private boolean backToHome;
  /**
   * Set by the screen that starts verification; both are static, so only one return target exists
   * at a time, and onDestroy clears them.
   */
  public static Class<Activity> gVerifyDoneActivityBackToActivityClass;
  public static BaseCallback<Object> gVerifyDoneActivityBackToActivityCallback;

  @Override
  public int getLayoutId() {
    return R.layout.activity_card_verify_done;
  }

  @Override
  public void initData() {
    TextView head_title_tv = (TextView) v(R.id.head_title_tv);
    head_title_tv.setText(getResources().getString(R.string.dialog_margin_trade_certified_title));
    findViewById(R.id.rl_back).setOnClickListener(v -> {
      onBackPressed();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    tv_reload_again = findViewById(R.id.tv_reload_again);
    tv_reload_again.setOnClickListener(v -> {
      VerifyIdentifyChosedActivity.start(mContext);
      finish();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    TextView tv_verify_status     = findViewById(R.id.tv_verify_status);
    TextView tv_verify_status_des = findViewById(R.id.tv_verify_status_des);
    TextView tv_back_account_btn  = findViewById(R.id.tv_back_account_btn);
    tv_back_account_btn.setOnClickListener(view -> {
      // The callback runs only if the target screen is still on the stack; otherwise the user goes
      // to the main activity with the first tab selected.
      if (gVerifyDoneActivityBackToActivityCallback != null && ActivityStackHelper.getInstance().hasActivity(gVerifyDoneActivityBackToActivityClass)) {
        onBackPressed();
        // Back is handled before the callback, so this screen is already finishing when the
        // callback runs.
        gVerifyDoneActivityBackToActivityCallback.callback(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      } else {
        MainTabChangeEvent event = new MainTabChangeEvent();
        event.setTab(0);
        EventBus.getDefault().post(event);
        QuavovexRouter.getQuavovexAppServe().startMainActivity(this);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    param = getIntent().getStringExtra("param");
    // Missing extra defaults to true, so the button stays unless a caller passes false.
    backToHome = getIntent().getBooleanExtra("backToHome", true);
    if (!backToHome) {
      tv_back_account_btn.setVisibility(View.GONE);
    }
    // Only the exact value "sucess", as spelled here and in start, counts as success; any other
    // value, including null, shows the reload state.
    if ("sucess".equals(param)) {
      tv_verify_status.setText(mContext.getResources().getString(R.string.upload_des));
      tv_reload_again.setVisibility(View.GONE);
      tv_verify_status_des.setVisibility(View.VISIBLE);
      // In success this forces the back button visible again, overriding the earlier GONE for
      // backToHome false.
      tv_back_account_btn.setVisibility(View.VISIBLE);
    } else {
      tv_verify_status.setText(R.string.please_reload);
      tv_reload_again.setVisibility(View.VISIBLE);
      tv_verify_status_des.setVisibility(View.GONE);
      tv_back_account_btn.setVisibility(View.GONE);
    }

  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    setLightStutasBarStyle(R.color.bg_tertiary);
  }

  private void backHome() {
    QuavovexRouter.getQuavovexAppServe().startMainActivity(mContext);
  }

  @Override
  public void onBackPressed() {
    if (gVerifyDoneActivityBackToActivityCallback != null && ActivityStackHelper.getInstance().hasActivity(gVerifyDoneActivityBackToActivityClass)) {
      super.onBackPressed();
      gVerifyDoneActivityBackToActivityCallback.callback(null);
    } else {
      // With no return target, a successful verification goes back to the main activity instead of
      // the previous screen, unless backToHome is false.
      if ("sucess".equals(param) && backToHome) {//认证ok
        backHome();
      } else {
        super.onBackPressed();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing the statics keeps a stale screen class or callback from being used by a later
    // verification.
    gVerifyDoneActivityBackToActivityCallback = null;
    gVerifyDoneActivityBackToActivityClass = null;
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, VerifyDoneActivity.class);
    intent.putExtra("param", "sucess");
    intent.putExtra("backToHome", true);
    context.startActivity(intent);
  }

  public static void start(Context context, String mess) {
    start(context, mess, true);
  }

  public static void start(Context context, String mess , boolean backToHome) {
    Intent intent = new Intent(context, VerifyDoneActivity.class);
    // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
    if(!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("param", mess);
    intent.putExtra("backToHome", backToHome);
    context.startActivity(intent);
  }

  @Override
  public void initToolBar() {

  }
}
