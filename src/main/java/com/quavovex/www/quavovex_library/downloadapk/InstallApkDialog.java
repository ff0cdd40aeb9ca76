package com.quavovex.www.quavovex_library.downloadapk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InstallApkDialog extends BaseDialog {

    public OnInstallCancleListener mOnInstallCancleListener;

    public ProgressBar progressBar;
    public TextView tv_current_progress;
    public TextView tv_total_progress;


    private TextView tv_update_code;

    public boolean startFlag = false;//是否开始下载

    private int mHeght;
    private int mWidth;
    private TextView tv_install_cancle;

    public InstallApkDialog(Context context, int width, int height) {
        super(context);
        this.mHeght = width;
        this.mWidth = height;
        initWithAndHight();
    }

    private void initWithAndHight() {
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = mWidth * 270 / 375; //宽度按 270/375 的比例设置
        mDialog.setCanceledOnTouchOutside(false);//点击Dialog外，Dialog不消失
        mDialog.getWindow().setGravity(Gravity.CENTER);//设置Dialog居中
        mDialog.getWindow().setAttributes(p); //设置生效
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_install_apk;
    }

    @Override
    public void initData() {
        progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        tv_current_progress = (TextView) mView.findViewById(R.id.tv_current_progress);
        tv_total_progress = (TextView) mView.findViewById(R.id.tv_total_progress);
        tv_update_code = (TextView) mView.findViewById(R.id.tv_update_code);
        tv_update_code.setText(String.format(mContext.getResources().getString(R.string.about_version_txt), "" + AppUtils.getAppVersionName()));
        tv_install_cancle = (TextView) mView.findViewById(R.id.tv_install_cancle);
        tv_install_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(mOnInstallCancleListener!=null){
                    mOnInstallCancleListener.InstallCancle();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnInstallCancleListener(OnInstallCancleListener listener) {
        this.mOnInstallCancleListener = listener;
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgressNum(int progress) {
        progressBar.setProgress(progress);
    }

    public void update(String updateCode, int force) {
        tv_update_code.setText("V" + updateCode);
        if (force == 1) {//非强制更新
            tv_install_cancle.setVisibility(View.VISIBLE);
        } else {
            tv_install_cancle.setVisibility(View.GONE);
        }
    }

    public interface OnInstallCancleListener {
        void InstallCancle();
    }

}
