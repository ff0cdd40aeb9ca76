package com.frank.www.base_library.toast;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.frank.www.base_library.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;

public class ToastDialog extends BaseDialogUtils {

    private TextView mMsgTv;
    private CountDownTimer countDownTimer;
    /**
     * onTick does nothing, so the 1 s interval affects nothing visible.
     */
    private static final int INV = 1*1000;//定时器刷新间隔
    private static final int TOTAL = 3*1000;//定时器总时长

    public ToastDialog(Context context) {
        super(context);
        setLayout(R.layout.toast_dialog);
        initBuilder();
    }

    /**
     * 创建实例，与dismiss()搭配使用
     */
    public static ToastDialog newInstance(Context context)
    {
        return new ToastDialog(context);
    }

    @Override
    public void dismiss() {
        // Cancels the countdown so a manual dismiss is not followed by a second dismiss from
        // onFinish.
        if(countDownTimer!=null)
            countDownTimer.cancel();
        super.dismiss();
    }

    @Override
    public void initData() {
        setCancel(true);
        mMsgTv = mRoot.findViewById(R.id.dialog_toast_mgs);
    }

    public ToastDialog setMessage(String msg)
    {
        // mMsgTv is set in initData, so this works only after the constructor's initBuilder has
        // run it.
        this.mMsgTv.setText(msg);
        return this;
    }

    private CancelListener listener;

    public interface CancelListener{
        void cancel();
    }


    /**
     * 设置关闭监听器
     * @param listener 关闭监听器
     */
    public ToastDialog setOnCancelListener(CancelListener listener)
    {
        this.listener = listener;
        // Fires for every dismissal, whether from the timer, a manual dismiss or the user
        // cancelling, because setCancel(true) allows that.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(ToastDialog.this.listener!=null){
                    ToastDialog.this.listener.cancel();
                }
            }
        });
        return this;
    }

    @Override
    public void show() {
        // The timer is created once and restarted on every show. Each show gets a fresh 3 s
        // countdown before it auto-dismisses.
        if(countDownTimer==null) {
            countDownTimer = new CountDownTimer(TOTAL, INV) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            };
        }
        countDownTimer.start();
        super.show();
    }
}
