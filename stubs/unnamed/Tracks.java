/*
 * Stand-in for the media engine's tracks of a window.
 */
package unnamed;

public enum Tracks {
    EMPTY
}
