package unnamed;

/**
 * Marks the Dispatcher constructor that picks its variant itself.
 */
public interface VariantMarker {
}
