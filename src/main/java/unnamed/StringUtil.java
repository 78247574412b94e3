/*
 * String helpers: the last index of a char, a literal split that is not a regex, and a test for
 * null or empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {
    private StringUtil() {
    }

    public static int lastIndexOf(String text, char c) {
        return text.lastIndexOf(c);
    }

    /**
     * Unlike String.split, this keeps empty parts, trailing ones included. For example, "a,,b,"
     * split on "," gives [a, "", b, ""]. Text without the delimiter gives a one-item list.
     */
    public static List split(String text, String delimiter) {
        ArrayList parts = new ArrayList();
        int start = 0;
        int index;
        while ((index = text.indexOf(delimiter, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + delimiter.length();
        }
        parts.add(text.substring(start));
        return parts;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
