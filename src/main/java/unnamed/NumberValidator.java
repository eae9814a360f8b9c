/*
 * Checks whether a string is a number literal in one left-to-right pass, comparing characters by
 * their codes. A single leading minus is skipped, and a 0x prefix switches to a hex-digit check.
 * Otherwise a loop tracks point, exponent, sign and digit state for every character but the last.
 * The last character is judged on its own, so it can also be a type suffix.
 */
package unnamed;

public class NumberValidator {

    // Accepts decimal, exponent and 0x hex forms with an optional d/f/l type suffix.
    public static boolean isNumeric(String string) {
        // Empty input is never numeric.
        if (StringUtils.isEmpty(string)) {
            return false;
        } else {
            char[] chars = string.toCharArray();
            int length = chars.length;
            int i = 0;
            // Code 45 is '-'. Only one leading minus is skipped, so "-" alone reaches the final
            // check with no digit seen and is rejected.
            if (chars[0] == 45) {
                ++i;
            }

            // Codes 48 and 120 are '0' and lowercase 'x'. The prefix needs two characters after
            // any minus, so "-0x1F" also takes this branch.
            if (length > i + 1 && chars[i] == 48 && chars[i + 1] == 120) {
                i += 2;
                // "0x" with nothing after it is rejected.
                if (i == length) {
                    return false;
                } else {
                    for (; i < chars.length; ++i) {
                        // Every remaining character must be 0-9, a-f or A-F. The hex form allows
                        // no suffix.
                        if ((chars[i] < 48 || chars[i] > 57) && (chars[i] < 97 || chars[i] > 102) && (chars[i] < 65 || chars[i] > 70)) {
                            return false;
                        }
                    }

                    return true;
                }
            } else {
                // The last character is held back from the loop. It is checked afterwards as a
                // digit, a trailing point, or a d, f or l suffix.
                --length;
                boolean sawDecimal = false;
                boolean sawExp = false;
                boolean sawDigit = false;

                boolean allowSigns = false;
                while (i < length || i < length + 1 && allowSigns && !sawDigit) {
                    if (chars[i] >= 48 && chars[i] <= 57) {
                        sawDigit = true;
                        allowSigns = false;
                    } else if (chars[i] == 46) {
                        if (sawDecimal || sawExp) {
                            return false;
                        }

                        sawDecimal = true;
                    } else if (chars[i] != 101 && chars[i] != 69) {
                        if (chars[i] != 43 && chars[i] != 45) {
                            return false;
                        }

                        if (!allowSigns) {
                            return false;
                        }

                        // A sign is allowed only right after an exponent. Clearing sawDigit means
                        // the exponent needs its own digits after the sign.
                        allowSigns = false;
                        sawDigit = false;
                    } else {
                        if (sawExp) {
                            return false;
                        }

                        // An exponent needs a digit before it, so "e5" and ".e5" are rejected.
                        if (!sawDigit) {
                            return false;
                        }

                        allowSigns = true;
                        sawExp = true;
                    }

                    ++i;
                }

                if (i < chars.length) {
                    // Worked case "1e5": the loop reads '1' and 'e' and stops at index 2. The
                    // final '5' is a digit, so the result is true.
                    if (chars[i] >= 48 && chars[i] <= 57) {
                        return true;
                    } else if (chars[i] == 101 || chars[i] == 69) {
                        return false;
                    } else if (chars[i] == 46) {
                        // A trailing point is accepted after digits when no point or exponent came
                        // before. So "1." is numeric, but "1.2." and "1e5." are not.
                        return sawDecimal || sawExp ? false : sawDigit;
                    } else {
                        // Codes 100, 68, 102 and 70 are d, D, f and F. Such a suffix passes when
                        // digits came first and no sign is still expected, so "1.5f" passes and
                        // "1ef" fails.
                        if (!allowSigns && (chars[i] == 100 || chars[i] == 68 || chars[i] == 102 || chars[i] == 70)) {
                            return sawDigit;
                        } else if (chars[i] != 108 && chars[i] != 76) {
                            return false;
                        } else {
                            // Codes 108 and 76 are l and L. A long suffix also rejects an
                            // exponent, so "10L" passes and "1e5L" fails.
                            return sawDigit && !sawExp;
                        }
                    }
                } else {
                    // Reached when the loop consumed every character, as for "-". A digit must
                    // have been seen and no sign may still be pending.
                    return !allowSigns && sawDigit;
                }
            }
        }
    }
}
