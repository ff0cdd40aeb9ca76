package com.quavovex.www.module_quavovex_account.ui.devicemanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.AuthWebManageBean;
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;
import com.quavovex.www.module_quavovex_account.widget.dialog.TwoVerifyDialog;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * List of logged-in devices, where each row has a switch that marks the device as trusted.
 */
@SuppressLint("CheckResult")
public class DeviceManageAdapter extends BaseRecyclerViewAdapter<AuthWebManageBean.ResultBean> {

    private Activity mActivity;

    public DeviceManageAdapter(Activity activity, List<AuthWebManageBean.ResultBean> datas) {
        super(activity, datas);

        mActivity = activity;
    }



    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceManageHolder h = (DeviceManageHolder) holder;

        // The adapter position is stored as the tag. The switch listener and ok() read it back to
        // find this row's item, so it must be set before any of them can fire.
        holder.itemView.setTag(position);

        AuthWebManageBean.ResultBean item = totalList.get(position);

        // A value of 1 marks the current device, and its name is wrapped in the current-equipment
        // label.
        if (item.getIsSelf() == 1)
            h.name.setText(mContext.getString(R.string.device_manager_current_equipment, item.getName()));
        else
            h.name.setText(item.getName());

        if (item.getOnline() == 1)
            h.login_status.setVisibility(View.VISIBLE);
        else
            h.login_status.setVisibility(View.GONE);

        boolean status = item.getIsTrustedDevice() == 1;
        // This can fire the switch listener. That listener returns early because the new checked
        // state equals the item's stored value.
        h.trustedDeviceSwitch.setChecked(status);

