/*
 * Stand-in for the media engine's timeline window.
 */
package unnamed;

public class Window {
    public long durationUs;
}
