package com.quavovex.www.module_quavovex_account.ui.verify;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.VerifyInfoActivity;
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.realnamefailed.RealNameFailedActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done.VerifyDoneActivity;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.ui.ScreenUtils;

public class VerifyUtils {
    /**
     * The server flag wins; without it, the album is allowed only while the liveness switch is
     * off.
     */
    public static boolean canUseAlbum(boolean canUseAlbumFromServer) {
        if (canUseAlbumFromServer) {
            return true;
        } else if (FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks run in order: logged in, not a child account, login password set; only then does it
     * route by real-name status.
     */
    public static void goVerify(Context context) {
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            //未登录
            LoginActivity.start(context);
            return;
        }
        if (account.isChildAccount()) {
            //子账户不支持
            PromptDialog.show(context, R.string.account_child_account_no_support);
            return;
        }
        if (account.noPwd()) {
            //未设置登录密码
            ChangePwdActivity.showDialogSetLoginPwd(context, null);
            return;
        }

        //基本信息设置完成，跳转验证页面
        int isRealName = account.getIs_real_name();
        if (isRealName == 0) {
            VerifyIdentifyChosedActivity.start(context);
        } else if (isRealName == 1) { // 完成
            VerifyDoneActivity.start(context);
        } else if (isRealName == 2) {
            RealNameFailedActivity.start(context, account.getReal_name_deny());
        } else if (isRealName == 3) { // 审核中
            VerifyInfoActivity.start(context, isRealName);
        }
    }

    /**
     * Keeps the step image at a 1011:45 width-to-height ratio across the screen minus 16dp margins
     * each side, e.g. a 1080px width with 48px margins gives 984 * 45 / 1011 = 43px.
     */
    public static void showStep(Activity activity, int resId) {
        AppCompatImageView stepImg = activity.findViewById(R.id.step_img);
        ViewGroup.LayoutParams params = stepImg.getLayoutParams();
        // With no layout params, the height is left alone and only the background is set.
        if (params != null) {
            int margin = ScreenUtils.dp2px(activity, 16.0F);
            int width = ScreenUtils.getScreenWidth(activity) - margin * 2;
            params.height = width * 45 / 1011;
            stepImg.setLayoutParams(params);
        }
        stepImg.setBackgroundResource(resId);
    }
}
