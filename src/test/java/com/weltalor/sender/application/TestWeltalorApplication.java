package com.weltalor.sender.application;

/**
 * Robolectric runs this in place of WeltalorApplication (its "Test" prefix). Retrofit posts its
 * callbacks to the main looper only when it starts on "Dalvik", as on a device; the name is set
 * just while retrofit2.Platform loads, then restored. Then the app's own onCreate runs.
 */
public class TestWeltalorApplication extends WeltalorApplication {
    @Override
    public void onCreate() {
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
