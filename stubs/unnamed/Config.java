/*
 * Stand-in for the media engine's output colour settings.
 */
package unnamed;

public interface Config {
}
