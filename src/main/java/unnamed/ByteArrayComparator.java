/*
 * Orders byte arrays shorter first, then by the first differing signed byte, so {1,2} sorts before
 * {0,0,0} and {-1} sorts before {1}.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] s1, byte[] s2) {
        if (s1.length == s2.length) {
            for (int i = 0; i < s1.length; i++) {
                if (s1[i] != s2[i])
                    return s1[i] - s2[i];
            }
            return 0;
        } else {
            return s1.length - s2.length;
        }
    }
}
