package com.quavovex.www.module_quavovex_account.ui.login.onekey;

/**
 * 一键登录界面接口
 */
public interface AuthPageConfig {

    /**
     * 配置自定义页面
     */
    void configAuthPage();

    /**
     * 释放资源
     */
    void release();

    void onResume();
}
