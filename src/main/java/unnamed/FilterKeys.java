/*
 * The keys under which an order filter's values travel between the orders screen, its saved
 * state and the filter dialog's result: days back and the date text.
 */
package unnamed;

import java.util.Locale;

public enum FilterKeys {
    HISTORY;

    public String daysKey() {
        return name().toLowerCase(Locale.ROOT) + "_filter_days_back";
    }

    public String dateKey() {
        return name().toLowerCase(Locale.ROOT) + "_filter_date";
    }
}
