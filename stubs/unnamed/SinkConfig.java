/*
 * Stand-in for the media engine's video sink settings.
 */
package unnamed;

public final class SinkConfig {
    public SinkConfig(int flags) {
    }
}
