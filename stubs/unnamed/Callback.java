/*
 * Stand-in for the media engine's video graph listener.
 */
package unnamed;

public interface Callback {
}
