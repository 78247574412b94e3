package unnamed;

/**
 * Makes a component from the ones a container already holds.
 */
public interface ComponentSource {
    Object provide(DependencyContainer container);
}
