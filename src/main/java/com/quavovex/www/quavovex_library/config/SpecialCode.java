package com.quavovex.www.quavovex_library.config;

/**
 * Server response codes compared as strings, except the two plan-order codes below, which are ints
 * and must be compared numerically.
 */
public interface SpecialCode {
    String CODE_2085 = "2085";
    String CODE_2024 = "2024";
    String CODE_2089 = "2089";

    String CODE_2117 = "2117";
    String CODE_2118 = "2118";
    String CODE_2099 = "2099";
    String CODE_2098 = "2098";
    String CODE_2104 = "2104";

    String CODE_2097 = "2097";
    String CODE_2096 = "2096";
    String CODE_2095 = "2095";
    String CODE_6003 = "6003";

    String CODE_2215 = "2215";

    // 币之家高度跟配置信息
    String CODE_2132 = "2132";
    String CODE_2130 = "2130";
    String CODE_2131 = "2131";

    // 计划委托 网络问题
    int CODE_3237 = 3237;
    int CODE_3239 = 3239;

    String CODE_2003 = "2003";
    String CODE_2014 = "2014";

    String CODE_2015 = "2015";
    String CODE_2013 = "2013";

    String CODE_2004 = "2004";
    String CODE_1001 = "1001";
    String CODE_1002 = "1002";
    String CODE_2010 = "2010";
    String CODE_2011 = "2011";
    /**
     * Default code used when no server code applies.
     */
    String CODE_DEFAULT = "-1";
    String CODE_9111 = "9111";
    String CODE_9112 = "9112";
    String CODE_9108 = "9108";
    String CODE_25523 = "25523";
    String CODE_13606 = "13606";
    String CODE_13607 = "13607";
    String CODE_12112 = "12112";
    String CODE_10415 = "10415";
    String CODE_10226 = "10226";
}
