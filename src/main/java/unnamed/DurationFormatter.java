/*
 * Formats a signed millisecond duration into a shared character buffer. The result takes forms
 * such as "+1h2m3s500ms", and is right-aligned with spaces when a width is given. printDuration
 * does the formatting under a static lock and prints the buffer contents, while printElapsed
 * prints the gap between two times.
 */
package unnamed;

import java.io.PrintWriter;

public final class DurationFormatter
{
    public static final Object lock;
    /**
     * formatDuration writes into this buffer and replaces it with a larger one if width exceeds
     * its length. Callers must read it under lock, as printDuration does.
     */
    public static char[] buffer;
    
    static {
        lock = new Object();
        buffer = new char[24];
    }
    
    /**
     * This writes up to three digits and then the unit, and returns the new end position. A zero
     * value is skipped unless always is set. Once a hundreds digit has been written, the tens
     * digit is always written too, so 105 becomes "105" and not "15".
     */
    public static int appendUnit(final char[] out, int value, final char unit, int pos, final boolean always, final int minDigits) {
        if (always || value > 0) {
            final int start = pos;
            if ((always && minDigits >= 3) || value > 99) {
                final int hundreds = value / 100;
                out[pos] = (char)(hundreds + 48);
                pos++;
                value -= hundreds * 100;
            }
            if ((always && minDigits >= 2) || value > 9 || start != pos) {
                final int tens = value / 10;
                out[pos] = (char)(tens + 48);
                pos++;
                value -= tens * 10;
            }
            out[pos] = (char)(value + 48);
            pos++;
            out[pos] = unit;
            pos++;
        }
        return pos;
    }
    
    public static int formatDuration(final long duration, final int width) {
        if (DurationFormatter.buffer.length < width) {
            DurationFormatter.buffer = new char[width];
        }
        final char[] out = DurationFormatter.buffer;
        // For zero, the output is width - 1 spaces followed by '0'. With width 0 the loop does not
        // run and the output is just "0".
        if (duration == 0L) {
            int pos = 0;
            final int padding = width - 1;
            while (pos < padding) {
                out[pos] = ' ';
                ++pos;
            }
            out[pos] = '0';
            return pos + 1;
        }
        // 43 is '+', 45 is '-'
        int sign;
        long magnitude;
        if (duration > 0L) {
            sign = 43;
            magnitude = duration;
        }
        else {
            sign = 45;
            magnitude = -duration;
        }
        final int millis = (int)(magnitude % 1000L);
        // The checks below use > and not >=, so exactly 60 seconds stays as "60s", and likewise
        // exactly one hour or one day stays in the smaller unit.
        int seconds = (int)Math.floor(magnitude / 1000L);
        int days = 0;
        if (seconds > 86400) {
            days = seconds / 86400;
            seconds -= days * 86400;
        }
        int hours = 0;
        if (seconds > 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        }
        int minutes = 0;
        if (seconds > 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }
        int pos;
        if (width != 0) {
            final int dayWidth = unitWidth(days, 1, false, 0);
            final int hourEnd = dayWidth + unitWidth(hours, 1, dayWidth > 0, 2);
            final int minuteEnd = hourEnd + unitWidth(minutes, 1, hourEnd > 0, 2);
            final int secondEnd = minuteEnd + unitWidth(seconds, 1, minuteEnd > 0, 2);
            // This mirrors the appendUnit calls below to predict the total length. The millis
            // suffix "ms" has a length of 2, and the +1 is for the sign, so the padding is width
            // minus that total.
            final int total = secondEnd + (unitWidth(millis, 2, true, (secondEnd > 0)?3:0) + 1);
            int k = 0;
            pos = 0;
            while (k < width - total) {
                out[pos] = ' ';
                ++k;
                ++pos;
            }
        }
        else {
            pos = 0;
        }
        out[pos] = (char)sign;
        final int start = pos + 1;
        final boolean pretty = width != 0;
        // This traces a duration of 3723500 with width 0. Days are 0 and skipped, hours give "1h",
        // minutes "2m" and seconds "3s", and millis 500 gives "500m". The final 's' completes
        // "+1h2m3s500ms", so the method returns 12.
        int end = appendUnit(out, days, 'd', start, false, 0);
        end = appendUnit(out, hours, 'h', end, end != start, pretty ? 2 : 0);
        end = appendUnit(out, minutes, 'm', end, end != start, pretty ? 2 : 0);
        end = appendUnit(out, seconds, 's', end, end != start, pretty ? 2 : 0);
        end = appendUnit(out, millis, 'm', end, true, (pretty && end != start) ? 3 : 0);
        out[end] = 's';
        return end + 1;
    }
    
    public static void printDuration(final long duration, final PrintWriter printWriter) {
        printDuration(duration, printWriter, 0);
    }
    
    public static void printDuration(final long duration, final PrintWriter printWriter, final int width) {
        synchronized (DurationFormatter.lock) {
            final int length = formatDuration(duration, width);
            printWriter.print(new String(DurationFormatter.buffer, 0, length));
        }
    }
    
    public static void printElapsed(final long time, final long now, final PrintWriter printWriter) {
        if (time == 0L) {
            printWriter.print("--");
            return;
        }
        // The printed value is time minus now, so a time in the past gives a '-' sign. A time of 0
        // prints "--" instead.
        printDuration(time - now, printWriter, 0);
    }
    
    /**
     * This returns the number of characters appendUnit would write for the same value and flags,
     * including the suffix, or 0 when the unit is skipped.
     */
    public static int unitWidth(final int value, final int suffixLength, final boolean always, final int minDigits) {
        if (value > 99 || (always && minDigits >= 3)) {
            return suffixLength + 3;
        }
        if (value > 9 || (always && minDigits >= 2)) {
            return suffixLength + 2;
        }
        if (always || value > 0) {
            return suffixLength + 1;
        }
        return 0;
    }
}
