package com.quavovex.module.trade.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Agreement dialog that runs mBaseRequestModel when the user accepts and reports one of the
 * STATUS_* codes through mBaseCallback.
 */
public class CommAgreementDialog extends BaseDialogUtils implements View.OnClickListener {
    private static final String TAG = "MarginTradingAgreementD";

    private ImageView closeIv;
    private TextView agreeBtn;
    public static final int STATUS_OK       = 0;
    public static final int STATUS_FAILED   = 1;
    public static final int STATUS_CANCEL   = 2;

    /** 公告标题 */
    private TextView titleTv;
    /** 公告内容 */
    private TextView contentTv;
    /** 同意协议多选框 */
    private CheckBox cb_agree;

    private LifecycleTransformer mLifecycle;

    private ProgressDialog mProgressDialog;

    private BaseRequestModel mBaseRequestModel;

    public BaseCallback<Integer> mBaseCallback;

    public CommAgreementDialog(Context context,
                               BaseRequestModel baseRequestModel,
                               BaseCallback<Integer> callback) {
        super(context);
        setLayout(R.layout.dialog_comm_agreement);
        initBuilder();
        // The cast requires context to be an Activity, otherwise the constructor throws
        // ClassCastException.
        mDialog.setOwnerActivity((Activity) context);
        this.mBaseRequestModel = baseRequestModel;
        this.mBaseCallback = callback;
    }

    private void dismissProgress() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    private void showProgressDialog() {
        if (mProgressDialog == null) mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.show();
    }

    @Override public void initData() {
        // Width is the screen width minus 20dp, and the height fills the parent.
        final int width = ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.space_20dp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        mRoot.setLayoutParams(params);
        closeIv = mRoot.findViewById(R.id.margin_close_iv);
        agreeBtn = mRoot.findViewById(R.id.margin_agree_btn);
        titleTv = mRoot.findViewById(R.id.margin_title_tv);
        contentTv = mRoot.findViewById(R.id.margin_content_tv);
        cb_agree = mRoot.findViewById(R.id.cb_agree);

        closeIv.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override public void onClick(View view) {

        if (R.id.margin_close_iv == view.getId()) {
            dismiss();
            if (mBaseCallback != null) {
                mBaseCallback.callback(STATUS_CANCEL);
            }
        } else if (R.id.margin_agree_btn == view.getId()) {
            // Accepting requires the checkbox to be ticked; otherwise a toast is shown and no
            // request is sent.
            if (!cb_agree.isChecked()) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.risk_warning_dialog_toast));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (mBaseRequestModel != null) {
                showProgressDialog();
                // mLifecycle stays null unless setmLifecycle was called before the click.
                mBaseRequestModel.request(new NetCallbackSimple() {
                    @Override
                    public LifecycleTransformer bindLifecycle() {
                        return mLifecycle;
                    }

                    @Override
                    public boolean onFail(ResponseError error) {
                        // On failure the dialog stays open so the user can retry, and
                        // STATUS_FAILED is reported.
                        dismissProgress();
                        if (mBaseCallback != null) {
                            mBaseCallback.callback(STATUS_FAILED);
                        }
                        return false;
                    }

                    @Override
                    public void onSuc(Object data) {
                        dismissProgress();
                        // Only success closes the dialog, and that happens before STATUS_OK is
                        // reported.
                        dismiss();
                        if (mBaseCallback != null) {
                            mBaseCallback.callback(STATUS_OK);
                        }
                    }

                });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * These setters write into views found in initData, so they work only after initBuilder has
     * run, which the constructor does.
     */
    public CommAgreementDialog setContent(String content) {
        contentTv.setText(content);
        return this;
    }

    public CommAgreementDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public CommAgreementDialog setmLifecycle(LifecycleTransformer mLifecycle) {
        this.mLifecycle = mLifecycle;
        return this;
    }
}
