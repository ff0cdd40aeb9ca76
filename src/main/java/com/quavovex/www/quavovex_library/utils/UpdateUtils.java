package com.quavovex.www.quavovex_library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.downloadapk.CheckUpdateDialog;
import com.quavovex.www.quavovex_library.model.AboutBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.MyLog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Locale;

public class UpdateUtils {
    private MaterialDialog materialDialog = null;
    public UpdateUtils() {
    }

    public void showUpdate(RxAppCompatActivity activity, @org.jetbrains.annotations.Nullable AboutBean aboutBean) {
        MyLog.debug("showUpdate===bean="+aboutBean);
        if (Build.VERSION.SDK_INT >= 17) {
            if (this.isFinished(activity) || activity.isDestroyed()) {
                return;
            }
        } else if (this.isFinished(activity)) {
            return;
        }
        boolean empty = (aboutBean == null
                || aboutBean.getResult() == null
                || aboutBean.getResult().size() == 0
                || aboutBean.getResult().get(0).getResult() == null);

        if (empty) {
            return;
        }

        AboutBean.ResultBeanX.ResultBean resultBean = aboutBean.getResult().get(0).getResult();
        int status = resultBean.getStatus();
        String newDialogTitle=activity.getString(R.string.about_version_title);
        String currentLookNewTips = activity.getString(R.string.about_version_title);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        CheckUpdateDialog dialog = new CheckUpdateDialog(activity, height, width);
        dialog.setPlatform(resultBean.getPlatform());
        dialog.setApkUrl(aboutBean.getResult().get(0).getResult().getDownload_url());
        dialog.setOnEnsureCallBack(() ->{
            UmengUtils.OnEvent(UmengUtils.KEY_UPDATTE_TO_WEB);
            ActivityRouter.browser(activity, aboutBean.getResult().get(0).getResult().getVersion_url());
        });
        dialog.setDownloadCallBack(()->{
            if (checkPermissionOk(activity)){
                dialog.goDownload();
            }
        });

        dialog.setLifecycleTransformer(activity.bindToLifecycle());
        final String language = SharedStatusUtils.getLanguage(activity);
        if (status == 1) { //有新版本
            dialog.updateData(Locale.CHINA.getLanguage().equals(language) ? resultBean.getComment() : resultBean.getComment_en(), resultBean.getVersion());
            dialog.chooseUpdateApk();
            dialog.showDialog();
        } else if (status == 0) { //已是最新
            ToastUtils.show(newDialogTitle);
        } else if (status == 2) { //强制更新
            dialog.updateData(Locale.CHINA.getLanguage().equals(language) ? resultBean.getComment() : resultBean.getComment_en(), resultBean.getVersion());
            dialog.forceUpdateApk();
            dialog.showDialog();
        }
    }

    private void init0Dialog(Activity activity, String title, String msg){
        if (materialDialog==null){
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.negativeText(R.string.withdraw_dialog_ok);

            builder.cancelable(true);
            builder.content(msg);
            builder.title(title);
            materialDialog = builder.build();
            showDialog(activity);
        }else {
            showDialog(activity);
        }

    }
    private boolean isDestroy(Activity activity) {
        if (isFinished(activity)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed()) {
            return true;
        }
        return false;
    }
    /**
     * 判断Activity是否Destroy<br>
     *
     * @param activity = {@link Activity}
     * @return Activity是否Destroy状态
     */
    private boolean isFinished(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isFinishing() || activity.isDestroyed();
        } else {
            return activity.isFinishing();
        }
    }
    private void showDialog(Activity activity) {
        if (isDestroy(activity)) {
            if (materialDialog != null) {
                materialDialog.cancel();
            }
            return;
        }

        materialDialog.show();
    }

    private boolean checkPermissionOk(Activity activity) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请权限。
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                                .READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1100);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                                .READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1100);
            }
            result = false;
        }
        return result;
    }
}
