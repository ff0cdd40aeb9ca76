// Stand-in for Aliyun one-click login (com.mobile.auth.gatewayauth, vendor AAR, no Maven coordinate; needs carrier gateways): click on an added view.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
