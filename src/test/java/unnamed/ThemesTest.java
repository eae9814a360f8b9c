/*
 * Reads the attribute names declared in values/ui_core.xml and checks that each of four app themes
 * resolves every one of them, and that the light and dark themes give different body text colors.
 * The second test loads six font files from the assets through FontLoader and expects each to
 * differ from Typeface.DEFAULT, which is what an unknown file name returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import com.ralnobex.MobileTrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each app theme sets every theme attribute of values/ui_core.xml; the custom views' fonts are in the assets. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemesTest {

    private static List<String> themeAttrNames() throws Exception {
        // The path is relative to the working directory, so the test has to run from the module
        // folder that holds src/main/res.
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/ui_core.xml")), "UTF-8");
        // Only declarations written exactly as <attr name="x" format="reference"/> or with
        // format="color|reference" match; another format, an extra attribute or a space before
        // "/>" leaves that name out.
        Matcher m = Pattern.compile("<attr name=\"(\\w+)\" format=\"(color\\|reference|reference)\"/>").matcher(xml);
        List<String> names = new ArrayList<>();
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    @Test
    public void everyThemeSetsEveryThemeAttribute() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> names = themeAttrNames();
        // Guards the pattern itself: if it matched nothing, the loops below would pass without
        // checking anything.
        assertTrue(names.size() > 60);
        for (int theme : new int[] { R.style.AppTheme, R.style.Theme_Ts_light, R.style.Theme_Ts_dark, R.style.Theme_Now_dark }) {
            Context context = new ContextThemeWrapper(app, theme);
            for (String name : names) {
                // Looked up by name at run time; a name with no attr resource gives 0, which does
                // not resolve and so fails the assertion.
                int attr = app.getResources().getIdentifier(name, "attr", app.getPackageName());
                TypedValue value = new TypedValue();
                // With resolveRefs true, a reference is followed to its final value; false means
                // neither the theme nor its parents set the attribute.
                assertTrue(name + " unset in " + app.getResources().getResourceEntryName(theme),
                        context.getTheme().resolveAttribute(attr, value, true));
            }
        }
        // The loop only proves each attribute is set; this catches the light and dark themes
        // sharing one body text color.
        assertNotEquals(ThemeAttrs.resolveColor(new ContextThemeWrapper(app, R.style.Theme_Ts_light), R.attr.body_text_color),
                ThemeAttrs.resolveColor(new ContextThemeWrapper(app, R.style.Theme_Ts_dark), R.attr.body_text_color));
    }

    @Test
    public void viewFontsLoadFromAssets() {
        Context app = RuntimeEnvironment.getApplication();
        for (String weight : new String[] { "Regular", "Bold", "Light" }) {
            for (String style : new String[] { "", " Italic" }) {
                // Six names in all: each of the three weights, plain and with " Italic" before the
                // extension.
                Typeface typeface = FontLoader.loadTypeface(app, "Proxima Nova " + weight + style + ".otf");
                assertNotEquals(weight + style, Typeface.DEFAULT, typeface);
            }
        }
        // A missing file falls back to Typeface.DEFAULT rather than throwing, which is why the
        // loop above compares against it.
        assertEquals(Typeface.DEFAULT, FontLoader.loadTypeface(app, "No Such Font.otf"));
    }
}
