/*
 * Stand-in for the media engine's track selection parameters builder.
 */
package unnamed;

public final class TrackParamsBuilder extends TrackParamsCopyBuilder {
    public TrackParamsBuilder(TrackParams params) {
        super(params);
    }

    public void disableTrackType(Integer type) {
        disabledTrackTypes.add(type);
    }
}