        h.ip_content.setText(mContext.getString(R.string.device_manage_login_content_ip, item.getLastIp()));
        h.content.setText(mContext.getString(R.string.device_manage_login_content, DateUtils.formatDayMinSec(item.getLastLogin())));
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceManageHolder(inflater.inflate(R.layout.bac_item_device_manage, parent, false));
    }

    /**
     * Row holder. It sends long-presses and menu taps to the long-click listener, and it drives
     * the trusted-device switch through second-factor verification.
     */
    public class DeviceManageHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener, TwoVerifyDialog.VerifyCallBack {

        //设备名称
        public TextView name;
        //在线状态
        public TextView login_status;

        public TextView content;
        public TextView ip_content;

        public TextView place;
        public ImageView itemMenuImageView;
        public Switch trustedDeviceSwitch;

        private long reqStartTime;

        public DeviceManageHolder(View v) {
            super(v);
            this.name = v.findViewById(R.id.name);
            this.login_status = v.findViewById(R.id.login_status);
            this.content = v.findViewById(R.id.content);
            this.ip_content = v.findViewById(R.id.ip_content);
            this.place = v.findViewById(R.id.place);
            this.itemMenuImageView = v.findViewById(R.id.itemMenuImageView);
            this.trustedDeviceSwitch = v.findViewById(R.id.trustedDeviceSwitch);

            v.setOnLongClickListener(this);
            itemMenuImageView.setOnClickListener(view -> {
                // View长按
                v.performLongClick();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // Switch事件
            trustedDeviceSwitch.setOnCheckedChangeListener((compoundButton, isOpen) -> {
                int position = (int) v.getTag();
                int itemState = totalList.get(position).getIsTrustedDevice();
                // Only a change that differs from the stored state goes on. Programmatic resets
                // back to the stored value end here with no request.
                if ((isOpen ? 1 : 0) == itemState) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton); return;
                }
                Account account = AccountManager.getInstance().getAccount();
                if (account.noPwd()) {
                    // 账号没有密码.
                    trustedDeviceSwitch.setChecked(!isOpen);
                    ChangePwdActivity.showDialogSetLoginPwd(mContext, null);

                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton); return;
                } else {
                    // 账号有密码.
                    Context context = v.getContext();
                    // A verify type above zero means a second factor is bound. Without one, the
                    // switch is reverted and a prompt is shown instead.
                    if (new AccountProxy().getVerifyType() > 0) {
                        twoVerify();
                    } else {
                        trustedDeviceSwitch.setChecked(!isOpen);
                        PromptDialog.show(context, 0, "开启设备免验证需要绑定二次验证", "*请前往 “安全中心 - 二次验证”中设置", null);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            });
        }

        private CommonVerifyDialog mVerifyDialog;

        /**
         * Opens the verification dialog for the pending switch change. Closing it without a
         * confirmed code counts as a cancel.
         */
        private void twoVerify() {
            mVerifyDialog = new CommonVerifyDialog(mActivity);
            mVerifyDialog.setParams(ShenCeUtils.LoginType.UNKNOWN_TYPE, "");
            mVerifyDialog.setVerifyStartTimeListener((startTime, account, verifyType) -> null);
            mVerifyDialog.setVerifyFailureListener(type -> {
                // 取消
                handleVerifyCancel(type);
                return null;
            });
            mVerifyDialog.setVerifySuccessListener(type -> {
                // 确认
                handleVerifyConfirm(type);
                return null;
            });

            Account account = AccountManager.getInstance().getAccount();
            AccountProxy accountProxy = new AccountProxy();

            LoginParams loginParams = new LoginParams();
            loginParams.phone = accountProxy.getPhoneDisplay();
            loginParams.email = accountProxy.getEmailDisplay();
            loginParams.country = accountProxy.getCountryCode();

            mVerifyDialog.setOnDismissListener(dialog -> {
                // Covers back-press and outside-touch dismissals; a confirmed dismissal does not
                // revert.
                if (!isOk) cancel();
            });
            // Reset before showing, so an earlier confirmed attempt does not stop this dismissal
            // from reverting.
            isOk = false;
            mVerifyDialog.show(-1, account.isBindPhone(), account.isBindGoogle(), false, loginParams);
        }

        public Unit handleVerifyCancel(String type) {
            cancel();

            return null;
        }

        public Unit handleVerifyConfirm(String type) {
            ok();

            return null;
        }

        /**
         * 更新可信设备状态
         * @param isOpen 是否可信设备
         */
        private void updateTrustedState(AuthWebManageBean.ResultBean item,
                int type, String code, boolean isOpen) {
            // Start time is kept for the tracking call made when the request finishes.
            reqStartTime = System.currentTimeMillis();
            DeviceManagementPresenter.updateSecondAuth(item.getDeviceId(), type, code, isOpen ? 1 : 0)
                .subscribe(v -> {
                    if (v.getError() != null) {
                        // The server refused the change, so the switch goes back to its earlier
                        // state. The item keeps its old value, so the listener ignores this reset.
                        trustedDeviceSwitch.setChecked(!isOpen);

                        ErrorUtils.filterError(v);

                        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, v.getError().getMessage(), reqStartTime, "auth/updateSecond");
                    } else {
                        // The item is updated before the switch, so the listener sees matching
                        // values and sends no second request.
                        item.setIsTrustedDevice(isOpen ? 1 : 0);
                        trustedDeviceSwitch.setChecked(isOpen);

                        ToastUtils.showShort(R.string.operate_suc);

                        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, reqStartTime, "auth/updateSecond");
                    }
                }, ex -> {
                    trustedDeviceSwitch.setChecked(!isOpen);

                    ToastUtils.showShort(R.string.operate_failed);

                    FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, ex.getMessage(), reqStartTime, "auth/updateSecond");
                });
        }

        /**
         * Flips the switch back. Both the failure listener and the dismiss listener can call this,
         * so take care that a revert is not run twice.
         */
        @Override
        public void cancel() {
            trustedDeviceSwitch.setChecked(!trustedDeviceSwitch.isChecked());

            mVerifyDialog.dismiss();
        }

        private boolean isOk = false;
        @Override
        public void ok() {
            String code = mVerifyDialog.getCode();
            int secType = mVerifyDialog.getCurrentType();
            // Any type other than 1 is sent as 2.
            secType = secType == 1 ? 1 : 2;
            // An empty code keeps the dialog open and leaves isOk false.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(mContext, itemView.getContext().getString(R.string.login_verify_hint_1));
                return;
            }
            isOk = true;
            int position = (int) itemView.getTag();
            AuthWebManageBean.ResultBean item = totalList.get(position);
            // The switch already shows the requested state, so its current value is what gets
            // sent.
            updateTrustedState(item, secType, code, trustedDeviceSwitch.isChecked());

            mVerifyDialog.dismiss();
        }

        @Override
        public void onClick(View v) {
            if (myListener != null) {
                myListener.onItemClickListener(v, (Integer) v.getTag());
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }


        @Override
        public boolean onLongClick(View v) {
            if (myLongListener != null) {
                myLongListener.onItemLongClickListener(v, (Integer) v.getTag());
            }

            return true;
        }

        @Override
        public void send(Map<String, String> params) {
            reqStartTime = System.currentTimeMillis();
            RxHttp.v1User("user/phoneConfirmAsk", params)
                .subscribe(v -> {
                    FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, v.toString(), reqStartTime, "user/phoneConfirmAsk");
                }, ex -> {
                    FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, ex.getMessage(), reqStartTime, "user/phoneConfirmAsk");
                });
        }
    }
}
