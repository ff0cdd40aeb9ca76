package com.quavovex.www.module_shortcut_buy.ui.shortbuydetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.quavovex.www.module_shortcut_buy.R;
import com.frank.www.base_library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user to confirm a payment way and amount before paying.
 */
public class PaymentWayEnsureDialog extends BaseDialog {

    private OnClickPayMoneyDialogListener mOnclickDialogListener;
    private List<Integer> list;
    private TextView tvPayment;
    private TextView tvAmount;

    public PaymentWayEnsureDialog(Context context) {
        super(context);
        // Sized to content in both directions, unlike the full-width payment code dialog.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.scb_dialog_payment_way_ensure;
    }

    @Override
    public void initData() {

        list = new ArrayList<>();
        TextView tvCancel = mView.findViewById(R.id.tv_payment_cancle);
        TextView tvOk = mView.findViewById(R.id.tv_payment_ok);
        tvPayment = mView.findViewById(R.id.tv_dialog_way_ensure);
        tvAmount = mView.findViewById(R.id.tv_dialog_way_ensure_amount);
        tvCancel.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        tvOk.setOnClickListener(v -> {
            // Dismisses first, then reports the selected flag as a string, such as "2" for the
            // second case.
            mDialog.dismiss();
            if (null != mOnclickDialogListener) {
                mOnclickDialogListener.OnClickDialog(String.valueOf(flag));
            }
        });
        list = new ArrayList<>();
    }


    @FunctionalInterface
    public interface OnClickPayMoneyDialogListener {
        void OnClickDialog(String payInfo);
    }

    private int flag;
    /**
     * Flag 1, 2 and 4 pick a label and icon; any other value shows default text with no icon. Must
     * be called after initData, since it writes to the text views created there. Example:
     * setSelectFlag(4, "100") shows the bank label and "¥ 100".
     */
    public void setSelectFlag(int selectFlag, String amount) {
        flag = selectFlag;
        String payment = "";
        Drawable drawable = null;
        switch (selectFlag) {
            case 1: {
                payment = BaseApplication.getContext().getString(R.string.scb_alipay);
                drawable = BaseApplication.getContext().getResources().getDrawable(R.drawable.vector_alipay_icon);
                break;
            }
            case 2: {
                payment = BaseApplication.getContext().getString(R.string.scb_wechat);
                drawable = BaseApplication.getContext().getResources().getDrawable(R.drawable.vector_wechart_icon);
                break;
            }
            case 4: {
                payment = BaseApplication.getContext().getString(R.string.scb_bank);
                drawable = BaseApplication.getContext().getResources().getDrawable(R.drawable.vector_bank_icon);
                break;
            }
            default: {
                payment = BaseApplication.getContext().getString(R.string.default_show_text);
                break;
            }
        }
        tvPayment.setText(payment);
        // Amount is shown as given, with no formatting; a null amount would print "null".
        tvAmount.setText("¥".concat(" ").concat(amount));
        // A null drawable clears the left icon for the default case.
        tvPayment.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }

    public void setListData(List<Integer> order) {
    }

    public void setmOnclickDialogListener(OnClickPayMoneyDialogListener listener) {
        mOnclickDialogListener = listener;
    }
}
