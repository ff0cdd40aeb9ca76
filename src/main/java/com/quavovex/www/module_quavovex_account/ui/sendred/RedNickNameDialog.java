package com.quavovex.www.module_quavovex_account.ui.sendred;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.widget.BottomDialogBase;
import com.quavovex.www.quavovex_library.widget.LastInputEditText;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.CommissionLinkBean;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.toast.ToastUtils;

/**
 * Bottom dialog for editing a link's nickname; the confirmed text goes into the bean's tempDesc
 * and the bean is handed back through the callback.
 */
public class RedNickNameDialog extends BottomDialogBase {

    public LastInputEditText et_nick_name;
    private BaseCallback<CommissionLinkBean> mCallback;
    private CommissionLinkBean mCommissionLinkBean;
    /**
     * Maximum length handed to ChineseLengthFilter for the nickname field.
     */
    private final int mNameLen=20;

    public RedNickNameDialog(Context context, BaseCallback<CommissionLinkBean> callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.bma_dialog_pick_name);
        et_nick_name = findViewById(R.id.et_nick_name);
        et_nick_name.setLinkView(findViewById(R.id.ll_nick_name));
        InputFilter[] filters = {new ChineseLengthFilter(mNameLen)};
        et_nick_name.setFilters(filters);
        // Empty input shows a toast and keeps the dialog open; the dialog is not dismissed on
        // success either, leaving that to the callback.
        findViewById(R.id.bt_ok).setOnClickListener(v -> {
            String name = et_nick_name.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(getContext().getString(R.string.toast_desc_cannt_null));
                return;
            }
            mCommissionLinkBean.setTempDesc(name);
            mCallback.callback(mCommissionLinkBean);
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Must be called with a bean before OK is pressed, since the click handler writes into
     * mCommissionLinkBean; the field is prefilled with the bean's current desc.
     */
    public void show(CommissionLinkBean bean) {
        mCommissionLinkBean = bean;
        et_nick_name.setText(bean.getDesc());
        super.show();
    }
}
