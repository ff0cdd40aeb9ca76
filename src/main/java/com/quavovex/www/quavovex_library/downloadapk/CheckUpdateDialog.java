package com.quavovex.www.quavovex_library.downloadapk;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.quavovex.www.quavovex_library.download.DownloadInfo;
import com.quavovex.www.quavovex_library.download.DownloadManager;
import com.quavovex.www.quavovex_library.utils.DownLoadUtils;
import com.quavovex.www.quavovex_library.utils.IntentUtil;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.blankj.utilcode.util.AppUtils;
import com.frank.www.base_library.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class CheckUpdateDialog extends BaseDialog implements View.OnClickListener {
    private TextView tv_cancle_loadapk;
    private OnEnsureCallBack mOnEnsureCallBack;
    private TextView btn_go_web_page;
    private View update_notice;
    private View update_download_page;
    private TextView tv_version_code_download;
    private TextView tv_version_code;
    private TextView tv_version_title;
    private TextView tv_version_des;
    private InstallApkDialog installApkDialog;
    private TextView btn_cancel;
    private TextView tv_download_mount;
    private TextView tv_download_total_mount;
    private ProgressBar pb_download;
    private OnDownloadCallBack downloadCallBack;
    private boolean iscancel = false;
    private String apkUrl;
    private int platform;// 2 Google Play 4 华为市场
    private View tv_bottom_cancel;
    private View v_update_center_line;

    private LifecycleTransformer mLifecycleTransformer;

    public void setLifecycleTransformer(LifecycleTransformer mLifecycleTransformer) {
        this.mLifecycleTransformer = mLifecycleTransformer;
    }

    public CheckUpdateDialog(Context context, int width, int height) {
        super(context);
        this.mHeght = width;
        this.mWidth = height;
        initWithAndHight();
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    private void downloadCancel() {
        DownloadManager.getInstance().cancelDownload();
    }

    public void updateData(String content, String versionNmae) {

        tv_version_des.setText(content);
        tv_version_code.setText("V" + versionNmae);
        tv_version_code_download.setText("V" + versionNmae);
    }

    private int mHeght;
    private int mWidth;

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setDownloadCallBack(OnDownloadCallBack downloadCallBack) {
        this.downloadCallBack = downloadCallBack;
    }

    private void initWithAndHight() {
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = mWidth * 1000 / 1242; //宽度按 1000/1242 的比例设置
        mDialog.setCanceledOnTouchOutside(false);//点击Dialog外，Dialog不消失
        mDialog.getWindow().setGravity(Gravity.CENTER);//设置Dialog居中
        mDialog.getWindow().setAttributes(p); //设置生效
    }

    public void setOnEnsureCallBack(OnEnsureCallBack callBack) {
        this.mOnEnsureCallBack = callBack;
    }

    @Override
    public int getLayoutId() {

        return R.layout.dialog_check_update;
    }

    private void startUpdate() {
        if ("com.box.pro".equals(AppUtil.getPackageNamme())) {
            if (2 == platform) {
                IntentUtil.forwardGooglePlay(mContext, apkUrl);
            } else if (4 == platform) {
                IntentUtil.forwardHwStore(mContext);
            } else {
                if (downloadCallBack != null) {
                    downloadCallBack.downloadCallBack();
                }
            }
        } else {
            if (downloadCallBack != null) {
                downloadCallBack.downloadCallBack();
            }
        }
    }

    public void chooseUpdateApk() {
        tv_cancle_loadapk.setVisibility(View.VISIBLE);
        v_update_center_line.setVisibility(View.VISIBLE);
        tv_bottom_cancel.setVisibility(View.GONE);
        if("com.box.pro".equals(AppUtil.getPackageNamme())){
            btn_go_web_page.setVisibility(View.GONE);
            v_update_center_line.setVisibility(View.GONE);
            tv_cancle_loadapk.setVisibility(View.GONE);
            tv_bottom_cancel.setVisibility(View.VISIBLE);
        }
    }

    public void forceUpdateApk() {
        tv_cancle_loadapk.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        tv_bottom_cancel.setVisibility(View.GONE);
        v_update_center_line.setVisibility(View.GONE);
        btn_go_web_page.setVisibility(View.VISIBLE);
        if("com.box.pro".equals(AppUtil.getPackageNamme())){
            btn_go_web_page.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        tv_cancle_loadapk = (TextView) mView.findViewById(R.id.tv_cancle_loadapk);
        TextView tv_begin_loadapk = (TextView) mView.findViewById(R.id.tv_begin_loadapk);
        update_notice = mView.findViewById(R.id.update_notice);
        btn_go_web_page = (TextView) mView.findViewById(R.id.btn_go_web_page);
        update_download_page = mView.findViewById(R.id.update_download_page);
        tv_version_code_download = (TextView) mView.findViewById(R.id.tv_version_code_download);
        btn_cancel = (TextView) mView.findViewById(R.id.btn_cancel);
        tv_download_mount = (TextView) mView.findViewById(R.id.tv_download_mount);
        tv_download_total_mount = (TextView) mView.findViewById(R.id.tv_download_total_mount);
        pb_download = (ProgressBar) mView.findViewById(R.id.pb_download);
        btn_cancel.setOnClickListener(this);
        tv_cancle_loadapk.setOnClickListener(this);
        tv_begin_loadapk.setOnClickListener(this);
        btn_go_web_page.setOnClickListener(this);
        //初始化版本内容
        tv_version_code = (TextView) mView.findViewById(R.id.tv_version_code);
        tv_version_title = (TextView) mView.findViewById(R.id.tv_version_title);
        tv_version_des = (TextView) mView.findViewById(R.id.tv_version_des);
        tv_version_des.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_version_title.setText(mContext.getResources().getString(R.string.about_version_des));
        tv_version_code.setText("V" + AppUtils.getAppVersionName());
        tv_version_code_download.setText("V" + AppUtils.getAppVersionName());
        tv_bottom_cancel = mView.findViewById(R.id.tv_bottom_cancel);
        tv_bottom_cancel.setOnClickListener(this);
        v_update_center_line=mView.findViewById(R.id.v_update_center_line);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle_loadapk |
                R.id.tv_bottom_cancel == v.getId()) {
            mDialog.dismiss();
        } else if (v.getId() == R.id.tv_begin_loadapk) {
            startUpdate();
        } else if (v.getId() == R.id.btn_go_web_page) {
            if (mOnEnsureCallBack != null) {
                mOnEnsureCallBack.EnsureCallBack();
            }
        } else if (v.getId() == R.id.btn_cancel) {
            downloadCancel();
            iscancel = true;
            dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void goDownload() {
        update_notice.setVisibility(View.GONE);
        update_download_page.setVisibility(View.VISIBLE);
        DownloadManager.getInstance().setProgressListener((bytesRead, contentLength, done) -> {

            if (pb_download == null) {
                downloadCancel();
                iscancel = true;
                dismissDialog();
                return;
            }

            pb_download.setProgress((int) ((double) bytesRead / (double) contentLength * 100));

            tv_download_mount.setText(NumberFormatUtils.stringNumberFormat("%.2f", bytesRead / 1024 / 1024.0) + "MB");
            tv_download_total_mount.setText(NumberFormatUtils.stringNumberFormat("%.2f", contentLength / 1024 / 1024.0) + "MB");
        });

        DownloadManager.getInstance().start(apkUrl, mLifecycleTransformer, (DownloadInfo downloadInfo) -> {
            if (!iscancel && downloadInfo.isSuccess()) {
                DownLoadUtils.installAPK(mContext, downloadInfo.getSavePath());

                //下载完成，退出应用
                AppUtil.INSTANCE.exitApp();
            }
            dismissDialog();
        });
    }

    public interface OnDownloadCallBack {
        void downloadCallBack();
    }

    public interface OnEnsureCallBack {
        void EnsureCallBack();
    }


}
