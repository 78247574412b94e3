/*
 * Stand-in for the Flutter engine's assets: a wrapper whose delegate locates the asset folder,
 * named by its config.
 */
package unnamed;

public final class AssetLocator {
    public final AssetLocator delegate;
    public final NamedChannel config;

    public AssetLocator(AssetLocator delegate, NamedChannel config) {
        this.delegate = delegate;
        this.config = config;
    }
}
