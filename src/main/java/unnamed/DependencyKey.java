package unnamed;

/**
 * Names the components of one type.
 */
public final class DependencyKey {
    public final Class<?> type;

    private DependencyKey(Class<?> type) {
        this.type = type;
    }

    public static DependencyKey of(Class<?> type) {
        return new DependencyKey(type);
    }
}
