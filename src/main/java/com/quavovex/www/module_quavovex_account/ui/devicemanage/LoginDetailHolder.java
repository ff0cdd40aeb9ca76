package com.quavovex.www.module_quavovex_account.ui.devicemanage;

import android.view.ViewGroup;

import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.LoginDetail;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * One login-history row showing device name, login time, and IP with its province.
 */
public class LoginDetailHolder extends SuperViewHolder<LoginDetail> {

    private SuperTextView deviceNameTextView, ipTextView;
    private DateTextView loginDateTextView;

    public LoginDetailHolder(ViewGroup parentView) {
        super(parentView, R.layout.bac_item_login_detail);

        deviceNameTextView = itemView.findViewById(R.id.deviceNameTextView);
        loginDateTextView = itemView.findViewById(R.id.loginDateTextView);
        ipTextView = itemView.findViewById(R.id.ipTextView);
    }

    @Override
    public void updateItem(LoginDetail item) {
        deviceNameTextView.setSuperText(item.getDeviceName());
        loginDateTextView.setDateText(item.updatedAt);
        // The IP and province fill the format string set on this view.
        ipTextView.setStringFormatText(item.user_ip, item.getIpProvince());
    }
}
