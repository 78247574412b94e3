/*
 * Stand-in for the media engine's track selection parameters: the track types turned off.
 */
package unnamed;

public final class TrackParams extends SelectorParams {
    public final TypeSet disabledTrackTypes;

    public TrackParams(TypeSet disabledTrackTypes) {
        this.disabledTrackTypes = disabledTrackTypes;
    }

    public TrackParamsBuilder buildUpon() {
        return new TrackParamsBuilder(this);
    }
}
