/*
 * Stand-in for the media engine's video graph options.
 */
package unnamed;

public interface RendererOptions {
}
