// Stand-in for the Getui push SDK's manager, which no registry serves: the push network is a
// remote service, so initialize only gives this device a random client id, and deliver(...)
// plays the network's part by handing a message to a new instance of the registered
// GTIntentService.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentServiceClass;
    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> serviceClass) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized void registerPushIntentService(Context context,
            Class<? extends GTIntentService> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
    }

    /** Null until initialize has been called. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    /** The push network's side: a message for this device. Dropped when no service is registered. */
    public void deliver(Context context, byte[] payload) {
        Class<? extends GTIntentService> target;
        synchronized (this) {
            target = intentServiceClass;
        }
        if (target == null) {
            return;
        }
        GTIntentService service;
        try {
            service = target.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + target.getName(), e);
        }
        service.onReceiveMessageData(context, new GTTransmitMessage(payload));
    }
}
