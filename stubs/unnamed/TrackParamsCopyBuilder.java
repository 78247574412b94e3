/*
 * Stand-in for the media engine's builder of track selection parameters from a copy.
 */
package unnamed;

public class TrackParamsCopyBuilder {
    public TypeSet disabledTrackTypes = new TypeSet();

    public TrackParamsCopyBuilder(TrackParams params) {
        disabledTrackTypes.addAll(params.disabledTrackTypes);
    }

    public void setDisabledTrackTypes(TypeSet types) {
        disabledTrackTypes = types;
    }

    public TrackParams build() {
        return new TrackParams(disabledTrackTypes);
    }
}
