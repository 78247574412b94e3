/*
 * Stand-in for the media engine's frame processor settings.
 */
package unnamed;

public final class ProcessorConfig {
    public ProcessorConfig(int flags) {
    }
}
