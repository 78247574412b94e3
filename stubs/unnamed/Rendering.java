/*
 * Stand-in for the media engine's rendering mode.
 */
package unnamed;

public enum Rendering {
    NONE
}
