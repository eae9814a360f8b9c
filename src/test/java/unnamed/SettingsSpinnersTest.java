/*
 * Checks the labels the settings spinners show by building an `EnumSpinnerAdapter` for each enum
 * and reading every position in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralnobex.MobileTrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The settings' spinners: landing pages (without News), session timeouts and themes, with their labels. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSpinnersTest {

    /**
     * Builds the adapter with the app's two spinner layouts and collects `labelOf` at each
     * position from zero to the count; an empty array gives an empty list.
     */
    private static <T extends Enum<T>> List<String> labels(T[] values) {
        Application app = RuntimeEnvironment.getApplication();
        EnumSpinnerAdapter<T> adapter = new EnumSpinnerAdapter<>(app, values,
                R.layout.simple_spinner_item, R.layout.simple_spinner_dropdown_item);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(adapter.labelOf(i));
        }
        return labels;
    }

    @Test
    public void landingPagesLeaveOutNews() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> labels = labels(LandingPage.visibleTabs());
        // A count of one less than all landing pages, together with News missing from the labels,
        // shows exactly one page is left out.
        assertEquals(LandingPage.values().length - 1, labels.size());
        assertEquals(false, labels.contains(app.getString(LandingPage.News.getLabelRes())));
        // Quotes must come first, as the default position of the landing spinner.
        assertEquals(app.getString(R.string.quotes), labels.get(0));
    }

    @Test
    public void timeoutsShowTheirLabelsAndThemesTheirNames() {
        Application app = RuntimeEnvironment.getApplication();
        // Labels follow ordinal order, so position i must show the label resource of
        // `values()[i]`.
        List<String> timeouts = labels(SessionTimeout.values());
        for (int i = 0; i < timeouts.size(); i++) {
            assertEquals(app.getString(SessionTimeout.values()[i].getLabelRes()), timeouts.get(i));
        }
        // The theme labels are expected to equal the enum names, in declaration order.
        assertEquals(List.of("Dark", "Light"), labels(ThemeMode.values()));
    }
}
