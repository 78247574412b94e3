/*
 * Stand-in for the media engine's track selector: it keeps its parameters.
 */
package unnamed;

public final class TrackSelector {
    private TrackParams parameters = new TrackParams(new TypeSet());

    public TrackParams getParameters() {
        return parameters;
    }

    public void setParameters(SelectorParams parameters) {
        this.parameters = (TrackParams) parameters;
    }
}
