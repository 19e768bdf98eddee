package com.weltalor.sender.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own service handed to the push SDK by PushUtils.initPush; the SDK runs in it.
 */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
