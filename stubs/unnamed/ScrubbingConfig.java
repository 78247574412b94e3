/*
 * Stand-in for the media engine's scrubbing settings: audio (track type 1) is off while scrubbing.
 */
package unnamed;

public final class ScrubbingConfig {
    public final TypeSet disabledTrackTypes = new TypeSet();

    {
        disabledTrackTypes.add(1);
    }
}
