package unnamed;

/**
 * The type of the extractors that read a media container.
 */
public abstract class ContainerExtractor {
}
