package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Versions that libraries register while the app runs; the app shares one (instance).
 */
public final class VersionRegistry {
    public static volatile VersionRegistry instance;
    public final Set<VersionEntry> entries = ConcurrentHashMap.newKeySet();

    /**
     * kind 0 is the only kind.
     */
    public VersionRegistry(int kind) {
    }
}
