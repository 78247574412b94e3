/*
 * Stand-in for the media engine's window of a whole composition.
 */
package unnamed;

public final class CompositionWindow extends Window {
    public CompositionWindow(WindowBuilder builder) {
        durationUs = builder.durationUs;
    }
}
