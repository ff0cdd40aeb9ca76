package com.frank.www.base_library.config;

import com.frank.www.base_library.utils.SharedUtil;

public interface AppConfig {

    String quavovexPackageNamme = "com.quavovex.www.quavovex";
    String boxCcPackageNamme = "com.box.cc";
    String boxProPackageNamme = "com.box.pro";

    //联调模式
    boolean DEBUG = false;

    //是否是测试
    boolean TEST = begin$TEST();
    //测试模式：0 正式环境，1 测试环境(域名)，2 测试环境(IP)
    int TEST_MODE = SharedUtil.getTestMode();

    //重要弹窗
    boolean ALERT_TEST = false;


    //153版本环境
    boolean TEST_V153 = false;

    /**
     * TEST is computed through this method rather than a literal, so it is not a compile-time
     * constant and its value is read at class initialization.
     */
    static boolean begin$TEST() {
        return false;
    }
}
