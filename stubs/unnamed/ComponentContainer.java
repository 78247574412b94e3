/*
 * Stand-in for Firebase's component container (not available here): it holds the components it
 * is given and answers getAll with those of the key's type.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ComponentContainer implements DependencyContainer {
    private final List<Object> components;

    public ComponentContainer(Object... components) {
        this.components = List.of(components);
    }

    @Override
    public Set getAll(DependencyKey key) {
        Set<Object> found = new HashSet<>();
        for (Object component : components) {
            if (key.type.isInstance(component)) {
                found.add(component);
            }
        }
        return found;
    }
}
