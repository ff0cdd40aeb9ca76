package com.quavovex.www.module_quavovex_account.model;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.MyTextUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.application.BaseApplication;

/**
 * One login record. type uses the codes listed beside it.
 */
public class LoginDetail {

    public int id;
    //IP 登录 1,二维码登录 2 APP登录：3 OAuth登录: 4,扫码登录: 6
    public int type;
    public long user_id;
    public String user_agent;
    private String device_name;
    public String device_id;
    public String comment;
    public String user_ip;
    public String updatedAt;
    public String createdAt;

    /**
     * Falls back to the localized scan-login label when device_name is empty or "--".
     */
    public String getDeviceName() {
        String str = BaseApplication.getContext().getString(R.string.login_by_scan_qrcode);
        if (TextUtils.isEmpty(device_name)) return str;

        if (TextUtils.equals(device_name, "--")) return str;

        return device_name;
    }

    private String ip_province;
    private String ip_province_en;


    /**
     * Picks the Chinese or English province by app language. A null value becomes "", via
     * convertEmpty.
     */
    public String getIpProvince() {
        return LanguageUtils.isLangCn() ? MyTextUtils.convertEmpty(ip_province, "") : MyTextUtils.convertEmpty(ip_province_en, "");
    }
}
