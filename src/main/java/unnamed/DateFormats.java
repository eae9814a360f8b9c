/*
 * Formats, parses and compares dates for display and exchange. Most methods build a java.text
 * formatter per call in the default time zone, while one shared slash formatter and two Joda-Time
 * formatters are kept as static fields. Wrapped epoch strings are cut at fixed offsets before
 * their digits are parsed. Conversions between local and UTC time go through the Joda default
 * zone.
 */
package unnamed;

import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateFormats {

    public static final String tag = LogHelper.makeTag(DateFormats.class);

    /**
     * Joda formatters are immutable, so these static ones can be shared across threads; both print
     * month and day without leading zeros.
     */
    public static final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("M-d-yyyy HH:mm:ss");

    public static final DateTimeFormatter dayFormatter = DateTimeFormat.forPattern("M-d-yyyy");

    /**
     * Fixed when the class loads; isInDaylightTime tests this moment, not the current time.
     */
    public static final Date loadTime = new Date();

    /**
     * The static block sets the zone once, so a later change of the default zone does not reach
     * this formatter.
     */
    public static final SimpleDateFormat slashFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
    static {slashFormat.setTimeZone(TimeZone.getDefault());}

    /**
     * Uses Android DateUtils, which judges the day against the current time in the default zone.
     */
    public static boolean isToday(final Date date) {
        return DateUtils.isToday(date.getTime());
    }

    /**
     * Two instants match when their month/day/year text in the default zone is equal, such as 1:00
     * and 23:00 of one day.
     */
    public static boolean isSameDate(final Date a, final Date b) {
        final String aStr = formatSlashDate(a);
        final String bStr = formatSlashDate(b);
        return aStr.compareTo(bStr) == 0;
    }

    /**
     * The locale follows isJapaneseLocale, and the formatted text is upper-cased.
     */
    public static String formatLocalized(final Date date) {
        final SimpleDateFormat formatter;
        if (isJapaneseLocale()) {
            formatter = new SimpleDateFormat("", Locale.JAPANESE);
        } else {
            formatter = new SimpleDateFormat("", Locale.ENGLISH);
        }
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(date).toUpperCase();
    }

    /**
     * The English locale keeps month abbreviations the same whatever the device locale.
     */
    public static String formatMonthDay(final Date date) {
        final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(date);
    }

    public static String formatMonthDayYear(final Date date) {
        final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(date);
    }

    public static String formatMonthYear(final Date date) {
        final SimpleDateFormat formatter = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(date);
    }

    /**
     * Calendar.before compares instants, so the GMT zone does not change the result; any past date
     * also returns true.
     */
    public static boolean isWithinNextYear(final Date date) {
        final Calendar nextYear = Calendar.getInstance();
        nextYear.setTimeZone(TimeZone.getTimeZone("GMT"));
        nextYear.setTime(new Date());
        nextYear.add(Calendar.YEAR, 1);
        final Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        return dateCal.before(nextYear);
    }

    /**
     * Drops six leading and two trailing characters, so an input shaped like /Date(123)/ yields
     * 123; shorter input throws.
     */
    public static long parseEpochMillis(final String epochTime) {
        return Long.parseLong(epochTime.substring(6,epochTime.length() - 2));
    }

    /**
     * Drops six leading and seven trailing characters, so an input shaped like /Date(123+0000)/
     * yields 123.
     */
    public static long parseWrappedMillis(final String epochTime) {
        return Long.parseLong(epochTime.substring(6,epochTime.length() - 7));
    }

    public static Date parseDate(final String dateString) {
        return parseDateString(dateString, false);
    }

    public static Date parseDateGmt(final String dateString) {
        return parseDateString(dateString, true);
    }

    /**
     * Non-strict conversion, so a local time in a daylight-saving gap is shifted instead of
     * rejected.
     */
    public static long localToUtc(final long localMillis) {
        return DateTimeZone.getDefault().convertLocalToUTC(localMillis, false);
    }

    public static long utcToLocal(final long utcMillis) {
        return DateTimeZone.getDefault().convertUTCToLocal(utcMillis);
    }

    public static String formatSlashDate(final Date date) {
        return slashFormat.format(date);
    }

    /** A date as the order screens show and take it: month/day/year, such as 12/18/2026. */
    public static String formatDate(final Date date) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date);
    }

    /** Today's date, the default of a good-till-date order. */
    public static String formatToday() {
        return formatDate(new Date());
    }

    /**
     * The pattern with an AM/PM marker is used when isTwelveHourFormat accepts the string,
     * otherwise the 24-hour one. Without forceUtc the default zone applies, and unparsable text
     * gives null instead of an exception.
     */
    public static Date parseDateString(String dateString, final boolean forceUtc) {
        final SimpleDateFormat format;
        if (isTwelveHourFormat(dateString)) {
            format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", new Locale("", ""));
        } else {
            format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", new Locale("", ""));
        }

        if (forceUtc) {
            format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        }

        try {
            return format.parse(dateString);
        } catch (final ParseException e) {
            return null;
        }
    }

    /**
     * Treats the extracted milliseconds as local wall time and shifts them to UTC, whereas
     * parseTimestamp uses them unchanged.
     */
    public static Date parseWrappedDate(final String dateString) {
        final long millis = parseWrappedMillis(dateString);
        return new Date(localToUtc(millis));
    }

        public static String formatDateTimeUtc(final long utcMillis) {
            return new DateTime(utcMillis, DateTimeZone.UTC).toString(dateTimeFormatter);
        }

    public static String formatDateOnlyUtc(final long utcMillis) {
        return new DateTime(utcMillis, DateTimeZone.UTC).toString(dayFormatter);
    }

    /**
     * On a parse failure the stack trace is printed and the input is returned as it came.
     */
    public static String reformatSlashDate(final String dateStr) {
        final DateFormat sendFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = sendFormat.parse(dateStr);
        } catch (final ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
        final String datePartStr;
        if (isJapaneseLocale()) {
            datePartStr = new SimpleDateFormat("", Locale.JAPANESE).format(date);
        } else {
            datePartStr = new SimpleDateFormat("", Locale.ENGLISH).format(date);
        }
        return datePartStr;
    }

    public static Date parseTimestamp(final String timeString) {
        final long millis = parseWrappedMillis(timeString);
        final Timestamp timestamp = new Timestamp(millis);
        // The Timestamp round trip keeps the same milliseconds, with no zone shift.
        return new Date(timestamp.getTime());
    }

    /**
     * Only the text after the first dash is parsed, and later parts are ignored; with no dash or
     * on a parse failure the result is null.
     */
    public static Date parseDateAfterDash(final String dateRangeString) {
        final String[] parts = dateRangeString.split("-");
        final SimpleDateFormat format = new SimpleDateFormat("", Locale.ENGLISH);
        if (parts.length > 1) {
            try {
                return format.parse(parts[1]);
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * DateFormat.format accepts a Number and reads it as epoch milliseconds; the zone is the
     * formatter's default.
     */
    public static String formatLocalizedMillis(final long millis) {
        final SimpleDateFormat formatter;
        if (isJapaneseLocale()) {
            formatter = new SimpleDateFormat("", Locale.JAPANESE);
        } else {
            formatter = new SimpleDateFormat("", Locale.ENGLISH);
        }
        return formatter.format(millis);
    }

    /**
     * Same year and day of year in the default zone means the same day, whatever the times of day.
     */
    public static boolean isSameDay(final Date a, final Date b) {
        final Calendar calA = Calendar.getInstance();
        final Calendar calB = Calendar.getInstance();

        calA.setTime(a);
        calB.setTime(b);

        if (calA.get(Calendar.DAY_OF_YEAR) == calB.get(Calendar.DAY_OF_YEAR) &&
                calA.get(Calendar.YEAR) == calB.get(Calendar.YEAR)) {
            return true;
        }

        return false;
    }

    public static boolean isInDaylightTime() {
        final TimeZone tz = TimeZone.getTimeZone("");
        return tz.inDaylightTime(loadTime);
    }

    public static String formatCalendar(final Calendar calendar) {
        return formatLocalizedMillis(calendar.getTimeInMillis());
    }

    public static String tomorrow() {
        final Calendar tomorrow = Calendar.getInstance();
        // Calendar carries the extra day over month and year ends.
        tomorrow.add(Calendar.DATE, 1);
        return formatCalendar(tomorrow);
    }

    public static boolean isJapaneseLocale() {
        return Locale.getDefault().getLanguage()
                .equalsIgnoreCase("");
    }

    public static ArrayList<Date> toDates(final List<Expiration> expirations) {
        // Presized to the input and keeps its order.
        final ArrayList<Date> dates = new ArrayList<>(expirations.size());
        for (final Expiration expiration : expirations) {
            dates.add(expiration.getDate());
        }
        return dates;
    }

    public static boolean isTwelveHourFormat(String dateString) {
        // Returns false when StringUtils.isEmpty accepts the string, before any upper-casing.
        if (StringUtils.isEmpty(dateString)) {
            return false;
        }
        dateString = dateString.toUpperCase();
        return dateString.contains("") || dateString.contains("");
    }

    /**
     * Unlike parseDateString, a Joda parse failure throws IllegalArgumentException instead of
     * returning null.
     */
    public static DateTime parseDateTime3(final String dateTimeString) {
        final boolean japanese = isJapaneseLocale();
        final String format;
        if (japanese) {
            format = "";
        } else {
            format = "";
        }
        final DateTimeFormatter formatter = DateTimeFormat.forPattern(format);
        return formatter.parseDateTime(dateTimeString);
    }

}
