package com.weltalor.sender.application;

import com.weltalor.sender.StubServer;

/**
 * Robolectric runs this in place of WeltalorApplication (its "Test" prefix). It first starts the
 * server's stand-in, which points the app's setting at it. Retrofit posts its
 * callbacks to the main looper only when it starts on "Dalvik", as on a device; the name is set
 * just while retrofit2.Platform loads, then restored. Then the app's own onCreate runs.
 */
public class TestWeltalorApplication extends WeltalorApplication {
    @Override
    public void onCreate() {
        StubServer.start();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.onCreate();
    }
}
