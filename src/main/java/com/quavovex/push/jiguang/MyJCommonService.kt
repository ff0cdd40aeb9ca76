package com.quavovex.push.jiguang

import cn.jpush.android.service.JCommonService

/**
 * Empty subclass of the JPush common service, so the SDK can bind to a service class declared in
 * this app.
 */
class MyJCommonService : JCommonService() {

}
