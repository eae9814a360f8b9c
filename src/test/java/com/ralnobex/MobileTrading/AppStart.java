package com.ralnobex.MobileTrading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServer;
import unnamed.GlobalPreferences;

/**
 * The start command (README): starts the broker stand-in on 127.0.0.1, points the app's custom endpoint at it,
 * runs the launcher activity of the manifest and follows each screen it opens, printing it and saving a PNG
 * of it in target/screens. On a screen with a password field it types -Duser and -Dpassword and taps the
 * Log In button (else its first button), as a user would; on a screen with a Log In button and no form it
 * taps that button. No Play services run here, so the push token and the device id that a device would have are
 * stored first (the splash screen otherwise offers only a retry). Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        try (BrokerServer server = BrokerServer.start(Integer.getInteger("port", 0))) {
            System.out.println("broker stand-in: " + server.baseUrl());
            GlobalPreferences preferences = GlobalPreferences.createInstance(RuntimeEnvironment.getApplication());
            preferences.setUseCustomEnvironment(true);
            preferences.setCustomEnvironmentUrl(server.baseUrl());
            preferences.setSimulation(true);
            preferences.setFCMToken("robolectric-push-token");
            android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID, "robolectric-device");
            TSA.globalPreferences = preferences;

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            Intent next = launcher.setClassName(launcher.getPackage(), found.get(0).activityInfo.name);
            File screens = new File("target/screens");
            screens.mkdirs();
            for (int n = 1; next != null && n <= 10; n++) {
                Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle();
                System.out.println("screen " + n + ": " + activity.getClass().getSimpleName());
                save(activity, new File(screens, n + "-" + activity.getClass().getSimpleName() + ".png"));
                if (logIn(activity.getWindow().getDecorView())) {
                    for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                        settle();
                        Thread.sleep(10);
                    }
                }
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Types the user name and password into a login form and taps its first button; false when there is none. */
    private static boolean logIn(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        EditText user = null;
        EditText password = null;
        Button button = null;
        Button logInButton = null;
        for (View v : views) {
            if (v instanceof Button && v.isShown() && root.getContext().getString(R.string.login_button).contentEquals(((Button) v).getText())) {
                logInButton = (Button) v;
            }
            if (v instanceof EditText && (((EditText) v).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
                password = (EditText) v;
            } else if (v instanceof EditText && user == null) {
                user = (EditText) v;
            } else if (v instanceof Button && button == null && v.isShown()) {
                button = (Button) v;
            }
        }
        if (password == null && logInButton != null) {
            System.out.println("  tapped \"" + logInButton.getText() + "\"");
            logInButton.performClick();
            return true;
        }
        button = logInButton != null ? logInButton : button;
        if (user == null || password == null || button == null || System.getProperty("user") == null) {
            return false;
        }
        user.setText(System.getProperty("user"));
        password.setText(System.getProperty("password", ""));
        System.out.println("  typed the user name and password, tapped \"" + button.getText() + "\"");
        button.performClick();
        return true;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
