/*
 * Represents an RFC 3339 date or date-time as a UTC instant in milliseconds, an offset in minutes
 * and an all-day flag. parse reads text through PATTERN, builds the instant on a GMT calendar and
 * subtracts any stated offset. toRfc3339String adds the offset back and formats the resulting
 * wall-clock fields. Text without a time becomes all-day with offset 0, and a time without a zone
 * takes the default zone's offset at that instant. equals and hashCode use all three fields.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateTime2 implements Serializable {
    public final boolean allDay;

    /**
     * Milliseconds since the epoch in UTC. The offset is kept separately and applied only when
     * formatting.
     */
    public final long millis;

    /**
     * Minutes east of UTC. It is always 0 for all-day values.
     */
    public final int offsetMinutes;
    /**
     * GMT has no daylight saving, so calendar fields convert to and from milliseconds without
     * local shifts.
     */
    public static final TimeZone UTC = TimeZone.getTimeZone("GMT");
    /**
     * Group 1 is the year, 2 the month and 3 the day. Group 4 is the whole time part, 5 to 7 are
     * hours, minutes and seconds, and 8 is the fraction with its dot. Group 9 is the whole zone,
     * 10 its sign, and 11 and 12 the offset hours and minutes. matches requires the pattern to
     * cover the whole string.
     */
    public static final Pattern PATTERN = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})([Tt](\\d{2}):(\\d{2}):(\\d{2})(\\.\\d+)?)?([Zz]|([+-])(\\d{2}):(\\d{2}))?");

    public DateTime2(long millis) {
        this(false, millis, null);
    }

    public DateTime2(boolean allDay, long millis, Integer offsetMinutes) {
        this.allDay = allDay;
        this.millis = millis;
        if (allDay) {
            this.offsetMinutes = 0;
        } else if (offsetMinutes == null) {
            // Takes the default zone's offset at that instant and divides the milliseconds by
            // 60000, so 3600000 ms becomes 60.
            this.offsetMinutes = TimeZone.getDefault().getOffset(millis) / 60000;
        } else {
            this.offsetMinutes = offsetMinutes.intValue();
        }
    }

    public static DateTime2 parse(String value) throws NumberFormatException {
        Matcher matcher = PATTERN.matcher(value);
        if (matcher.matches()) {
            int year = Integer.parseInt(matcher.group(1));
            // Calendar months count from 0, so 01 becomes 0.
            int month = Integer.parseInt(matcher.group(2)) - 1;
            int day = Integer.parseInt(matcher.group(3));
            boolean hasTime;
            if (matcher.group(4) != null) {
                hasTime = true;
            } else {
                hasTime = false;
            }

            String zone = matcher.group(9);
            boolean hasZone;
            if (zone != null) {
                hasZone = true;
            } else {
                hasZone = false;
            }

            // A date that has a zone but no time is rejected.
            if (hasZone && !hasTime) {
                String input = String.valueOf(value);
                String message;
                if (input.length() != 0) {
                    message = "Invalid date/time format, cannot specify time zone shift without specifying time: ".concat(input);
                } else {
                    message = new String("Invalid date/time format, cannot specify time zone shift without specifying time: ");
                }

                throw new NumberFormatException(message);
            }

            int hour = 0;
            int minute = 0;
            int second = 0;
            int milliseconds = 0;
            if (hasTime) {
                hour = Integer.parseInt(matcher.group(5));
                minute = Integer.parseInt(matcher.group(6));
                second = Integer.parseInt(matcher.group(7));
                if (matcher.group(8) != null) {
                    // Scales the fraction digits to milliseconds by dividing by 10^(digits - 3).
                    // ".5" gives 5 / 10^-2 = 500, and ".123456" gives 123456 / 10^3 = 123 after
                    // truncation.
                    milliseconds = (int) ((float) Integer.parseInt(matcher.group(8).substring(1)) / Math.pow(10.0D, (double) (matcher.group(8).substring(1).length() - 3)));
                }
            }

            // The fields are set as GMT wall time, and any stated offset is removed afterwards.
            // The millisecond field is set separately because the six-argument set does not touch
            // it.
            GregorianCalendar calendar = new GregorianCalendar(UTC);
            calendar.set(year, month, day, hour, minute, second);
            calendar.set(Calendar.MILLISECOND, milliseconds);
            long timeInMillis = calendar.getTimeInMillis();
            Integer offset;
            if (hasTime && hasZone) {
                int shift;
                if (Character.toUpperCase(zone.charAt(0)) == 'Z') {
                    shift = 0;
                } else {
                    // Offset in minutes from the hh:mm groups, made negative for '-'.
                    shift = Integer.parseInt(matcher.group(11)) * 60 + Integer.parseInt(matcher.group(12));
                    if (matcher.group(10).charAt(0) == '-') {
                        shift = -shift;
                    }

                    // Wall time minus offset gives UTC. 10:00:00+02:00 has shift 120, so 7,200,000
                    // ms are subtracted and the instant is 08:00 UTC.
                    timeInMillis -= shift * 60000L;
                }

                offset = Integer.valueOf(shift);
            } else {
                // Without a zone, a date-time keeps its GMT-computed millis and the constructor
                // fills in the default zone's offset. A date alone is all-day, and the constructor
                // sets its offset to 0.
                offset = null;
            }

            return new DateTime2(!hasTime, timeInMillis, offset);
        } else {
            String input = String.valueOf(value);
            String message;
            if (input.length() != 0) {
                message = "Invalid date/time format: ".concat(input);
            } else {
                message = new String("Invalid date/time format: ");
            }

            throw new NumberFormatException(message);
        }
    }

    @Override
    public final String toString() {
        return this.toRfc3339String();
    }

    public final String toRfc3339String() {
        StringBuilder builder = new StringBuilder();
        GregorianCalendar calendar = new GregorianCalendar(UTC);
        // Adding the offset and reading the fields from a GMT calendar yields the wall time at
        // that offset.
        calendar.setTimeInMillis(this.millis + (long) this.offsetMinutes * 60000L);
        appendPadded(builder, calendar.get(1), 4);
        builder.append('-');
        appendPadded(builder, calendar.get(2) + 1, 2);
        builder.append('-');
        appendPadded(builder, calendar.get(5), 2);
        if (!this.allDay) {
            builder.append('T');
            appendPadded(builder, calendar.get(11), 2);
            builder.append(':');
            appendPadded(builder, calendar.get(12), 2);
            builder.append(':');
            appendPadded(builder, calendar.get(13), 2);
            // setTimeInMillis computes every field, so this check passes and three millisecond
            // digits follow, for example ".000".
            if (calendar.isSet(Calendar.MILLISECOND)) {
                builder.append('.');
                appendPadded(builder, calendar.get(Calendar.MILLISECOND), 3);
            }

            int offset = this.offsetMinutes;
            // An offset of 0 is written as Z. Otherwise a sign and hh:mm are written, so -330
            // gives -05:30.
            if (offset == 0) {
                builder.append('Z');
            } else {
                if (offset > 0) {
                    builder.append('+');
                } else {
                    builder.append('-');
                    offset = -offset;
                }

                int hours = offset / 60;
                int minutes = offset % 60;
                appendPadded(builder, hours, 2);
                builder.append(':');
                appendPadded(builder, minutes, 2);
            }
        }

        return builder.toString();
    }

    /**
     * Counts the value's digits by repeated division, writes width minus that many zeros, then
     * writes the value. A value wider than width gets no zeros. 7 with width 2 gives "07". 0 with
     * width 3 gives "000", because zero counts no digits and is not appended itself. A negative
     * value gets '-' before its padded magnitude.
     */
    public static void appendPadded(StringBuilder builder, int value, int width) {
        if (value < 0) {
            builder.append('-');
            value = -value;
        }

        int padding = width;

        for (int remaining = value; remaining > 0; --padding) {
            remaining /= 10;
        }

        while (padding > 0) {
            builder.append('0');
            --padding;
        }

        if (value != 0) {
            builder.append(value);
        }

    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DateTime2)) {
            return false;
        } else {
            DateTime2 that = (DateTime2) other;
            return this.allDay == that.allDay && this.millis == that.millis && this.offsetMinutes == that.offsetMinutes;
        }
    }

    @Override
    public final int hashCode() {
        long millis = this.millis;
        long allDay = this.allDay ? 1L : 0L;
        int offset = this.offsetMinutes;
        // Hashes the three fields equals compares, packed into a long array.
        return Arrays.hashCode(new long[]{millis, allDay, offset});
    }
}
