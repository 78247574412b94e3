/*
 * Stand-in for the media engine's video graph type that RendererFactory makes.
 */
package unnamed;

public interface Renderer {
}
