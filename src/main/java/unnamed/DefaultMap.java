package unnamed;

import java.util.HashMap;

/**
 * A map that answers its default value for every key.
 */
public final class DefaultMap extends HashMap {
    public final Object defaultValue;

    public DefaultMap(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object defaultValue() {
        return defaultValue;
    }
}
