package com.quavovex.www.quavovex_library.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Keys passed to ApiUrls.httpApiUrl to pick a debug server; every value is a numeric port string.
 */
public interface PortType {
    String KEY_ASSET = "33030";
    String KEY_PUBLIC = "33029";
    String KEY_GT = "33007";
    String KEY_VOTE = "33035";
    String KEY_STRAGER = "33036";
    String KEY_ARBITRAGE = "33037";
    String KEY_CUNBIBAO = "33033";
    String KEY_CREDIT = "33017";
    String KEY_TOKEN = "33064";
    String KEY_TRANSFER = "33020";
    String KEY_ODERPENDING = "33016";
    String KEY_CQUERY = "33050";
    String KEY_DELIVERY = "28691";
    String KEY_CTRADE = "33046";
    String KEY_MDATA = "30023";
    String KEY_MDATA_V2 = "33123";
    String KEY_CPLAN = "33060";
    String KEY_BOT_MAKDER = "33083";
    String KEY_ORDER_HOST = "33185";
    String KEY_CBU_ORDER = "33186";
    String KEY_USER = "33018";
    String KEY_BETTOR = "33026";
    String COPY_TRADING = "33065";
    String KEY_TRANSFER_HOST = "11269";
    String KEY_FLASH = "33094";
    String KEY_TRANS = "33068";
    String KEY_TRANS_66 = "33066";
    String KEY_ACCOUNT_TRANSFER = "33078";
    String KEY_CTA = "33082";

    /**
     * Source-only retention means the annotation works for lint and IDE checks and is gone at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Port {

    }
}
