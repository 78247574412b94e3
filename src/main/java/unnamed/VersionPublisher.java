package unnamed;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Publishes the versions of the entries it is given and of those in the registry.
 */
public final class VersionPublisher {
    public final Set<VersionEntry> entries;
    public final VersionRegistry registry;

    public VersionPublisher(Set<VersionEntry> entries, VersionRegistry registry) {
        this.entries = entries;
        this.registry = registry;
    }

    /**
     * "name/version" of each entry, separated by spaces.
     */
    public String getVersions() {
        return Stream.concat(entries.stream(), registry.entries.stream()).map(String::valueOf).collect(Collectors.joining(" "));
    }
}
