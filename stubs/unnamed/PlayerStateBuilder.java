/*
 * Stand-in for the media engine's player state builder.
 */
package unnamed;

public final class PlayerStateBuilder {
    public int playbackState = 1;
    public Playlist playlist = Playlist.EMPTY;
    public FixedPosition positionSupplier = new FixedPosition(0);
    public long bufferedPosition;
}
