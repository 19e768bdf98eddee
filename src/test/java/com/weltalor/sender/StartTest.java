/*
 * Checks that the app starts under Robolectric with WeltalorApplication as its application, that
 * Login's setup binds its views and gets its logo drawable, and then prints the visible texts and
 * ids of Login's view tree to standard output.
 */
package com.weltalor.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weltalor.sender.application.WeltalorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: WeltalorApplication runs, and the launcher Login opens with its views bound and its
 * logo loaded from the id the code names. It prints what the screen holds (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void loginOpensWithItsViewsAndLogo() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WeltalorApplication);
        Login login = Robolectric.buildActivity(Login.class).setup().get();

        // The code names the logo by this raw id, so the test pins that the id still resolves to
        // the resource entry "logo".
        assertEquals("logo", login.getResources().getResourceEntryName(2131165432));
        // The logo may arrive later than setup; the loop idles the main looper for at most 500
        // rounds of 10 ms, about 5 s, and stops as soon as a drawable is set.
        for (int i = 0; i < 500 && login.logo.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(login.logo.getDrawable());
        assertNotNull(login.loginButton);

        System.out.println("Login screen:");
        print(login.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first; an invisible view is skipped together with all of its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText is shown by its hint in brackets, e.g. "[hint]"; an empty plain
            // TextView gives "" and prints nothing.
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view.getId() > 0 && !(view instanceof ViewGroup)) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
