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

    /**
     * Whether effects holds a speed-changing video effect; with firstAllowed, one in first place
     * does not count.
     */
    public static boolean containsSpeedChange(Effects effects, boolean firstAllowed) {
        ImmutableList videoEffects = effects.videoEffects;
        for (int i = firstAllowed ? 1 : 0; i < videoEffects.size(); i++) {
            if (videoEffects.get(i) instanceof SpeedChangingEffect) {
                return true;
            }
        }
        return false;
    }
}
