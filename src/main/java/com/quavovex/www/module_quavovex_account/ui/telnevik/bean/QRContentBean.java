package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Fields read from a scanned login QR code, describing the device and location asking to log in.
 */
public class QRContentBean extends BaseModelBean {
    public String qr_id;
    public String key;
    public String device_id;
    public String platform;
    public String device_name;
    public String ip_province;
    public String login_ip_address;
    public String isQuavovex;
}
