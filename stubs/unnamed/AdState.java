/*
 * Stand-in for the media engine's ad state of a window (no ads here).
 */
package unnamed;

public enum AdState {
    NONE
}
