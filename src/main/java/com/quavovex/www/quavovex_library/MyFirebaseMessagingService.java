package com.quavovex.www.quavovex_library;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.manager.AppsFlyerManager;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives new push tokens and forwards each one to the AppsFlyer uninstall-tracking token.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        AppsFlyerManager.INSTANCE.updateServerUninstallToken(s);
    }
}
