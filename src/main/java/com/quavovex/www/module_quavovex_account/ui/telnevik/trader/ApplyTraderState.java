package com.quavovex.www.module_quavovex_account.ui.telnevik.trader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.FollowRolesBean;
import com.quavovex.www.quavovex_library.model.TraderStateBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MyLog;

import java.util.Collections;

/**
 * Subscriptions here are fire-and-forget; their Disposables are never kept, so requests may finish
 * after the activity is gone.
 */
@SuppressLint("CheckResult")
public class ApplyTraderState {
    private Activity activity;


    public ApplyTraderState(Activity activity) {
        this.activity = activity;
    }


    // 在首页检测当前操盘手申请状态
    public void checkState() {
        if (AccountManager.getInstance().isLogin()) {
            // Only asks for the role state when logged in; a logged-out user never sees a result
            // dialog.
            RxHttp.copyTrading("copytrading/q_my_roles", Collections.emptyMap())
                    .map(o -> {
                        TraderStateBean bean = GsonUtils.getGson().fromJson(o, TraderStateBean.class);
                        return bean;
                    })
                    .filter(bean -> ErrorUtils.filterError(bean))
                    .map(bean -> bean.result.get(0).result)
                    .subscribe(this::onTraderState, ErrorUtils::onFailure);
        }
    }

    /**
     * 申请成为操盘手的审核结果
     */
    private void onTraderState(FollowRolesBean bean) {
        // master_notice must be exactly 1 for any dialog; every other value means there is nothing
        // to announce.
        if (bean.master_notice != 1) {
            return;
        }
        // Status 1 is approved, 3 rejected and 4 cancelled; any other status shows nothing.
        switch (bean.my_master_status) {
            case 1:
                // 已通过
                PromptDialog.show(activity,
                        R.drawable.vector_success,
                        activity.getString(R.string.apply_trader_success),
                        activity.getString(R.string.apply_trader_success_comment),
                        this::onFirstButtonClick
                        );
                break;
            case 3:
                // 已拒绝
                PromptDialog.show(activity,
                        R.drawable.ic_failure_circle_fill,
                        activity.getString(R.string.apply_trader_fail),
                        activity.getString(R.string.apply_trader_fail_comment),
                        this::onSecondButtonClick
                        );
                break;
            case 4:
                // 已取消
                PromptDialog.show(
                        activity,
                        activity.getString(R.string.trader_has_been_canceled),
                        this::onThirdButtonClick
                        );
                break;
            default:
                break;
        }
    }

    private void gotTraderState() {
        // Tells the server the user has seen the result; the response is only logged and errors
        // are not handled.
        RxHttp.copyTrading("copytrading/op_knows_master_status", Collections.emptyMap())
                .subscribe(o->{
                    MyLog.info(o);
                });
    }

    /**
     * 回复操盘手申请状态
     */
    public void onFirstButtonClick(View view) {
        gotTraderState();
    }

    public void onSecondButtonClick(View view) {
        gotTraderState();
    }

    public void onThirdButtonClick(View view) {
        gotTraderState();
    }
}
