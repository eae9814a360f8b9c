package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.login.GetStartedActivity;
import com.ralnobex.MobileTrading.login.LoginActivity;
import com.ralnobex.MobileTrading.login.LoginNoticesActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import stubs.broker.BrokerServer;

/** Points the app at a running broker stand-in through its custom endpoint and signs a user in there. */
public final class StandInSession {
    private StandInSession() {
    }

    /** Points the app at the stand-in in simulation mode. */
    public static void pointAppAt(BrokerServer server) throws ReflectiveOperationException {
        pointAppAt(server, true);
    }

    public static void pointAppAt(BrokerServer server, boolean simulation) throws ReflectiveOperationException {
        // a fresh event bus: the screens an earlier test left open would still hear the default one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (String once : new String[] {"pushRegistration", "tradingConnection", "marketDataConnection"}) {
            Field f = TSA.class.getDeclaredField(once); // made once a process: a fresh one for each test
            f.setAccessible(true);
            f.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        TSA.globalPreferences = GlobalPreferences.createInstance(app);
        TSA.globalPreferences.setUseCustomEnvironment(true);
        TSA.globalPreferences.setCustomEnvironmentUrl(server.baseUrl());
        TSA.globalPreferences.setSimulation(simulation);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-0"); // as a device has
        BaseRequest.init(app);
    }

    /**
     * Ends every screen the test left open, as leaving them does on a device: their streams stop, so none retries
     * against the test's stand-in once it closes (call before closing it).
     */
    public static void endScreens() {
        for (Stage stage : Stage.values()) {
            if (stage == Stage.DESTROYED) {
                continue;
            }
            for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(a), "controller")).close();
            }
        }
    }

    /** The stand-in's token reply for a user (the login screen's own request belongs to another job). */
    public static JsonObject signIn(BrokerServer server, String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/oauth/token").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("grant_type=password&username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The stand-in's access token for a user. */
    public static String token(BrokerServer server, String user, String password) throws Exception {
        return signIn(server, user, password).get("access_token").getAsString();
    }

    /** Sends a request to the stand-in as the token's user (another device of theirs); the reply's body. */
    public static String call(BrokerServer server, String token, String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Moves a symbol's price at the stand-in, its bid and ask 0.05 either side, as the market does while a screen is open. */
    @SuppressWarnings("unchecked")
    public static void movePrice(BrokerServer server, String symbol, double last) throws ReflectiveOperationException {
        Field f = BrokerServer.class.getDeclaredField("state");
        f.setAccessible(true);
        Object state = f.get(server);
        Field market = state.getClass().getDeclaredField("market"), symbols = market.getType().getDeclaredField("symbols");
        market.setAccessible(true);
        symbols.setAccessible(true);
        JsonObject s = ((java.util.Map<String, JsonObject>) symbols.get(market.get(state))).get(symbol);
        java.lang.reflect.Method changed = state.getClass().getDeclaredMethod("changed");
        changed.setAccessible(true);
        synchronized (state) {
            s.addProperty("last", last);
            s.addProperty("bid", last - 0.05);
            s.addProperty("ask", last + 0.05);
            changed.invoke(state);
        }
    }

    /** Types the credentials into the login screen and taps Log In, as a user would; the intent it starts next. */
    public static Intent logIn(String user, String password) throws Exception {
        return logIn((Intent) null, user, password);
    }

    /** The same on the login screen that this intent (a link kept for after login, say) opened. */
    public static Intent logIn(Intent loginIntent, String user, String password) throws Exception {
        return logIn(Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get(), user, password);
    }

    private static Intent logIn(LoginActivity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.login_button).performClick();
        return next(login, before);
    }

    /**
     * The screen the login opens next. Where it offers to disconnect another session of the user (that dialog found by
     * its message, whatever else shows), Continue: a main screen still open here on that session then leaves for the
     * get-started screen, which is not the login's next.
     */
    private static Intent next(LoginActivity login, Dialog before) throws Exception {
        String message = login.getString(R.string.login_session_message);
        Dialog[] session = new Dialog[1];
        await(() -> shadowOf(login).peekNextStartedActivity() != null || (session[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d != before && d.isShowing() && d.findViewById(android.R.id.message) instanceof TextView
                        && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString()))
                .findFirst().orElse(null)) != null);
        if (shadowOf(login).peekNextStartedActivity() != null) {
            return shadowOf(login).getNextStartedActivity();
        }
        ((AlertDialog) session[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(login::isFinishing);
        Intent next;
        do {
            next = shadowOf(login).getNextStartedActivity();
        } while (next != null && GetStartedActivity.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Logs in through the login screen (reading its notice, if any) and starts the main screen it leads to. */
    public static MainActivity logInToMain(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = logIn(login, user, password);
        if (LoginNoticesActivity.class.getName().equals(next.getComponent().getClassName())) {
            LoginNoticesActivity notices = Robolectric.buildActivity(LoginNoticesActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tsnotice_dialog_link_btn).performClick();
            Dialog before = ShadowDialog.getLatestDialog();
            shadowOf(login).receiveResult(next, shadowOf(notices).getResultCode(), null);
            next = next(login, before);
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps the main drawer's item with this title. */
    public static void tapDrawerItem(MainActivity main, String title) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                drawer.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /** Taps the first row of the quote list the main screen opens with; the symbol detail on the given tab (null: as saved). */
    public static SymbolDetailActivity openFirstQuote(MainActivity main, String tab) throws Exception {
        QuoteListFragment quotes = (QuoteListFragment) main.getCurrentFragment();
        await(() -> quotes.adapter != null && quotes.adapter.getCount() > 1);
        if (tab != null) {
            TSA.preferences.setLastSelectedDetailTab(tab);
        }
        quotes.openItem(0);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SymbolDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Waits for the detail screen's tab with this tag to show its view. */
    public static Fragment awaitTab(SymbolDetailActivity detail, String tag) throws InterruptedException {
        FragmentManager fm = detail.detailFragment.getChildFragmentManager();
        await(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag);
    }

    /** Taps the grid's shown row at this index (a touch down and up in its middle), as a finger does. */
    public static void tapGridRow(com.ralnobex.components.grid.GridedListView grid, int row) {
        View r = ((ViewGroup) grid.findViewById(R.id.gridedlistview_listview)).getChildAt(row);
        int[] g = new int[2], l = new int[2];
        grid.getLocationInWindow(g);
        r.getLocationInWindow(l);
        float x = l[0] - g[0] + r.getWidth() / 2f, y = l[1] - g[1] + r.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The words that the TextViews in this view show, as a user reads them. */
    public static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The contrast of the button's word with its face: the colour that most of its drawn pixels have. */
    public static double contrast(TextView button) {
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.alpha(drawn.getPixel(x, y)) == 255) {
                    counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
                }
            }
        }
        int face = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        return ColorUtils.calculateContrast(button.getCurrentTextColor(), face);
    }

    /** Runs the main looper (where Volley delivers) until done says so, or about fifteen seconds (a long suite is slow). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
