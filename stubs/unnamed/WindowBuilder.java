/*
 * Stand-in for the media engine's window builder.
 */
package unnamed;

public final class WindowBuilder {
    public Object uid, manifest, liveConfig, metadata;
    public Tracks tracks;
    public MediaSource mediaSource;
    public long presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, defaultPositionUs, durationUs,
            positionInFirstPeriodUs;
    public boolean isSeekable, isDynamic, isPlaceholder;
    public AdState adState;
}
