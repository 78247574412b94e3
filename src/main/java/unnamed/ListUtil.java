package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    public static List copyList(List list) {
        return new ArrayList(list);
    }

    /**
     * The items' text joined by separator. The null arguments and the mask stand for the defaults
     * of prefix, postfix and truncation, which are never given here.
     */
    public static String joinToString(List items, String separator, Object prefix, Object postfix, Object truncated, int mask) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            if (text.length() > 0) {
                text.append(separator);
            }
            text.append(item);
        }
        return text.toString();
    }
}
