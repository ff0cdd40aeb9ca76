// Stand-in for JPush (cn.jiguang.sdk:jpush + jcore, not on Maven Central; needs the JPush servers): the service the SDK binds to.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
