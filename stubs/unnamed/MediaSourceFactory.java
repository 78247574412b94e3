/*
 * Stand-in for the media engine's media source factory.
 */
package unnamed;

public final class MediaSourceFactory {
}
