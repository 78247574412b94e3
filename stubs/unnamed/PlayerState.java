/*
 * Stand-in for the media engine's published player state (no ads here).
 */
package unnamed;

public final class PlayerState {
    public final int playbackState;
    /**
     * Fixed at -1 here, while the engine's state builder can set it.
     */
    public final int adGroupIndex = -1;
    public final int adIndexInGroup = -1;
    public final Playlist timeline;
    public final FixedPosition positionSupplier;
    public final long bufferedPosition;

    public PlayerState(PlayerStateBuilder builder) {
        playbackState = builder.playbackState;
        timeline = builder.playlist;
        positionSupplier = builder.positionSupplier;
        bufferedPosition = builder.bufferedPosition;
    }

    public PlayerStateBuilder buildUpon() {
        PlayerStateBuilder builder = new PlayerStateBuilder();
        builder.playbackState = playbackState;
        builder.playlist = timeline;
        builder.positionSupplier = positionSupplier;
        builder.bufferedPosition = bufferedPosition;
        return builder;
    }
}
