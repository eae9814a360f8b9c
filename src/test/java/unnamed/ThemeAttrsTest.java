package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnobex.MobileTrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The app theme gives every theme attribute the helpers resolve; the view attributes keep their indices. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeAttrsTest {

    private Context themed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void appThemeResolvesColoursAndDrawables() {
        Context context = themed();
        assertNotEquals(ThemeAttrs.resolveColor(context, R.attr.increasing_price_color),
                ThemeAttrs.resolveColor(context, R.attr.decreasing_price_color));
        assertNotNull(ThemeAttrs.resolveDrawable(context, R.attr.settings_icon));
        assertNotEquals(0, ThemeAttrs.e(context, R.attr.TSAlertDialog));
    }

    @Test
    public void textViewAttributesReadByIndex() {
        Context context = themed();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ts_font, "Proxima Nova Bold.otf")
                .addAttribute(R.attr.ts_light, "true")
                .build();
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TSTextView);
        try {
            assertEquals("Proxima Nova Bold.otf", a.getString(1));
            assertEquals(true, a.getBoolean(3, false));
            assertEquals(false, a.getBoolean(0, false));
        } finally {
            a.recycle();
        }
    }

    @Test
    public void nullsSortFirstAndTextComparesAsNumbers() {
        assertEquals(-1, Integer.signum(ThemeAttrs.compareNumeric((String) null, "1")));
        assertEquals(1, Integer.signum(ThemeAttrs.compareNumeric("10.5", "9")));
        assertEquals(0, ThemeAttrs.compareNumeric("1,000", "1000"));
    }
}
