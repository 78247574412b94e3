package unnamed;

import java.util.Set;

public interface DependencyContainer {
    /**
     * Every component the container holds under the key.
     */
    Set getAll(DependencyKey key);
}
